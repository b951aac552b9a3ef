/*
 * Callback contract for a share panel: three methods report a finished share with its platform, a
 * saved picture's file path, and a chosen entry together with its handler. ForwardAndShareListener
 * joins it with IForwardToCommunity so one object can take both.
 */
package com.lorlanex.android.platform.share;

import com.lorlanex.android.platform.model.ShareTypeModel;
import com.lorlanex.android.platform.share.handler.ShareHandler;
import com.lorlanex.android.platform.share.listener.IForwardToCommunity;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * What the share panel reports: a share finished, a picture was saved, an entry was chosen (the
 * handler does the sharing).
 */
public interface SharePopListener {
    void onShareResult(SHARE_MEDIA shareMedia);

    void onSaveImage(String filePath);

    void onShareClick(ShareHandler shareHandler, ShareTypeModel shareTypeModel);

    /** A listener that also takes "forward to community". */
    interface ForwardAndShareListener extends SharePopListener, IForwardToCommunity {
    }
}
