/*
 * Link handler base with a single method that takes a context and the link URL.
 */
package com.lorlanex.android.platform.redirect;

import android.content.Context;

/**
 * One handler of app links: opens what the link names and answers true, or answers false so that
 * another handler may try it.
 */
public abstract class SimpleRedirect {
    public abstract boolean redirect(Context context, String url);
}
