/*
 * Replaces its characters with a stroked rounded frame that encloses the same text in another
 * colour. getSize reserves the text width plus padding on both sides, and draw paints the frame
 * and the text into exactly that width.
 */
package com.android.tiku.architect.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a tag: inside a rounded frame of the given colour, in the given text colour.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {
    private final int frameColor;
    private final int textColor;
    private final float radius;
    private final float padding;

    public RoundedBackgroundSpan(Context context, int frameColor, int textColor, int radius) {
        this.frameColor = frameColor;
        this.textColor = textColor;
        this.radius = radius;
        // Padding is 4dp converted to pixels, e.g. 8px at density 2; radius is used as given,
        // without density scaling.
        this.padding = 4 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the span keeps the line height. Example: text measuring 40px at
        // density 2 takes up 40 + 2×8 = 56px.
        return Math.round(paint.measureText(text, start, end) + 2 * padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        float width = paint.measureText(text, start, end) + 2 * padding;
        int color = paint.getColor();
        // The paint is shared with the surrounding text, so its colour and style are saved here
        // and restored at the end.
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(frameColor);
        // The frame spans from the line's top to its bottom, inset by one pixel at each edge.
        canvas.drawRoundRect(new RectF(x, top + 1, x + width, bottom - 1), radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(color);
        paint.setStyle(style);
    }
}
