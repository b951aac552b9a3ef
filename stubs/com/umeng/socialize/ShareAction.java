// Stand-in for the unserved Umeng share SDK: no share platform is available, so share() reports an error to the callback;
// lastShared() gives what the last share handed over.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

public class ShareAction {
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private BaseMediaObject media;
    private static BaseMediaObject lastShared;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    public static BaseMediaObject lastShared() {
        return lastShared;
    }

    /**
     * Only onError is ever called, never onStart or onResult; Umeng calls onStart as the share
     * begins.
     */
    public void share() {
        lastShared = media;
        if (callback != null) {
            callback.onError(platform, new UnsupportedOperationException("share is not available"));
        }
    }
}
