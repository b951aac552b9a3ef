/*
 * A title bar with a left icon, a centred title and a right icon, built from an inflated layout
 * binding that is added as the view's only child. The constructor reads styleable attributes for
 * margins, icons and title text, size and boldness, then wires all three views to this view's
 * onClick. The left icon finishes the host activity unless a left listener is set. The title and
 * right icon only forward to their listeners. Every click is also reported to SensorsData
 * auto-tracking.
 */
package com.lorlanex.android.platform.widgets

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorlanex.android.platform.utils.DisplayUtils
import com.lorlanex.android.platform.widget.R
import com.lorlanex.android.platform.widget.databinding.PlatformWidgetTitleBarBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class TitleBarV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), View.OnClickListener {

    private var leftClickListener: OnLeftClickListener? = null
    private var rightClickListener: OnRightClickListener? = null
    private var titleClickListener: OnTitleClickListener? = null
    /**
     * The binding is inflated without attaching, before init runs, so init can configure the
     * children and then add the root itself.
     */
    val binding = PlatformWidgetTitleBarBinding.inflate(LayoutInflater.from(context), this, false)
    init {

        // 自定义View属性初始化
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBarV2)
        // Each margin falls back to a dimen resource when the attribute is absent.
        val leftMargin = ta.getDimensionPixelSize(R.styleable.TitleBarV2_left_drawable_margin,
            resources.getDimensionPixelSize(R.dimen.title_bar_left_margin_default))
        val rightMargin = ta.getDimensionPixelSize(R.styleable.TitleBarV2_right_drawable_margin,
            resources.getDimensionPixelSize(R.dimen.title_bar_right_margin_default))
        val middleMargin = ta.getDimensionPixelSize(R.styleable.TitleBarV2_middle_text_margin,
            resources.getDimensionPixelSize(R.dimen.title_bar_middle_margin_default))

        // 设置中间的文字间距
        (binding.titleBarTvTitle.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // The same margin is applied on both sides of the title, keeping it centred between
            // the icons.
            marginStart = middleMargin
            marginEnd = middleMargin
        }

        // 设置左侧图片间距
        (binding.titleBarIvLeft.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            // The this qualifier is needed because the local leftMargin shadows the layout
            // parameter inside apply.
            this.leftMargin = leftMargin
        }

        // 设置右侧图片间距
        (binding.titleBarIvRight.layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            this.rightMargin = rightMargin
        }

        // 设置图片资源
        try {
            // 设置左侧图片
            var resId = ta.getDrawable(R.styleable.TitleBarV2_left_drawable)
            // getDrawable returns null when the attribute is absent, which keeps the image from
            // the layout.
            resId?.let {
                binding.titleBarIvLeft.setImageDrawable(it)
            }

            // 设置右侧图片
            resId = ta.getDrawable(R.styleable.TitleBarV2_right_drawable)
            resId?.let {
                binding.titleBarIvRight.setImageDrawable(it)
            }
        } catch (e: Exception) {
            // A failure while loading either icon is only printed, so the rest of the attributes
            // are still applied.
            e.printStackTrace()
        }

        // 设置标题文字属性
        var text = ta.getString(R.styleable.TitleBarV2_title_text)
        // A missing title attribute gives null, which leaves the title empty.
        binding.titleBarTvTitle.text = text
        // 设置标题文字大小
        var textSize = ta.getDimensionPixelSize(R.styleable.TitleBarV2_title_text_size,
            resources.getDimensionPixelSize(R.dimen.title_bar_title_size_default))
        // The size is read in pixels, but setTextSize(float) takes sp, so it is converted back
        // through DisplayUtils.pxToSp.
        binding.titleBarTvTitle.setTextSize(DisplayUtils.pxToSp(context, textSize))
        // 设置标题文字是否加粗
        val textBold = ta.getBoolean(R.styleable.TitleBarV2_title_text_bold, false)
        if (textBold) {
            // Boldness comes from fake bold on the paint, so the typeface itself is unchanged.
            binding.titleBarTvTitle.paint.isFakeBoldText = true
        }
        // 设置标题单行省略
        binding.titleBarTvTitle.setSingleLine()
        // Together with single-line mode, long titles are cut at the end with an ellipsis.
        binding.titleBarTvTitle.ellipsize = TextUtils.TruncateAt.END
        // The typed array is recycled only after the last attribute read.
        ta.recycle()

        bindClickListeners()
        // The binding root becomes the only child of this ConstraintLayout.
        addView(binding.root)
    }

    fun setOnLeftClickListener(l: OnLeftClickListener?) {
        leftClickListener = l
    }

    fun setOnTitleClickListener(l: OnTitleClickListener?) {
        titleClickListener = l
    }

    fun setOnRightClickListener(l: OnRightClickListener?) {
        rightClickListener = l
    }

    fun getTitle(): CharSequence? {
        return binding.titleBarTvTitle.text
    }

    fun setTitle(text: CharSequence?) {
        binding.titleBarTvTitle.text = text
    }

    /**
     * Expects one of the View visibility constants, such as VISIBLE, INVISIBLE or GONE.
     */
    fun setRightViewVisibility(visibility: Int) {
        binding.titleBarIvRight.visibility = visibility
    }

    /**
     * 为左右图标和标题设置点击监听
     */
    private fun bindClickListeners() {
        binding.titleBarIvLeft.setOnClickListener(this)
        binding.titleBarIvRight.setOnClickListener(this)
        binding.titleBarTvTitle.setOnClickListener(this)
    }

    @SensorsDataInstrumented
    override fun onClick(v: View) {
        // Views are told apart by their layout ids, so renaming an id in the layout breaks this
        // dispatch.
        if (v.id == R.id.title_bar_iv_left) {
            if(leftClickListener != null)
                leftClickListener?.onLeftClick(v, this)
            else
                (context as? Activity)?.finish()
        } else if (v.id == R.id.title_bar_tv_title) {
            if (titleClickListener != null) titleClickListener?.onTitleClick(v, this)
        } else if (v.id == R.id.title_bar_iv_right) {
            if (rightClickListener != null) rightClickListener?.onRightClick(v, this)
        }
        // Tracking runs after the handler for each click on any of the three views, including
        // clicks that finish the activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Each listener receives the clicked view and this title bar.
     */
    interface OnTitleClickListener {
        fun onTitleClick(view: View?, titleBar: TitleBarV2?)
    }

    interface OnLeftClickListener {
        fun onLeftClick(view: View?, titleBar: TitleBarV2?)
    }

    interface OnRightClickListener {
        fun onRightClick(view: View?, titleBar: TitleBarV2?)
    }
}
