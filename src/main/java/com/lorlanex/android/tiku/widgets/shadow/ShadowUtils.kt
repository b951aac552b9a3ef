/*
 * Drawing helpers: fill paints, resetting a reused paint, bit-flag tests, dp-to-px conversion and
 * a debug tint.
 */
package com.lorlanex.android.tiku.widgets.shadow

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View

/** A smooth filling paint of this colour. */
fun createPaint(default: Int): Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = default
    style = Paint.Style.FILL
}

/** Back to a plain white fill: no shadow layer, transfer mode or stroke left from the last pass. */
fun Paint.utilReset() {
    reset()
    isAntiAlias = true
    color = Color.WHITE
    style = Paint.Style.FILL
}

/**
 * Parsed as (this and flag) == flag, so every bit of flag must be set. Examples: 6.containsFlag(2)
 * is true, 6.containsFlag(10) is false, and a flag of 0 is always true.
 */
fun Int.containsFlag(flag: Int): Boolean = this and flag == flag

fun dpf2pxf(context: Context, dp: Float): Float = dp * context.resources.displayMetrics.density

/** Debug aid: tints the whole view green to show its bounds when on. */
fun View.helpGreenCurtain(canvas: Canvas, on: Boolean) {
    if (on) canvas.drawColor(0x5500FF00)
}
