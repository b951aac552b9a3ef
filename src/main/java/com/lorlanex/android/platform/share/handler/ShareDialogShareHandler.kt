/*
 * Hands picture generation to the host activity. Both overloads pass the view or bitmap, together
 * with the share type list, to the activity when it implements IHandleGeneratePic, and do nothing
 * otherwise. Result and error handling come unchanged from the base listener.
 */
package com.lorlanex.android.platform.share.handler

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import com.lorlanex.android.platform.model.ShareTypeModel
import com.lorlanex.android.platform.share.SharePopListener
import com.lorlanex.android.platform.share.listener.IHandleGeneratePic

/**
 * 弹窗分享处理器
 */
class ShareDialogShareHandler(
    context: Activity, sharePopListener: SharePopListener?
) : ShareHandler(context, sharePopListener) {

    override fun handleGeneratePic(newContentView: View, datas: List<ShareTypeModel>) {
        // The smart cast on the read-only activity lets the call go straight to the interface.
        if (activity is IHandleGeneratePic) {
            activity.handleGeneratePic(newContentView, datas)
        }
    }

    override fun handleGeneratePic(shareBitmap: Bitmap, datas: List<ShareTypeModel>) {
        if (activity is IHandleGeneratePic) {
            activity.handleGeneratePic(shareBitmap, datas)
        }
    }
}
