/*
 * Passes share SDK results to the listener without ever finishing the host activity, unlike the
 * base listener. A WXWORK result is not reported at once: it is kept in shareMedia and
 * lifeCycleObserver is attached to the activity lifecycle. On the next resume, shareAfterDelay
 * posts the result one second later and then detaches the observer. Pause or destroy drops any
 * pending post, and destroy also detaches the observer.
 */
package com.lorlanex.android.platform.share.handler

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lorlanex.android.platform.model.ShareTypeModel
import com.lorlanex.android.platform.share.SharePopListener
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.platform.widgets.viewpager.MyLifeCycleObserver
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class PopWindowShareHandler(context: Activity, sharePopListener: SharePopListener) :
    ShareHandler(context, sharePopListener) {

    //分享完成后页面resume时, 延迟1s分发分享结果
    val lifeCycleObserver: MyLifeCycleObserver = object : MyLifeCycleObserver() {
        override fun onActivityStart() {
        }

        override fun onActivityResume() {
            shareAfterDelay()
        }

        override fun onActivityPause() {
            // Dropping the post keeps the observer attached, so a pause within the second defers
            // the result to the next resume rather than losing it.
            handler.removeCallbacksAndMessages(null)
        }

        override fun onActivityDestory() {
            super.onActivityDestory()
            handler.removeCallbacksAndMessages(null)
            (context as? AppCompatActivity)?.lifecycle?.removeObserver(this)
        }
    }

    /**
     * Built once and cached in the backing field. Unlike the base listener, none of its callbacks
     * finish the activity; a cancel does nothing at all.
     */
    override var umShareListener: UMShareListener? = null
        get() {
            if (field == null) {
                field = object : UMShareListener {
                    override fun onStart(share_media: SHARE_MEDIA?) {
                    }

                    override fun onResult(share_media: SHARE_MEDIA?) {
                        // Stored so the delayed dispatch can later report the same platform.
                        shareMedia = share_media
                        val context = activity
                        // Only WXWORK on an AppCompatActivity host is deferred; other platforms,
                        // or WXWORK on any other host, reach the listener immediately.
                        if (share_media == SHARE_MEDIA.WXWORK && context is AppCompatActivity) {
                            //重新注册生命周期观察者, 页面resume时再分发分享结果
                            context.lifecycle.removeObserver(lifeCycleObserver)
                            context.lifecycle.addObserver(lifeCycleObserver)
                        } else {
                            sharePopListener?.onShareResult(share_media)
                        }
                    }

                    override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
                        val msg = throwable.toString()
                        // Only an error whose text contains the not-installed message shows a
                        // toast; every other error is silent.
                        if (msg.contains("没有安装应用")) {
                            ToastUtil.showMessage(activity, "请检查是否安装应用")
                        }
                    }

                    override fun onCancel(share_media: SHARE_MEDIA?) {
                    }
                }
            }
            return field
        }

    override fun shareAfterDelay() {
        // Clearing first means repeated resumes leave a single pending dispatch and restart the
        // one-second wait.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            sharePopListener?.onShareResult(shareMedia)
            (activity as? AppCompatActivity)?.lifecycle?.removeObserver(lifeCycleObserver)
        }, 1000L)
    }

    override fun handleGeneratePic(newContentView: View, datas: List<ShareTypeModel>) {
    }

    override fun handleGeneratePic(shareBitmap: Bitmap, datas: List<ShareTypeModel>) {
    }
}
