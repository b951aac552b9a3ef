/*
 * A ConstraintLayout that can draw a rounded stroke on top of its children. The stroke width,
 * colour and corner radius are read once from XML attributes into a STROKE paint. dispatchDraw
 * paints the stroke after the children so it sits in front of them, but only while the show flag,
 * off by default, is on.
 */
package com.lorlanex.android.platform.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.zaltenex.newclass.order.R

class ForegroundStrokeConstraintLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * These values are read only in init, so changing them later would not update strokePaint.
     */
    private var strokeWidth = 0
    private var strokePaint: Paint = Paint()
    private var strokeColor = 0
    private var cornerRadius = 0
    private var showForegroundStroke = false

    init {
        val typeArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.ForegroundStrokeConstraintLayout)
        strokeWidth = typeArray.getDimensionPixelSize(R.styleable.ForegroundStrokeConstraintLayout_fsl_stroke_width, 0)
        strokeColor = typeArray.getColor(R.styleable.ForegroundStrokeConstraintLayout_fsl_stroke_color, 0)
        cornerRadius = typeArray.getDimensionPixelSize(R.styleable.ForegroundStrokeConstraintLayout_fsl_corner_radius, 0)
        typeArray.recycle()

        strokePaint.apply {
            isAntiAlias = true
            color = strokeColor
            strokeWidth = this@ForegroundStrokeConstraintLayout.strokeWidth.toFloat()
            style = Paint.Style.STROKE
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (showForegroundStroke && canvas != null) {
            // The rectangle is inset by half the stroke width so the whole line stays inside the
            // view. For example, a 4 px stroke on a 100x50 view gives the rectangle 2,2 to 98,48.
            canvas.drawRoundRect(
                strokeWidth * 0.5f,
                strokeWidth * 0.5f,
                width - strokeWidth * 0.5f,
                height - strokeWidth * 0.5f,
                cornerRadius.toFloat(),
                cornerRadius.toFloat(),
                strokePaint)
        }
    }

    fun getShowForegroundStroke() = showForegroundStroke

    fun setShowForegroundStroke(value: Boolean) {
        showForegroundStroke = value
        // postInvalidate queues a redraw so the stroke appears or disappears on the next frame,
        // and it can be called off the UI thread.
        postInvalidate()
    }
}
