/*
 * Shows a full-screen share popup: an optional preview, which is either a given bitmap or any
 * view, sits above a horizontal list of share targets, and a tapped target is sent through
 * PopWindowShareHandler. The preview is also the shared image. getShareBitmap returns the stored
 * bitmap or draws the added view into a new bitmap when asked. handleGeneratePic clears isHasShow,
 * swaps the target list and installs the preview. On a later showAtLocation, list and preview are
 * reset to defaults only if isHasShow is still set. Handler callbacks are passed on to
 * commonSharePopListener.
 */
package com.lorlanex.android.platform.widgets

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager

import com.lorlanex.android.platform.model.ShareTypeModel
import com.lorlanex.android.platform.share.R
import com.lorlanex.android.platform.share.ShareModelManger
import com.lorlanex.android.platform.share.SharePopListener
import com.lorlanex.android.platform.share.adapter.ShareTypeAdapter
import com.lorlanex.android.platform.share.databinding.PlatformWindowSharePopV2Binding
import com.lorlanex.android.platform.share.handler.PopWindowShareHandler
import com.lorlanex.android.platform.share.handler.ShareHandler
import com.lorlanex.android.platform.share.listener.IForwardToCommunity
import com.lorlanex.android.platform.share.listener.IGetShareBitmap
import com.lorlanex.android.platform.share.listener.IHandleGeneratePic
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.utils.PackageUtil
import com.umeng.socialize.bean.SHARE_MEDIA

open class SharePopWindowV2 @JvmOverloads constructor(
        private val context: Activity,
        var shareUrl: String? = null
) : HqPopupWindow(context), View.OnClickListener, IHandleGeneratePic, IGetShareBitmap {

    /**
     * Receiver for share results; while it is null the handler callbacks below are dropped.
     */
    var commonSharePopListener: CommonSharePopListener? = null
    /**
     * Target list the adapter shows. refreshBottomLayout replaces it, and showAtLocation sets it
     * back to the filtered defaults.
     */
    var datas: List<ShareTypeModel>? = null
    /**
     * Set by every showAtLocation. handleGeneratePic clears it so the next show keeps the
     * generated content instead of resetting it.
     */
    var isHasShow = false
    /**
     * Cache read by getShareBitmap. setShareBitmap and getContentViewBitmap fill it;
     * addShareContentView clears it so the new view is drawn again.
     */
    private var shareBitmap: Bitmap? = null
    private var mShareTypeAdapter: ShareTypeAdapter? = null

    protected var mAddContentView: View? = null

    /**
     * Passed through ShareModelManger.filterShareTypes each time the list is built or reset.
     */
    open val defaultDatas: ArrayList<ShareTypeModel> = ShareModelManger.createCopyLinkShareTypes()

    val pictureTypeDatas: ArrayList<ShareTypeModel> = ShareModelManger.communityShareTypes

    var shareHandler: PopWindowShareHandler = PopWindowShareHandler(context, object : SharePopListener.ForwardAndShareListener {

        override fun onShareResult(shareMedia: SHARE_MEDIA?) {
            commonSharePopListener?.onShareMediaSelected(shareMedia)
        }

        override fun onSaveImage(filePath: String?) {
            commonSharePopListener?.onFilePathReceived(filePath)
        }

        override fun onForwardToCommunity() {
            // commonSharePopListener is a mutable property, so it cannot be smart-cast and needs
            // the explicit cast. Only a ForwardAndShareListener receives this callback.
            if (commonSharePopListener is ForwardAndShareListener) {
                (commonSharePopListener as ForwardAndShareListener).onForwardToCommunity()
            }
        }

        override fun onShareClick(iShareHandler: ShareHandler, shareTypeModel: ShareTypeModel) {
            commonSharePopListener?.onShareTypeSelected(shareTypeModel)
        }
    })

    /**
     * Declared before the init block so that it already exists when initView runs.
     */
    val sharePopBinding = PlatformWindowSharePopV2Binding.inflate(LayoutInflater.from(mContext))

    /**
     * Turned on once construction ends; showAtLocation resets the popup only while this is true.
     */
    private var showEveryTimeInit = false
    var handleSaveAlbum = false

    init {
        initView()
        this.showEveryTimeInit = true
        this.handleSaveAlbum = true
    }

    @JvmOverloads
    fun addShareContentView(view: View, needBlackGroundColor: Boolean = true) {
        try {
            sharePopBinding.scrollView.setVisibility(View.VISIBLE)
            mAddContentView = view
            sharePopBinding.shareHeaderContentLayout.removeAllViews()

            setFullScreen()
            if (needBlackGroundColor) {
                sharePopBinding.layoutTop.setBackgroundColor(
                        view.getContext().resources.getColor(android.R.color.black))
            }
            sharePopBinding.shareHeaderContentLayout.addView(view)
            val vto = view.viewTreeObserver
            // View sizes are known only after layout, so margins are set in a global layout
            // listener. The listener removes itself, so it runs once.
            vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val contentHeight = view.measuredHeight
                    val parentHegiht = sharePopBinding.layoutTop
                            .getHeight()
                    // Only LinearLayout params are adjusted. Any other params keep the default
                    // layout, but the listener is still removed.
                    if (view.getLayoutParams() != null
                            && view.getLayoutParams() is LinearLayout.LayoutParams
                    ) {
                        val params = view.getLayoutParams() as LinearLayout.LayoutParams
                        // Example: top area 1000px, content 600px. Centred gives topMargin 200;
                        // bottom-aligned gives topMargin 400 with gravity BOTTOM. Content as tall
                        // as the area or taller gets a 30dp top margin.
                        if (contentHeight < parentHegiht) {
                            if (isHqwxApp || showCenterWhenGenerateImage) {
                                // 内容比顶部区域矮时居中显示
                                params.topMargin = (parentHegiht - contentHeight) / 2
                            } else {
                                // 否则贴底显示
                                params.topMargin = parentHegiht - contentHeight
                                params.bottomMargin = 0
                                params.gravity = Gravity.BOTTOM
                            }

                        } else {
                            params.topMargin = DisplayUtils.dip2px(
                                    view.getContext(), 30f)
                        }
                        view.setLayoutParams(params)
                    }
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                }
            })

            // Dropping the cache makes getShareBitmap draw this new view rather than return an old
            // image.
            shareBitmap = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun handleGeneratePic(newContentView: View, datas: List<ShareTypeModel>) {
        isHasShow = false
        refreshBottomLayout(datas)
        addShareContentView(newContentView)
    }

    /**
     * Returns null when no view was added, and stores the result (null included) as the cache.
     * RGB_565 has no alpha channel.
     */
    protected fun getContentViewBitmap(): Bitmap? {
        var bitmap: Bitmap? = null
        if (mAddContentView != null) {
            val contentHeight = mAddContentView!!.measuredHeight
            // A short view is drawn alone, at its own measured size.
            if (contentHeight < sharePopBinding.layoutTop.height) {
                bitmap = Bitmap.createBitmap(mAddContentView!!.width, contentHeight,
                        Bitmap.Config.RGB_565)
                val canvas = Canvas(bitmap!!)
                mAddContentView!!.draw(canvas)
            } else {
                val childcount = sharePopBinding.scrollView.childCount
                var height = 0
                for (i in 0 until childcount) {
                    val child = sharePopBinding.scrollView.getChildAt(i)
                    height += child.height
                }
                // A tall preview is captured from the scroll view's children minus the 30dp top
                // margin set in addShareContentView. Example: children 2000px high, 30dp = 90px at
                // density 3, so the bitmap is 1910px and the canvas moves up 90px to skip the
                // margin.
                val dpHeight = DisplayUtils.dip2px(sharePopBinding.scrollView.context, 30f)
                bitmap = Bitmap.createBitmap(sharePopBinding.scrollView.width, height - dpHeight,
                        Bitmap.Config.RGB_565)
                val canvas = Canvas(bitmap!!)
                //修改画布绘制坐标
                canvas.translate(0f, (-dpHeight).toFloat())
                sharePopBinding.scrollView.draw(canvas)
            }
        }

        shareBitmap = bitmap
        return bitmap
    }

    override fun getShareBitmap(): Bitmap? {
        return if (shareBitmap != null) shareBitmap else getContentViewBitmap()
    }

    /**
     * Dismisses first, then dispatches. The callback hands shareUrl and the bitmap to the handler
     * only when the handler asks for them.
     */
    fun handleShareClick(shareTypeModel: ShareTypeModel) {
        dismiss()

        shareHandler.dispatchShare(shareTypeModel, object : ShareHandler.OnGetShareInfoCallAction {
            override fun getShareText(): String? {
                return shareUrl
            }

            override fun getShareBitmap(): Bitmap? {
                return this@SharePopWindowV2.getShareBitmap()
            }

        })
    }

    /**
     * Called from init. The window fills the parent with clipping off, and taps on the top area,
     * scroll view or header content reach onClick.
     */
    protected fun initView() {
        sharePopBinding.cancelView.setOnClickListener { dismiss() }

        this.width = WindowManager.LayoutParams.MATCH_PARENT
        this.height = WindowManager.LayoutParams.MATCH_PARENT
        this.isClippingEnabled = false
        sharePopBinding.layoutTop.setOnClickListener(this)
        sharePopBinding.scrollView.setOnClickListener(this)
        sharePopBinding.shareHeaderContentLayout.setOnClickListener(this)
        setContentView(sharePopBinding.getRoot())
        isOutsideTouchable = true

        // 初始化控件
        sharePopBinding.recyclerView.layoutManager = LinearLayoutManager(sharePopBinding.getRoot().context, LinearLayoutManager.HORIZONTAL, false)
        datas = ShareModelManger.filterShareTypes(defaultDatas)
        mShareTypeAdapter = ShareTypeAdapter(sharePopBinding.getRoot().context, datas)
        // Tapping an item starts that share type through handleShareClick.
        mShareTypeAdapter!!.setBaseOnItemClickListener { t, _ ->
            handleShareClick(t)
        }
        sharePopBinding.recyclerView.addItemDecoration(ShareItemDecoration(mContext))
        sharePopBinding.recyclerView.adapter = mShareTypeAdapter
    }

    /**
     * Every view that registered this listener closes the popup.
     */
    override fun onClick(v: View?) {
        dismiss()
    }

    /**
     * Does nothing, and leaves datas unchanged, while the adapter is null.
     */
    fun refreshBottomLayout(datas: List<ShareTypeModel>) {
        if (mShareTypeAdapter != null) {
            this.datas = datas
            mShareTypeAdapter!!.setData(datas)
            mShareTypeAdapter!!.notifyDataSetChanged()
        }
    }


    @JvmOverloads
    fun shareWeChatImg(
            activity: Activity? = null,
            bitmap: Bitmap?,
            shareMedia: SHARE_MEDIA?
    ) {
        // Uses the popup's own Activity for the handler call.
        shareHandler.shareWeChatImg(context, bitmap, shareMedia)
    }

    @JvmOverloads
    fun shareWeChatWebType(
            activity: Activity? = null,
            shareMedia: SHARE_MEDIA?,
            shareTitle: String?,
            shareUrl: String?,
            description: String? = context.getString(R.string.platform_app_slogan_notice)
    ) {
        shareHandler.shareWeChatWebType(activity, shareMedia, shareTitle, shareUrl, description)
    }


    @JvmOverloads
    fun setShareBitmap(shareBitmap: Bitmap?, isShow: Boolean = true) {
        this.shareBitmap = shareBitmap
        if (!isShow) {
            return
        }

        if (mContext != null && shareBitmap != null) {
            sharePopBinding.scrollView.setVisibility(View.VISIBLE)
            sharePopBinding.shareHeaderContentLayout.removeAllViews()
            val shareImg = ImageView(mContext)
            shareImg.setImageBitmap(shareBitmap)
            shareImg.adjustViewBounds = true
            shareImg.scaleType = ImageView.ScaleType.FIT_XY
            // Full width with wrap-content height; adjustViewBounds lets the image's height follow
            // its aspect ratio.
            val params = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            )
            sharePopBinding.shareHeaderContentLayout.addView(shareImg, params)
        }
    }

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
        shareHandler.shareWeChatMiniProgramType(
                this@SharePopWindowV2.context,
                mZhanRealmName,
                title,
                path,
                miniProgramID,
                shareBitmap!!,
                bitmapCenterCrop)
    }

    fun setCenterView() {
        // The header layout's parent must use FrameLayout params; otherwise this cast throws.
        val layoutParams = sharePopBinding.shareHeaderContentLayout.getLayoutParams() as FrameLayout.LayoutParams
        layoutParams.gravity = Gravity.CENTER
        sharePopBinding.shareHeaderContentLayout.layoutParams = layoutParams
        this.height = WindowManager.LayoutParams.MATCH_PARENT

    }

    /**
     * Sets PopupWindow's private mLayoutInScreen field through reflection. If that fails, the
     * error is only printed and the popup stays as before.
     */
    fun setFullScreen() {
        try {
            val mLayoutInScreen = PopupWindow::class.java.getDeclaredField("mLayoutInScreen")
            mLayoutInScreen.isAccessible = true
            mLayoutInScreen.set(this, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        // Resets only on a repeat show that handleGeneratePic has not marked, so freshly generated
        // content survives its first display.
        if (isHasShow && showEveryTimeInit) {

            datas = ShareModelManger.filterShareTypes(defaultDatas)
            if (mShareTypeAdapter != null) {
                mShareTypeAdapter!!.setData(datas)
            }
            // Scrolls the target list back to the start after the defaults are restored.
            sharePopBinding.recyclerView.scrollToPosition(0)
            if (mShareTypeAdapter != null) {
                mShareTypeAdapter!!.notifyDataSetChanged()
            }
            // The preview stays only if a bitmap is cached; otherwise it is cleared and hidden.
            if (shareBitmap == null) {
                sharePopBinding.scrollView.setVisibility(View.GONE)
                sharePopBinding.shareHeaderContentLayout.removeAllViews()
            }
            // Undoes the black background that addShareContentView may have set.
            if (isHqwxApp || restoreTransparentBackground) {
                sharePopBinding.layoutTop.setBackgroundColor(Color.parseColor("#00000000"))
            }
        }
        isHasShow = true
        isTouchable = true
        super.showAtLocation(parent, gravity, x, y)
    }

    /**
     * 获取添加的view 之后再管理
     */
    override fun getContentView(): ViewGroup {
        return sharePopBinding.shareHeaderContentLayout
    }

    /**
     * Reads the package name on every access rather than caching the answer.
     */
    val isHqwxApp: Boolean
        get() {
            val packageName = mContext.packageName
            return PackageUtil.isHqwxPackage(packageName)
        }

    /**
     * Bitmap version of the view-based handleGeneratePic: swaps the list, then shows and caches
     * the bitmap.
     */
    override fun handleGeneratePic(shareBitmap: Bitmap, datas: List<ShareTypeModel>) {
        isHasShow = false
        refreshBottomLayout(datas)
        setShareBitmap(shareBitmap)
    }

    /**
     * Callbacks that shareHandler's listener passes on from share results, saved image paths and
     * item taps.
     */
    interface CommonSharePopListener {
        fun onShareMediaSelected(share_media: SHARE_MEDIA?)
        fun onFilePathReceived(filePath: String?)
        fun onShareTypeSelected(shareTypeModel: ShareTypeModel)
    }

    /**
     * Implement this instead of CommonSharePopListener to also get onForwardToCommunity.
     */
    interface ForwardAndShareListener : CommonSharePopListener, IForwardToCommunity

    /**
     * Global flags shared by every instance: one makes the layout centre short content, the other
     * clears the top background on repeat shows.
     */
    companion object {
        var restoreTransparentBackground = false
        var showCenterWhenGenerateImage = false
    }
}
