/*
 * Base for share handlers. It holds the host activity, the listener that receives click and result
 * events, and a Handler for delayed posts. dispatchShare routes a chosen share type to one of
 * these: clipboard copy, a permission-checked album save, save-then-notify community publish,
 * community forward, or a plain click callback. The share methods pass content to WxShareUtilV2
 * together with umShareListener, whose default callbacks report the result and finish the
 * activity. Subclasses override that listener and shareAfterDelay to change when results are
 * reported.
 */
package com.lorlanex.android.platform.share.handler

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.text.TextUtils
import com.lorlanex.android.platform.model.ShareTypeModel
import com.lorlanex.android.platform.share.R
import com.lorlanex.android.platform.share.ShareDialogActivity
import com.lorlanex.android.platform.share.SharePopListener
import com.lorlanex.android.platform.share.listener.IForwardToCommunity
import com.lorlanex.android.platform.share.listener.IGetShareBitmap
import com.lorlanex.android.platform.share.listener.IHandleGeneratePic
import com.lorlanex.android.platform.utils.IGetPermissionDelegate
import com.lorlanex.android.platform.utils.ImageUtil
import com.lorlanex.android.platform.utils.ToastUtil
import com.lorlanex.android.platform.utils.WxShareUtilV2
import com.lorlanex.android.platform.utils.permission.PermissionDelegate
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

abstract class ShareHandler(context: Activity, sharePopListener: SharePopListener?) :
    IHandleGeneratePic, IGetShareBitmap {
    val activity: Activity = context
    /**
     * Last platform reported by a share result. shareAfterDelay reads it, so it must be set before
     * that is scheduled.
     */
    var shareMedia: SHARE_MEDIA? = null
    /**
     * When false, the save-album type skips the permission branch and falls through to
     * onShareClick.
     */
    var isPermissionRequired = true
    var sharePopListener: SharePopListener? = sharePopListener
    /**
     * Handler() binds to the looper of the constructing thread, so the handler must be created on
     * a thread that has one.
     */
    open val handler = Handler()

    /**
     * 复制链接
     */
    fun copyToClipboard(context: Context, content: String?): Boolean {
        // Null or empty content leaves the clipboard untouched, yet both paths return true. The
        // copy-link branch of dispatchShare is therefore taken for every copy-link type.
        if (!TextUtils.isEmpty(content)) {
            val cmb = context
                .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The predicate strips leading and trailing spaces and control characters, e.g. "
            // link\n" becomes "link".
            cmb.text = content?.trim { it <= ' ' }
            return true
        }
        return true
    }

    /**
     * Supplied by callers of dispatchShare: the text is read for copy link, and the bitmap for
     * album save and community publish.
     */
    interface OnGetShareInfoCallAction {
        fun getShareText(): String?
        fun getShareBitmap(): Bitmap?
    }

    /**
     * Created lazily once. WXWORK results are skipped here, so neither the listener call nor
     * finish happens for them.
     */
    open var umShareListener: UMShareListener? = null
        get() {
            if (field == null) {
                field = object : UMShareListener {
                    override fun onStart(share_media: SHARE_MEDIA?) {}
                    override fun onResult(share_media: SHARE_MEDIA?) {
                        if (share_media == SHARE_MEDIA.WXWORK) {
                            return
                        }
                        if (sharePopListener != null) {
                            sharePopListener!!.onShareResult(share_media)
                        }
                        // Every other result, as well as each error and cancel below, finishes the
                        // host activity.
                        activity?.finish()
                    }

                    override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
                        val msg = throwable.toString()
                        if (msg.contains("没有安装应用")) {
                            ToastUtil.showMessage(activity, "请检查是否安装应用")
                        }
                        (activity as? Activity)?.finish()
                    }

                    override fun onCancel(share_media: SHARE_MEDIA?) {
                        activity?.finish()
                    }
                }
            }
            return field
        }

    /**
     * Returns the activity's bitmap when it implements IGetShareBitmap, else null.
     */
    override fun getShareBitmap(): Bitmap? {
        return when (activity) {
            is IGetShareBitmap -> activity.getShareBitmap()
            else ->
                null
        }
    }

    open fun dispatchShare(
        shareTypeModel: ShareTypeModel,
        onGetShareInfoCallAction: OnGetShareInfoCallAction
    ) {
        // Branches are tested in order, so copy link wins before any type-specific branch.
        if (shareTypeModel.isCopyLink() && copyToClipboard(activity, onGetShareInfoCallAction.getShareText())) {
            ToastUtil.showSuccess(activity, "复制成功")
        } else if (isPermissionRequired && shareTypeModel == ShareTypeModel.SHARE_SAVE_ALBUM) {
            // 先检查存储权限，再保存
            val permissionListener = when (activity) {
                is PermissionDelegate -> activity
                is IGetPermissionDelegate -> activity.permissionDelegate
                else -> null
            }

            // The activity itself serves when it is a PermissionDelegate, otherwise the delegate
            // it exposes. With neither, a save-album choice does nothing.
            permissionListener?.rwStorageByCheckPermission(object :
                PermissionDelegate.OnPermissionAndDeniedGrantListener {
                override fun onGrant() {
                    // 检查通过开始保存图片
                    if (ImageUtil.saveBitmapToAlbum(activity, onGetShareInfoCallAction.getShareBitmap())) {
                        // The toast appears only when saving reports success, but the finish below
                        // runs either way, and only for a ShareDialogActivity host.
                        ToastUtil.showSuccess(activity, "保存成功")
                    }
                    (activity as? ShareDialogActivity)?.finish()
                }

                override fun onDenied(shouldShowRequestPermissionRationale: Boolean?): Boolean {
                    // A denial shows a failure toast and closes a ShareDialogActivity host.
                    ToastUtil.showFailure(activity, "保存失败")
                    (activity as? ShareDialogActivity)?.finish()
                    return false
                }
            })
        } else if (shareTypeModel == ShareTypeModel.SHARE_PUBLISH_TO_COMMUNITY) {
            // 发布到社区, 先保存图片, 保存成功后通知监听器
            onGetShareInfoCallAction.getShareBitmap()?.let {
                // A null bitmap skips publishing with no callback. Otherwise the listener hears of
                // the click only after the image is written, and then receives the saved path; a
                // failed save is silent.
                ImageUtil.saveBitmap(activity, it, false, object : ImageUtil.OnSaveImageListener {
                    override fun onSuccess(path: String) {
                        sharePopListener?.onShareClick(this@ShareHandler, shareTypeModel)
                        sharePopListener?.onSaveImage(path)
                    }

                    override fun onFailure() {
                    }
                }, ImageUtil.getSaveDir(activity))
            }
        } else if (shareTypeModel == ShareTypeModel.SHARE_FORWARD_TO_COMMUNITY) {
            (sharePopListener as? IForwardToCommunity)?.onForwardToCommunity()
        } else {
            // All remaining types, including save album when isPermissionRequired is false, reach
            // the listener as a click carrying this handler.
            sharePopListener?.onShareClick(this, shareTypeModel)
        }
    }

    /**
     * 延时分发分享
     */
    open fun shareAfterDelay() {
        // Clearing earlier posts keeps one pending dispatch. The base delay is 500 ms and nothing
        // is finished here.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed(object : Runnable {
            override fun run() {
                sharePopListener?.onShareResult(shareMedia)
            }
        }, 500L)
    }

    /**
     * 分享到微信的小程序
     *
     * @param mZhanRealmName 旧域名
     * @param title          小程序的标题
     * @param path           小程序的路径
     * @param miniProgramID  小程序的原始Id
     * @param shareBitmap    小程序默认图片
     */
    @JvmOverloads
    fun shareWeChatMiniProgramType(
        activity: Activity? = null,
        mZhanRealmName: String,
        title: String?,
        path: String?,
        miniProgramID: String?,
        shareBitmap: Bitmap?,
        bitmapCenterCrop: Boolean = true
    ) {
        // shareBitmap must be non-null, since the !! throws otherwise. The result goes through
        // umShareListener, so the default rules for finishing apply.
        WxShareUtilV2.shareMiniProgramCropped(
            this.activity,
            mZhanRealmName,
            title,
            path,
            miniProgramID,
            shareBitmap!!,
            bitmapCenterCrop,
            umShareListener
        )
    }

    /**
     * 分享网站至指定的渠道
     *
     * @param shareMedia 分享类型
     * @param shareTitle  分享标题
     * @param shareUrl    分享链接
     */
    @JvmOverloads
    fun shareWeChatWebType(
        activity: Activity? = null,
        shareMedia: SHARE_MEDIA?,
        shareTitle: String?,
        shareUrl: String?,
        description: String? = this.activity.getString(R.string.platform_app_slogan_notice)
    ) {
        // When no description is given, it defaults to the app slogan string resource, read from
        // this.activity when the call is made.
        WxShareUtilV2.shareWebLink(
            this.activity,
            shareMedia,
            shareTitle,
            shareUrl,
            description,
            0,
            umShareListener
        )
    }

    /**
     * @param shareMedia 分享类型
     */
    @JvmOverloads
    fun shareWeChatImg(activity: Activity? = null, bitmap: Bitmap?, shareMedia: SHARE_MEDIA?) {
        // Uses the same umShareListener, so the outcome follows whichever listener the subclass
        // provides.
        WxShareUtilV2.shareImage(this.activity, bitmap, shareMedia, umShareListener)
    }
}
