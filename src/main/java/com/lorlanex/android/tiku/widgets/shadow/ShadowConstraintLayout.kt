/*
 * A ConstraintLayout that draws a shadow under its content area, trims its children to rounded
 * corners and draws a border over them. The constructor reads offsets, radius, colors and the
 * shadow sides once, then reserves padding on those sides so the shadow fits inside the view.
 * onSizeChanged turns that padding into the content rectangle and the optional border rectangle.
 * dispatchDraw uses both on every frame in a fixed order: shadow, then children in an offscreen
 * layer with the corners erased, then border. One Paint and one Path are shared by all three
 * steps, and each step calls utilReset on the paint afterwards.
 */
package com.lorlanex.android.tiku.widgets.shadow

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.lorlanex.android.tiku.R
import kotlin.math.abs
import kotlin.properties.Delegates

/**
 * <h2>ConstraintLayout可配置阴影</h2>
 *
 * 将要显示阴影的控件放在ShadowConstraintLayout内部，然后通过padding值调整控件的布局范围。
 * 此外，配置ShadowConstraintLayout的裁剪范围，即mCornerRadius和mBorderWidth
 *
 * 注：
 * 1. app:layout_constraintLeft_toLeftOf="parent" 可调整内部控件的位置
 *
 * <h3>使用案例</h3>
 * ```
 * <com.lorlanex.android.tiku.widgets.shadow.ShadowConstraintLayout
 * android:id="@+id/shadowLayoutExample6"
 * android:layout_width="wrap_content"
 * android:layout_height="wrap_content"
 * android:layout_marginHorizontal="8dp"
 * android:layout_marginVertical="2dp"
 * android:paddingEnd="10dp"
 * android:paddingBottom="2dp"
 *
 * app:slm_dx="0dp"
 * app:slm_dy="2dp"
 * app:slm_shadowSides="bottom|right"
 * app:slm_shadowColor="#40131313"
 * app:slm_shadowRadius="6dp"
 * app:slm_cornerRadius="15dp"
 * app:slm_borderWidth="1dp"
 * android:background="@android:color/white"
>
 *     <ImageView
 *     android:layout_width="30dp"
 *     android:layout_height="30dp"
 *     android:background="@drawable/bg_message_unread"
 *     android:src="@mipmap/ic_message_comment"
 *     app:layout_constraintEnd_toEndOf="parent"
 *     app:layout_constraintTop_toTopOf="parent"/>
 * </com.lorlanex.android.tiku.widgets.shadow.ShadowConstraintLayout>
 * ```
 */
class ShadowConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {

        const val debug = false
        const val default_dx = 0F // 阴影水平偏移
        const val default_dy = 0F // 阴影竖直偏移
        const val default_shadowRadius = 0F // 阴影的宽度
        const val default_cornerRadius = 0F // 内容部分的圆角
        const val default_shadowColor = Color.BLACK // 阴影的颜色
        const val default_borderWidth = 0F // 边框的宽度
        const val default_borderColor = Color.RED // 边框的颜色

        /**
         * These are bit flags that slm_shadowSides combines, so FLAG_SIDES_ALL is 15 = 1|2|4|8.
         */
        private const val FLAG_SIDES_LEFT = 8
        private const val FLAG_SIDES_TOP = 1
        private const val FLAG_SIDES_RIGHT = 2
        private const val FLAG_SIDES_BOTTOM = 4
        private const val FLAG_SIDES_ALL = 15

        const val default_shadowSides = FLAG_SIDES_ALL
    }

    // 默认方案是给当前ShadowConstraintLayout控件加padding，在控件内部进行绘制
    private var mDx = default_dx // 阴影向右偏移
    private var mDy = default_dy // 阴影向下偏移
    private var mShadowRadius = default_shadowRadius // 阴影范围
    @ColorInt
    private var mShadowColor = default_shadowColor // 阴影颜色，整个控件大小内部的符合条件的阴影颜色
    private var mCornerRadius = default_cornerRadius // 控件的圆角
    private var mBorderWidth = default_borderWidth // 控件的边框的宽度
    @ColorInt
    private var mBorderColor = default_borderColor // 控件的边框的颜色
    private var mShadowSides = FLAG_SIDES_ALL // 显示阴影的边，例如：上/下/左/右

    private var mPaint: Paint = createPaint(default = Color.WHITE)
    private var mHelpPaint: Paint = createPaint(default = Color.RED)

    /**
     * Reading this before the first onSizeChanged throws IllegalStateException, so drawing relies
     * on layout having run first.
     */
    private var mContentRF: RectF by Delegates.notNull() // 当前控件内容的Rect
    /**
     * This stays null until onSizeChanged computes a positive inset, so with a zero border width
     * drawBorder draws nothing.
     */
    private var mBorderRF: RectF? = null // 当前控件边框的范围
    private var mPath: Path = Path()
    private var mXfermode: PorterDuffXfermode by Delegates.notNull()

    /**
     * Attributes must be read before processPadding, because the padding is derived from the
     * radius and offsets. Its setPadding call replaces the padding the superclass constructor
     * applied from XML.
     */
    init {
        initAttributes(context, attrs)
        initDrawAttributes()
        processPadding()
        // The whole view is kept on a software layer so that the shadow layer set on mPaint is
        // rendered when drawing the rounded rectangle.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * The shadow goes under the children and the border over them, so reordering these calls
     * changes what covers what.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (canvas == null) {
            return
        }
        helpGreenCurtain(canvas, false)
        drawShadow(canvas)
        drawChild(canvas) {
            super.dispatchDraw(it)
        }
        drawBorder(canvas)
    }

    // region 初始化

    private fun initAttributes(context: Context, attrs: AttributeSet?) {
        val typedAttributes: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ShadowLayout)
        try {
            mShadowColor = typedAttributes.getColor(
                R.styleable.ShadowLayout_slm_shadowColor,
                default_shadowColor
            )
            mShadowRadius = typedAttributes.getDimension(
                R.styleable.ShadowLayout_slm_shadowRadius,
                dpf2pxf(context, default_shadowRadius)
            )
            // Offsets fall back to the raw 0F defaults, unlike the other dimensions.
            mDx = typedAttributes.getDimension(R.styleable.ShadowLayout_slm_dx, default_dx)
            mDy = typedAttributes.getDimension(R.styleable.ShadowLayout_slm_dy, default_dy)
            mCornerRadius = typedAttributes.getDimension(
                R.styleable.ShadowLayout_slm_cornerRadius,
                dpf2pxf(context, default_cornerRadius)
            )
            mBorderColor = typedAttributes.getColor(
                R.styleable.ShadowLayout_slm_borderColor,
                default_borderColor
            )
            mBorderWidth = typedAttributes.getDimension(
                R.styleable.ShadowLayout_slm_borderWidth,
                dpf2pxf(context, default_borderWidth)
            )
            // A missing attribute means shadow and padding on all four sides.
            mShadowSides =
                typedAttributes.getInt(R.styleable.ShadowLayout_slm_shadowSides, FLAG_SIDES_ALL)
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            typedAttributes.recycle()
        }
    }

    private fun initDrawAttributes() {
        mXfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT) // 擦除被覆盖的内容
    }

    // endregion

    // region 绘制

    /**
     * 绘制阴影
     *
     * @param canvas Canvas
     */
    private fun drawShadow(canvas: Canvas) {
        canvas.save()
        // Example: radius 6px, dx 0, dy 2px casts a shadow 2px lower than the content rectangle,
        // blurred 6px around it.
        mPaint.setShadowLayer(mShadowRadius, mDx, mDy, mShadowColor)
        canvas.drawRoundRect(mContentRF, mCornerRadius, mCornerRadius, mPaint)
        mPaint.utilReset()
        canvas.restore()
    }

    /**
     * 裁剪ChildView的内容<br/>
     * 擦除PorterDuff.Mode.DST_OUT的区域，也就是挖洞，ChildView超出缺损的部分
     *
     * @param canvas Canvas
     * @param block (Canvas)->Unit 需要裁剪的内容的分发
     */
    private fun drawChild(canvas: Canvas, block: (Canvas) -> Unit) {
        // The separate full-canvas layer means the DST_OUT erase below only touches the children
        // drawn into it, while the shadow already on the canvas is left intact.
        canvas.saveLayer(
            0F, 0F, canvas.width.toFloat(), canvas.height.toFloat(),
            mPaint, Canvas.ALL_SAVE_FLAG
        )
        block(canvas)

        // 挖洞，擦除ChildView超出缺损的部分
        // 矩形与圆角矩形都按Direction.CW方向添加，EVEN_ODD填充规则只填充两者之间的区域，达到擦除的效果
        mPath.addRect(mContentRF, Path.Direction.CW)
        mPath.addRoundRect(
            mContentRF,
            mCornerRadius, mCornerRadius, Path.Direction.CW
        )
        mPath.fillType = Path.FillType.EVEN_ODD
        mPaint.xfermode = mXfermode
        canvas.drawPath(mPath, mPaint)
        mPaint.utilReset()
        // Resetting keeps the shapes from piling up in the shared path across frames.
        mPath.reset()
        // Restoring composites the trimmed layer back onto the canvas.
        canvas.restore()
    }

    /**
     * 绘制最上层的边框
     *
     * @param canvas Canvas
     */
    private fun drawBorder(canvas: Canvas) {
        mBorderRF?.let {
            canvas.save()
            // The stroke is centred on the rectangle's edge, so half its width falls on each side.
            mPaint.strokeWidth = mBorderWidth
            mPaint.style = Paint.Style.STROKE
            mPaint.color = mBorderColor
            canvas.drawRoundRect(it, mCornerRadius, mCornerRadius, mPaint)
            mPaint.utilReset()
            canvas.restore()
        }
    }
    // endregion

    // region 处理padding

    /**
     * 按阴影半径和偏移量给显示阴影的边设置padding，为阴影留出绘制空间
     */
    private fun processPadding() {
        // Example: shadowRadius 6px, dy 2px, sides bottom|right (4|2 = 6) give padding left 0, top
        // 0, right 6, bottom 8. The toInt call truncates fractions.
        val paddingX = (mShadowRadius + abs(mDx)).toInt()
        val paddingY = (mShadowRadius + abs(mDy)).toInt()
        val left = if (mShadowSides.containsFlag(FLAG_SIDES_LEFT)) paddingX else 0
        val top = if (mShadowSides.containsFlag(FLAG_SIDES_TOP)) paddingY else 0
        val right = if (mShadowSides.containsFlag(FLAG_SIDES_RIGHT)) paddingX else 0
        val bottom = if (mShadowSides.containsFlag(FLAG_SIDES_BOTTOM)) paddingY else 0
        setPadding(left, top, right, bottom)
    }


    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: w = 100, h = 50 with right padding 6 and bottom padding 8 gives (0, 0, 94, 42).
        // Shadow, child trimming and border all use this rectangle.
        mContentRF = RectF(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            (w - paddingRight).toFloat(),
            (h - paddingBottom).toFloat()
        )
        // The border rectangle is inset by a third of the border width, so a 3px border sits 1px
        // inside the content edge.
        val helf = mBorderWidth / 3
        if (helf > 0) {
            mBorderRF = RectF(
                mContentRF.left + helf,
                mContentRF.top + helf,
                mContentRF.right - helf,
                mContentRF.bottom - helf
            )
        }
    }

    // endregion
}
