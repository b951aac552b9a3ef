/*
 * Draws a grey 270-degree track, then a blue arc whose sweep is the same share of 270 as progress
 * is of max, then the whole-number percentage; the setters only store values and invalidate, so
 * onDraw works out all geometry from the current size on every draw.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An open ring (270 degrees, gap at the bottom) filled to progress/max, with the percentage in
 * its centre.
 */
public class ArcProgress extends View {
    private static final float ARC = 270f;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int max = 100;
    private int progress;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        // A max of zero or less is ignored, so onDraw never divides by zero.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Clamped to 0..max, so the blue arc never sweeps past the track.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a twelfth of the shorter side and the ring is inset by half a stroke on
        // each side, so the round caps stay inside the view; for 240x240 the stroke is 20, size
        // 220 and the rect 10..230.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        float size = Math.min(getWidth(), getHeight()) - stroke;
        rect.set((getWidth() - size) / 2, (getHeight() - size) / 2, (getWidth() + size) / 2, (getHeight() + size) / 2);
        // Angles run clockwise from three o'clock, so 135 starts at the lower left and a 270 sweep
        // ends at 45, lower right, leaving the gap at the bottom.
        float start = 90 + (360 - ARC) / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(rect, start, ARC, false, paint);
        paint.setColor(0xFF0B86E5);
        canvas.drawArc(rect, start, ARC * progress / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size / 5);
        // Integer division rounds down, so 37 of 50 shows 74%; the baseline is lowered by size/15
        // to bring the digits near the centre.
        canvas.drawText(progress * 100 / max + "%", getWidth() / 2f, getHeight() / 2f + size / 15, paint);
    }
}
