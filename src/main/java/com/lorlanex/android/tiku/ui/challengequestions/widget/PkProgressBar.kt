/*
 * Draws a horizontal PK progress bar: a thick round-capped line, in the left colour up to the
 * current progress and the right colour after it, with the challenge_pk_ic icon drawn on top at
 * the progress position. Setting progress or max triggers a redraw. The icon's size is read once
 * in init and sets both how far the icon travels and the inset of the line ends.
 */
package com.lorlanex.android.tiku.ui.challengequestions.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import com.lorlanex.android.platform.widgets.BaseCustomView
import com.lorlanex.android.tiku.R

class PkProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    BaseCustomView(context, attrs, defStyleAttr) {

    var progress = 7
        set(value) {
            // Clamps to the range 0..max. For example, with max 10, setting 15 stores 10 and
            // setting -3 stores 0.
            field = when {
                value < 0 -> {
                    0
                }
                value > max -> {
                    max
                }
                else -> {
                    value
                }
            }

            invalidate()

        }

    var max: Int = 10
        set(value) {
            field = value

            invalidate()
        }

    val paint: Paint

    var leftColor = 0xFFFF8041

    var rightColor = 0xFF3B78ED

    var pkImageHeight = 0
    var pkImageWidth = 0

    var xOffset =0F

    init {

        val options = BitmapFactory.Options()
        // Only the bounds are decoded here, so no pixels are loaded; the size alone is needed for
        // layout maths.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(resources, R.mipmap.challenge_pk_ic, options )

        pkImageHeight = options.outHeight

        pkImageWidth = options.outWidth

        // Half the icon width, so each line end sits under the icon's centre at that end of the
        // track.
        xOffset = 0.5F * pkImageWidth

        paint = Paint()

        paint.strokeCap = Paint.Cap.ROUND
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        paint.strokeWidth = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            7F, resources.displayMetrics
        )

    }



    private fun drawPkIcon(canvas: Canvas) {

        val bitmap = BitmapFactory.decodeResource(resources, R.mipmap.challenge_pk_ic)

        // The icon's left edge moves over width - pkImageWidth pixels. For example, width 300,
        // icon 60 and progress 7 of 10 gives 7 * 240 / 10 = 168.
        val xTranslate = (progress.toFloat() * (width - pkImageWidth) / max)

        when (progress) {
            0 -> {
                canvas.drawBitmap(bitmap, 0F, 0F, null)
            }
            max -> {
                canvas.drawBitmap(bitmap, (width - pkImageWidth).toFloat(), 0F, null)
            }
            else -> {
                canvas.drawBitmap(bitmap, xTranslate, 0F, null)
            }
        }
    }

    private fun drawProgressLine(canvas: Canvas) {
        val xTranslate = progress.toFloat() * (width - pkImageWidth) / max
        val yTranslate = width

        // At max the right segment would have zero length, from width - xOffset to itself, so it
        // is skipped.
        if(progress != max) {
            paint.color = rightColor.toInt()
            canvas.drawLine(xTranslate + xOffset, 0.5F * height, width - xOffset, 0.5F * height, paint)
        }

        // The left segment is drawn last, so it covers the right segment's round cap where the two
        // meet.
        paint.color = leftColor.toInt()
        canvas.drawLine(xOffset, 0.5F * height, xTranslate + xOffset, 0.5F * height, paint)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        Log.i("PkProgressBar", "onDraw: $progress / $max")

        // The line is drawn before the icon so the bitmap paints over the bar.
        drawProgressLine(canvas)
        drawPkIcon(canvas)
    }
}
