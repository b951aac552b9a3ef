// Stand-in for the unserved Qiyu customer-service SDK: starts picking media from a screen.
package com.qiyukf.unicorn.mediaselect;

import android.app.Activity;

import java.util.Set;

public final class MediaSelector {
    private final Activity activity;

    private MediaSelector(Activity activity) { this.activity = activity; }
    public static MediaSelector from(Activity activity) { return new MediaSelector(activity); }
    public SelectionCreator choose(Set<MimeType> types) { return new SelectionCreator(activity, types); }
}
