/*
 * Holds one shared ShareManager that reads share settings from the app's manifest meta-data,
 * registers each platform's keys with the Umeng PlatformConfig, and builds the list of share
 * channels this app can use. init must run first with the Application: its initX methods set the
 * per-platform flags, then initShareTypes turns those flags into shareTypes. share later opens
 * ShareDialogActivity and, through a lifecycle callback, hands it the caller's channels filtered
 * against shareTypes, along with the listener, bitmap and theme. An app-wide callback added in
 * init releases UMShareAPI when a destroyed activity's decor view carries the um_share_action_done
 * tag set to true.
 */
package com.lorlanex.android.platform.share

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import com.lorlanex.android.platform.model.ShareTypeModel
import com.lorlanex.android.platform.utils.PackageUtil
import com.lorlanex.android.platform.utils.WxShareUtil
import com.umeng.socialize.PlatformConfig
import com.umeng.socialize.UMShareAPI
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 分享管理类
 */
class ShareManager private constructor() {

    /**
     * These flags start as true, but init overwrites the QQ, Weibo, DingTalk and WeCom ones from
     * whether their keys are present, while the two WeChat ones change only when a manifest switch
     * exists.
     */
    var wechatEnabled: Boolean = true
    var qqEnabled: Boolean = true
    /**
     * 微信朋友圈分享状态
     */
    var wechatCircleEnabled: Boolean = true
    /**
     * 社区分享状态
     */
    var communityEnabled: Boolean = true
    var weiboEnabled: Boolean = true
    var dingEnabled: Boolean = true
    var wxWorkEnabled: Boolean = true

    /**
     * 微信分享功能是否可用的标志（由微信 appId 是否有效决定）。
     * - init() 时由 AndroidManifest 或传入的 appId 决定；
     * 不受 share.enableWechat / share.enableWechatCircle 开关影响，开关只决定"是否要显示"。
     */
    private var wechatConfigured: Boolean = false

    /**
     * Filled by initShareTypes and only ever appended to, so running init a second time adds every
     * channel again.
     */
    var shareTypes: ArrayList<ShareTypeModel> = arrayListOf()

    /**
     * Throws NameNotFoundException from getApplicationInfo; a non-empty wxAppId or wxAppSecret
     * argument replaces the matching manifest value.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    @JvmOverloads
    fun init(context: Application, wxAppId: String? = null, wxAppSecret: String? = null) {
        // Registered for the whole process, so every destroyed activity is checked for the
        // share-done tag; only onActivityDestroyed does any work.
        context.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                val decorView = activity.window?.decorView
                decorView?.getTag(R.id.um_share_action_done)?.let {
                    Log.i("this", "keepon onActivityDestroyed done $it ")
                    // UMShareAPI is released for that activity only when the tag is true; any
                    // exception from release is printed and swallowed, so destruction goes on.
                    if ((it as Boolean) && it) {
                        try {
                            UMShareAPI.get(activity).release()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        })
        //获取Application中设置的各项开关
        val applicationInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // A manifest without meta-data gives null here; the empty Bundle makes every lookup below
        // fall back to its default.
        val metaData = applicationInfo.metaData ?: Bundle()
        // An explicit share.enableCommunity value wins; without it, PackageUtil.isCommunityApp
        // decides from the package name.
        communityEnabled = if (metaData.containsKey("share.enableCommunity")) {
            metaData.getBoolean("share.enableCommunity")
        } else {
            PackageUtil.isCommunityApp(context.packageName)
        }

        //常规情况下 uri 均使用 {PackageName}.provider 这种格式
        val shareAuthority = context.packageName + ".provider"
        //状态由field收集，shareTypeList等由方法收集
        initWechat(metaData, shareAuthority, wxAppId, wxAppSecret)
        initQQ(metaData, shareAuthority)
        initWeibo(metaData, shareAuthority)
        initWxWork(metaData, shareAuthority)
        initDingDing(metaData)
        // Must run after all the platform inits because it reads the flags they set.
        initShareTypes(context)
    }

    private fun initWechat(metaData: Bundle, shareAuthority: String?, initWxAppId: String? = null, initWxAppSecret: String? = null) {
        var wxAppId = metaData.getString("WX_APP_ID")
        var wxAppSecret = metaData.getString("WX_APP_SECRET")
        // Example: with WX_APP_ID in the manifest and initWxAppId null or empty, the manifest
        // value is kept; a non-empty argument replaces it, and id and secret are decided
        // independently.
        if (!initWxAppId.isNullOrEmpty()) {
            wxAppId = initWxAppId
        }
        if (!initWxAppSecret.isNullOrEmpty()) {
            wxAppSecret = initWxAppSecret
        }
        // 微信分享功能可用性 = 是否有合法 appId/secret。开关 share.enableWechat / share.enableWechatCircle
        // 只影响分享按钮的展示，不参与启用判定。
        if (!wxAppId.isNullOrEmpty() && !wxAppSecret.isNullOrEmpty()) {
            // Both id and secret must be non-empty; then WxShareUtil and PlatformConfig get the
            // id, and the provider authority is used for file shares.
            this.wechatConfigured = true
            WxShareUtil.setWxAppId(wxAppId)
            PlatformConfig.setWeixin(wxAppId, wxAppSecret)
            PlatformConfig.setWXFileProvider(shareAuthority)
        } else {
            this.wechatConfigured = false
        }

        //开关查询（默认为true）:当值为false时不展示该平台分享入口。
        if (metaData.containsKey("share.enableWechat")) {
            // The key is known to exist, so the true default applies only if its value is not a
            // boolean; without the key the field keeps its current value.
            wechatEnabled = metaData.getBoolean("share.enableWechat", true)
        }
        if (metaData.containsKey("share.enableWechatCircle")) {
            wechatCircleEnabled = metaData.getBoolean("share.enableWechatCircle", true)
        }
    }

    private fun initQQ(metaData: Bundle, shareAuthority: String?) {

        //QQ的appId及appKey
        val qqAppId: String? = metaData.getString("QQ_APP_ID")
        val qqAppKey: String? = metaData.getString("QQ_APP_KEY")
        // Both id and key must be non-empty, and this one flag controls both the QQ and QQ Zone
        // channels.
        if (!qqAppId.isNullOrEmpty() && !qqAppKey.isNullOrEmpty()) {
            qqEnabled = true
            PlatformConfig.setQQZone(qqAppId, qqAppKey)

            PlatformConfig.setQQFileProvider(shareAuthority)
        } else {
            this.qqEnabled = false
        }
    }

    private fun initWeibo(metaData: Bundle, shareAuthority: String?) {

        //微博的appId及appKey
        val weiboAppId: String? = metaData.getString("WEIBO_APP_KEY")
        val weiboAppKey: String? = metaData.getString("WEIBO_APP_SECRET")
        if (!weiboAppId.isNullOrEmpty() && !weiboAppKey.isNullOrEmpty()) {
            weiboEnabled = true
            PlatformConfig.setSinaWeibo(weiboAppId, weiboAppKey, "http://www.share-redirect.example")

            PlatformConfig.setSinaFileProvider(shareAuthority)
        } else {
            this.weiboEnabled = false
        }
    }

    private fun initWxWork(metaData: Bundle, shareAuthority: String?) {
        // 企业微信配置
        val workAppId: String? = metaData.getString("WX_WORK_APP_ID", "YOUR_WX_WORK_APP_ID")
        val agentId: String? = metaData.getString("WX_WORK_AGENT_ID")
        val appScheme: String? = metaData.getString("WX_WORK_SCHEME")
        val workAppSecret: String? = metaData.getString("WX_WORK_SECRET")
        if (!workAppId.isNullOrEmpty() && !agentId.isNullOrEmpty() && !appScheme.isNullOrEmpty() && !workAppSecret.isNullOrEmpty()) {
            wxWorkEnabled = true
            PlatformConfig.setWXWork(workAppId, workAppSecret, agentId, appScheme);
            PlatformConfig.setWXWorkFileProvider(shareAuthority);
        } else {
            this.wxWorkEnabled = false
        }
    }

    private fun initDingDing(metaData: Bundle) {
        //钉钉的appId
        val dingDingAppId: String? = metaData.getString("DINGDING_APP_ID")
        // DingTalk needs only an app id.
        if (dingDingAppId.isNullOrEmpty()) {
            dingEnabled = false
        } else {
            dingEnabled = true
            PlatformConfig.setDing(dingDingAppId)

        }
    }

    private fun initShareTypes(context: Context) {
        // WeChat entries need valid credentials and their own switch; for example, configured
        // credentials with share.enableWechatCircle=false give SHARE_WECHAT alone.
        if (wechatConfigured) {
            if (wechatEnabled) shareTypes.add(ShareTypeModel.SHARE_WECHAT)
            if (wechatCircleEnabled) shareTypes.add(ShareTypeModel.SHARE_WECHAT_FRIEND)
        }
        if (this.qqEnabled) {
            shareTypes.add(ShareTypeModel.SHARE_QQ)
            shareTypes.add(ShareTypeModel.SHARE_QQ_ZONE)
        }
        if (weiboEnabled) shareTypes.add(ShareTypeModel.SHARE_WEIBO)
        if (wxWorkEnabled) shareTypes.add(ShareTypeModel.SHARE_WXWORK)
        if (dingEnabled) shareTypes.add(ShareTypeModel.SHARE_DING_DING)

        // Community entries and the generic actions are appended only when at least one platform
        // channel was added, so with no platform configured shareTypes stays empty and share
        // refuses to open.
        if (shareTypes.isNotEmpty()) {
            if (PackageUtil.isCommunityApp(context.packageName) || communityEnabled){
                //同时添加社区的入口
                shareTypes.add(ShareTypeModel.SHARE_PUBLISH_TO_COMMUNITY)
                shareTypes.add(ShareTypeModel.SHARE_FORWARD_TO_COMMUNITY)
            }
            //保存图片至本地相册
            shareTypes.add(ShareTypeModel.SHARE_SAVE_ALBUM)
            shareTypes.add(ShareTypeModel.SHARE_COPY_LINK)
            shareTypes.add(ShareTypeModel.SHARE_GENERATE_IMAGES)
            shareTypes.add(ShareTypeModel.SHARE_GENERATE_POSTER)
        }
    }

    /**
     * By default the copy-link channel set is requested; customPopTheme is passed to the dialog as
     * given, including -1.
     */
    @JvmOverloads
    fun share(context: Activity, shareListener: SharePopListener? = null,
              shareTypeModelList: List<ShareTypeModel> = ShareModelManger.createCopyLinkShareTypes(),
              shareUrl: String? = null, shareBitmap: Bitmap? = null,
                          activityLifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null, customPopTheme: Int = -1) {
        // Empty when init has not run or no platform had valid keys.
        if (shareTypes.isEmpty()) {
            Log.e("ShareManager", "please check share config in Manifest")
            return
        }
        // Registered before the activity is started so it sees ShareDialogActivity's
        // onActivityCreated and sets it up there; it unregisters itself when that activity is
        // destroyed.
        context.application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (activity is ShareDialogActivity) {
                    activity.apply {
                        shareListener?.let { setSharePopListener(it) }
                        // The requested channels are kept in the caller's order, minus any not in
                        // shareTypes.
                        setShareTypeList(ShareModelManger.filterShareTypes(shareTypeModelList))
                        shareBitmap?.let { setShareBitmap(it) }
                        this.setCustomPopTheme(customPopTheme)
                        activityLifecycleCallbacks?.onActivityCreated(activity, savedInstanceState)
                    }
                }
            }

            override fun onActivityStarted(activity: Activity) {}

            override fun onActivityResumed(activity: Activity) {
                // Forwarded for every resumed activity, not only ShareDialogActivity.
                activityLifecycleCallbacks?.onActivityResumed(activity)
            }

            override fun onActivityPaused(activity: Activity) {}

            override fun onActivityStopped(activity: Activity) {}

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

            override fun onActivityDestroyed(activity: Activity) {
                if (activity is ShareDialogActivity) {
                    activityLifecycleCallbacks?.onActivityDestroyed(activity)
                    context.application.unregisterActivityLifecycleCallbacks(this)
                }
            }
        })
        ShareDialogActivity.start(context, shareUrl)
    }

    /**
     * The holder's instance is created once, on first access; innerInstance also wraps it in a
     * lazy, which by default is synchronized.
     */
    private object HOLDER {
        val instance: ShareManager = ShareManager()
    }

    companion object {

        private val innerInstance by lazy {
            HOLDER.instance
        }

        @JvmStatic
        fun getInstance(): ShareManager {
            return innerInstance
        }
    }
}
