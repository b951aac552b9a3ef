/*
 * Plain fields, either of which may be null; nothing here checks them.
 */
package com.lorlanex.android.tiku.model;

/**
 * The start screen's picture of an exam (path) and the link it opens (url), kept between starts.
 */
public class SplashBanner {
    public String path;
    public String url;
}
