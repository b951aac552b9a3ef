/*
 * Draws a progress ring. fraction() clamps progress to 0..max and inverts it for the countdown
 * type, and onDraw turns that share into a sweep from the top and places an optional dot at the
 * end of the sweep. Every setter stores its value and calls invalidate, so a change shows on the
 * next frame.
 */
package com.zaltenex.ghost.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with the progress, a dot at the arc's end. Of type
 * TYPE_COUNTDOWN the arc shows what is left (max - progress) instead. Colours are RGB; a colour
 * given without alpha is drawn opaque.
 */
public class CircleProgressBar extends View {

    public static final int TYPE_COUNTDOWN = 200;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Any value other than TYPE_COUNTDOWN, including the default 0, fills the ring with the
     * progress.
     */
    private int type;
    private int max = 100;
    private int progress;
    private float dotRadius;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Round caps extend each end of the arc by half the stroke width.
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        dotPaint.setStyle(Paint.Style.FILL);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setArcColor(int color) {
        arcPaint.setColor(opaque(color));
        invalidate();
    }

    public void setArcStrokeWidth(float width) {
        arcPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setDotColor(int color) {
        dotPaint.setColor(opaque(color));
        invalidate();
    }

    public void setDotRadius(float radius) {
        dotRadius = radius;
        invalidate();
    }

    public void setMax(int max) {
        // max is kept at least 1, so fraction() never divides by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    private static int opaque(int color) {
        // A colour whose top byte is 0 gets full alpha: 0x3366CC becomes 0xFF3366CC. A fully
        // transparent colour therefore cannot be set.
        return (color >>> 24) == 0 ? color | 0xFF000000 : color;
    }

    /** The share of the ring drawn, 0 to 1. */
    float fraction() {
        // With max 100, progress 130 clamps to 100 and -5 clamps to 0. Progress 25 gives 0.25, or
        // 0.75 for the countdown type.
        float done = Math.max(0, Math.min(max, progress)) / (float) max;
        return type == TYPE_COUNTDOWN ? 1 - done : done;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by half the stroke width or by the dot radius, whichever is larger, so
        // neither the ring nor the dot is clipped at the view's edges.
        float inset = Math.max(arcPaint.getStrokeWidth() / 2, dotRadius);
        oval.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        float sweep = 360 * fraction();
        // A start angle of -90 is the top of the ring, and a positive sweep runs clockwise on the
        // canvas.
        canvas.drawArc(oval, -90, sweep, false, arcPaint);
        if (dotRadius > 0) {
            // The dot sits on the oval at the end angle of the sweep. At fraction 0.25 the sweep
            // is 90 and the angle is 0, so the dot lands at the rightmost point.
            double angle = Math.toRadians(sweep - 90);
            float cx = oval.centerX() + (float) (oval.width() / 2 * Math.cos(angle));
            float cy = oval.centerY() + (float) (oval.height() / 2 * Math.sin(angle));
            canvas.drawCircle(cx, cy, dotRadius, dotPaint);
        }
    }
}
