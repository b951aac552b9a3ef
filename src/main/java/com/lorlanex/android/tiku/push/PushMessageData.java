/*
 * A plain holder with public mutable fields and no behaviour; any code may write them.
 */
package com.lorlanex.android.tiku.push;

/** What a shown push message holds; expTime 0 means it does not expire, ext is JSON (PushMessageExt). */
public class PushMessageData {
    public String title;
    public String content;
    public String url;
    public String ext;
    public long expTime;
}
