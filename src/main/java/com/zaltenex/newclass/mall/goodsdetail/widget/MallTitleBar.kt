/*
 * Title bar that holds two inflated bars, a white one and a transparent one, and shows only one of
 * them at a time. Back and share taps on either bar go to the same nullable listeners.
 * switchTitleTheme records the requested theme in currentShowWhiteTheme unless lockTheme has set
 * themeLocked. While locked, visibility still changes but nothing is recorded, and unlockTheme
 * restores the recorded theme. An optional GoodsDetailTitleBarHandler is created by
 * initWithActivity, and the two apply methods do nothing until it exists.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.zaltenex.newclass.mall.R
import com.zaltenex.newclass.mall.databinding.MallTitleBarBinding
import com.zaltenex.newclass.mall.goodsdetail.util.GoodsDetailTitleBarHandler

class MallTitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    var binding: MallTitleBarBinding =
        MallTitleBarBinding.inflate(LayoutInflater.from(context), this, true)
    private var titleBarHandler: GoodsDetailTitleBarHandler? = null
    /**
     * Both bars are updated so the share icon matches whichever theme is visible.
     */
    var enableShare: Boolean = true
        set(enableShare) {
            field = enableShare
            if (enableShare) {
                binding.titleBarWhite.ivShare.visibility = VISIBLE
                binding.titleBarTransparent.ivShare.visibility = VISIBLE
            } else {
                binding.titleBarWhite.ivShare.visibility = GONE
                binding.titleBarTransparent.ivShare.visibility = GONE
            }
        }
    var onBackClickClickListener: View.OnClickListener? = null
    var onShareClickClickListener: View.OnClickListener? = null

    /**
     * Setting this does not refresh the view on its own; updateShareIcon and setTitleText read it
     * when they are called.
     */
    var showShareGetIntegration: Boolean = false

    /**
     * Starts true, and the init call to switchTitleTheme(true) keeps it true because the theme is
     * not locked yet.
     */
    var currentShowWhiteTheme: Boolean = true
    private var themeLocked: Boolean = false

    init {
        switchTitleTheme(true)

        // With a null listener the tap is ignored.
        binding.titleBarWhite.ivBack.setOnClickListener { v: View? ->
            onBackClickClickListener?.onClick(v)
        }
        binding.titleBarTransparent.ivBack.setOnClickListener { v: View? ->
            onBackClickClickListener?.onClick(v)
        }
        binding.titleBarTransparent.ivShare.setOnClickListener { v: View? ->
            onShareClickClickListener?.onClick(v)
        }
        binding.titleBarWhite.ivShare.setOnClickListener { v: View? ->
            onShareClickClickListener?.onClick(v)
        }


    }

    /**
     * Only the white bar changes its icon and tip. When the flag is false, the tip text already
     * set is not cleared.
     */
    fun updateShareIcon() {
        if (this.showShareGetIntegration) {
            binding.titleBarWhite.tvShareTip.text = "分享得积分"
            binding.titleBarWhite.ivShare.setImageResource(R.mipmap.mall_goods_detail_share_icon)
        } else {
            binding.titleBarWhite.ivShare.setImageResource(R.mipmap.mall_live_detail_title_bar_share_ic)
        }
    }

    /**
     * When showShareGetIntegration is true, a visible title clears the share tip and a hidden
     * title puts the tip text back.
     */
    fun setTitleText(titleName: String?, isShowTitleBarTitle: Boolean) {
        if (isShowTitleBarTitle) {
            binding.titleBarWhite.tvTitle.text = titleName
            if (showShareGetIntegration) {
                binding.titleBarWhite.tvShareTip.text = ""
            }
        } else {
            binding.titleBarWhite.tvTitle.text = ""
            if (showShareGetIntegration) {
                binding.titleBarWhite.tvShareTip.text = "分享得积分"
            }
        }
    }

    fun lockTheme() {
        // The lock is set before switching, so the forced transparent theme is not recorded in
        // currentShowWhiteTheme.
        themeLocked = true
        switchTitleTheme(false)
    }

    fun unlockTheme() {
        // 恢复锁定前记录的标题栏状态
        switchTitleTheme(currentShowWhiteTheme)
        themeLocked = false
    }

    fun switchTitleTheme(showTitleWhite: Boolean) {
        if (showTitleWhite) {
            binding.titleBarWhite.root.visibility = VISIBLE
            binding.titleBarTransparent.root.visibility = GONE
        } else {
            binding.titleBarWhite.root.visibility = GONE
            binding.titleBarTransparent.root.visibility = VISIBLE
        }

        // The lock only stops recording; it never blocks the visibility change above.
        if (!themeLocked) {
            currentShowWhiteTheme = showTitleWhite
        }
    }

    fun initWithActivity(activity: Activity) {
        titleBarHandler = GoodsDetailTitleBarHandler(activity, this, false)
    }

    fun applyHandlerTheme(showWhiteTheme: Boolean) {
        // Does nothing until initWithActivity has created the handler.
        if (titleBarHandler != null) {
            titleBarHandler!!.applyTheme(showWhiteTheme)
        }
    }

    fun updateThemeByScroll(ratio: Float) {
        // A ratio of 0.5 or more shows the white bar. For example, 0.3 shows the transparent bar
        // and 0.5 shows the white one.
        switchTitleTheme(ratio >= 0.5f)
    }

    fun applyHandlerThemeForced(showWhiteTheme: Boolean) {
        // Like applyHandlerTheme, this does nothing before initWithActivity, but it calls
        // switchTheme instead of applyTheme.
        if (titleBarHandler != null) {
            titleBarHandler!!.switchTheme(showWhiteTheme)
        }
    }
}
