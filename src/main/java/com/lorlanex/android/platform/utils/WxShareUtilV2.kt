/*
 * Wraps the Umeng share SDK and the WeChat open SDK to share mini programs, web links and images,
 * and to open a mini program in WeChat. Each share method builds a Umeng media object (UMMin,
 * UMWeb or UMImage) with a thumbnail. It then tags the activity's decor view as done and hands the
 * media to ShareAction, together with the target platform and the caller's listener. Weibo shares
 * first check that a Weibo SDK service resolves, and report an error to the listener if none does.
 * A separate helper builds a query URL for an unlimited mini program code endpoint.
 */
package com.lorlanex.android.platform.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import com.lorlanex.android.platform.config.WXConfig
import com.lorlanex.android.platform.share.R
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMMin
import com.umeng.socialize.media.UMWeb
import kotlin.math.max

object WxShareUtilV2 {
    /**
     * Target length in pixels for the short edge of the thumbnail built by shareImage.
     */
    private const val thumbSize = 300

    @JvmStatic
    fun getWxaCodeUnlimitedUrl(
        kjApiRealmName: String?,
        wxMiNiNickName: String?,
        jumpPage: String?,
        width: Int,
        params: String?
    ): String? {
        // The values are inserted without URL encoding, and a null argument becomes the literal
        // text null in the result.
        return "${kjApiRealmName}/weixin/v1/interface/getwxacodeunlimit?mp=${wxMiNiNickName}&" +
                "page=${jumpPage}&" +
                "width=${width}&" +
                "scene=${params}"
    }

    /**
     * 检测微博sso是否已经安装
     */
    private fun isWeiboInstalled(context: Context): Boolean {
        // Weibo counts as installed when at least one service answers its SDK identity action with
        // the default category.
        val packageManager = context.packageManager
        val intent = Intent("com.sina.weibo.action.sdkidentity")
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        val resolveInfos = packageManager.queryIntentServices(intent, 0)

        return resolveInfos.isNotEmpty()
    }

    /**
     * 分享小程序
     *
     * @param activity     当前界面
     * @param mZhanRealmName 分享网页地址
     * @param title        标题
     * @param path         小程序地址
     * @param miniProgramID   小程序编号
     * @param listener     分享回调监听
     */
    @JvmStatic
    @JvmOverloads
    fun shareMiniProgramCropped(
        activity: Activity?, mZhanRealmName: String?, title: String?, path: String?,
        miniProgramID: String?, shareBitmap: Bitmap, bitmapCenterCrop: Boolean,
        listener: UMShareListener? = null
    ) {
        // The width shrinks to 40% but never below 200 px, and the height keeps the aspect ratio
        // in integer math. For example, 1000x800 becomes 400x320, and 400x300 becomes 200x150.
        val bitmapWidth = max(200, (shareBitmap.width / 2.5).toInt())
        val bitmapScale = bitmapWidth * shareBitmap.height / shareBitmap.width

        var cropImage = ImageUtil.scaleBitmap(shareBitmap, bitmapWidth, bitmapScale)
        // The 5:4 crop is applied to the scaled copy, and the centre-crop flag is passed through
        // unchanged.
        cropImage = ImageUtil.cropBitmap(cropImage, 5, 4, bitmapCenterCrop, true)

        // shareMiniProgram sets the same tag again before sharing.
        activity?.setShareDoneTag()
        shareMiniProgram(
            activity, mZhanRealmName, title, path, miniProgramID,
            cropImage, true, listener
        )
    }

    /**
     * 分享小程序
     *
     * @param activity     当前界面
     * @param mZhanRealmName 分享网页地址
     * @param title        标题
     * @param path         小程序地址
     * @param miniProgramID   小程序编号
     * @param listener     分享回调监听
     */
    @JvmStatic
    @JvmOverloads
    fun shareMiniProgram(
        activity: Activity?, mZhanRealmName: String?, title: String?,
        path: String?, miniProgramID: String?, cropImage: Bitmap?, needRecycle: Boolean = true,
        listener: UMShareListener? = null
    ) {
        // mZhanRealmName is the web page address the mini program card is built from.
        val umMin = UMMin(mZhanRealmName)

        // The thumbnail passes through WxShareUtil.compressBitmap, which receives needRecycle as
        // given.
        umMin.setThumb(UMImage(activity, WxShareUtil.compressBitmap(cropImage,  needRecycle)))
        umMin.title = title
        // The description reuses the title, so both show the same text.
        umMin.description = title
        umMin.path = path
        umMin.userName = miniProgramID
        umMin.toUrlExtraParams()
        activity?.setShareDoneTag()
        // Mini programs always go to the WeChat session platform, whatever other platforms exist.
        ShareAction(activity)
            .withMedia(umMin)
            .setCallback(listener)
            .setPlatform(SHARE_MEDIA.WEIXIN)
            .share()
    }

    /**
     * 分享链接
     *
     * @param activity     当前界面
     * @param shareMedia   分享目标平台
     * @param shareTitle   分享标题
     * @param shareUrl     分享Url
     * @param description  分享描述
     * @param tumbResId    分享缩略图资源Id
     * @param listener     分享回调监听
     */
    @JvmStatic
    @JvmOverloads
    fun shareWebLink(
        activity: Activity?, shareMedia: SHARE_MEDIA?,
        shareTitle: String?, shareUrl: String?,
        description: String? = activity?.getString(R.string.platform_app_slogan_notice),
        tumbResId: Int = R.drawable.share_ic_launcher,
        listener: UMShareListener? = null
    ) {
        // A null platform returns silently and the listener is not called. When no description is
        // passed, the default is the slogan string from resources, or null when the activity is
        // null.
        if (shareMedia == null) {
            return
        }
        // For Weibo, the activity is force-unwrapped, so it must be non-null here. If the app is
        // missing, the listener gets onError and nothing is shared.
        if (shareMedia == SHARE_MEDIA.SINA && !isWeiboInstalled(activity!!)) {
            listener?.onError(shareMedia, RuntimeException("没有安装应用"))
            return
        }
        val shareWeb = UMWeb(shareUrl)
        shareWeb.title = shareTitle
        // The thumbnail comes from a drawable resource, defaulting to the launcher icon.
        shareWeb.setThumb(UMImage(activity, tumbResId))
        shareWeb.description = description

        // The tag is set only on paths that reach share(); the early returns above leave it unset.
        activity?.setShareDoneTag()
        ShareAction(activity).setCallback(listener)
            .setPlatform(shareMedia)
            .withMedia(shareWeb)
            .share()
    }

    /**
     * @param activity     当前界面
     * @param bitmap   欲分享图片
     * @param shareMedia   分享目标平台
     * @param shareListener 分享回调
     */
    @JvmStatic
    @JvmOverloads
    fun shareImage(
        activity: Activity?,
        bitmap: Bitmap?,
        shareMedia: SHARE_MEDIA?,
        shareListener: UMShareListener? = null
    ) {
        // 如果是微博分享，但微博没有安装，则不能分享
        if (bitmap != null && shareMedia != null) {
            // This is reached only when both the bitmap and the platform are non-null; otherwise
            // the method does nothing and the listener is not called.
            if (shareMedia == SHARE_MEDIA.SINA && !isWeiboInstalled(activity!!)) {
                shareListener?.onError(shareMedia, RuntimeException("没有安装应用"))
                return
            }
            // Divides the shorter side by thumbSize so the short edge of the thumbnail comes out
            // at 300 px; a 600x1200 bitmap gives a scale of 2.0 and a 300x600 thumbnail. Square
            // bitmaps take the first branch as well, so their sides come out at 300 px.
            val compressScale = if (bitmap.width <= bitmap.height && bitmap.height > 0) {
                ((bitmap.width * 1.0) / thumbSize)
            } else if (bitmap.width > bitmap.height && bitmap.width > 0) {
                (bitmap.height * 1.0) / thumbSize
            } else {
                //宽高一样则按默认比例缩放
                0.5
            }
            // Filtering is on for a smoother downscale, and the result is used only as the
            // thumbnail.
            val scaledBitmap = Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width / compressScale).toInt(),
                (bitmap.height / compressScale).toInt(),
                true
            )
            // The full bitmap is shared unchanged, and the scaled copy rides along as its thumb.
            val umImage = UMImage(activity, bitmap)
            umImage.setThumb(UMImage(activity, scaledBitmap))

            activity?.setShareDoneTag()
            ShareAction(activity).setCallback(shareListener)
                .withMedia(umImage)
                .setPlatform(shareMedia)
                .share()
        }
    }

    /**
     * 微信打开小程序
     *
     * @param context       上下文
     * @param appId         微信 appId
     * @param miniProgramId 小程序原始ID
     * @param path          拉起的小程序的路径，为空时不设置
     */
    @JvmStatic
    fun launchMiniProgram(
        context: Context?, appId: String?,
        miniProgramId: String?, path: String?
    ) {
        // A new WXAPI instance is created on every call from the given appId.
        val wxApi = WXAPIFactory.createWXAPI(context, appId)
        val wxLaunchMiniProgram = WXLaunchMiniProgram.Req()
        wxLaunchMiniProgram.userName = miniProgramId
        // A null or empty path leaves the request's path unset, so WeChat opens the mini program's
        // default page.
        if (!TextUtils.isEmpty(path)) {
            wxLaunchMiniProgram.path = path
        }
        // The mini program type comes from WXConfig rather than from the caller.
        wxLaunchMiniProgram.miniprogramType = WXConfig.miniProgramType
        wxApi.sendReq(wxLaunchMiniProgram)
    }

    /**
     * Sets the um_share_action_done tag to true on the decor view. A null activity, window or
     * decor view makes this a no-op.
     */
    private fun Activity?.setShareDoneTag() {
        this?.window?.let { window ->
            window.decorView?.let { decorView ->
                decorView.setTag(R.id.um_share_action_done, true)
            }
        }
    }
}
