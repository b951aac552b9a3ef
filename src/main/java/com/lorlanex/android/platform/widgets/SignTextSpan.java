/*
 * Replaces the spanned characters with a tag. getSize reports the tag's width plus its margin so
 * the line leaves room for it, and draw then paints the rounded box and the label at that spot.
 * Both work on a copy of the line's paint set to the span's own text size, so the surrounding text
 * keeps its paint. Padding and margin start at 0 and only count if they are set before the text is
 * laid out.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * A tag drawn in place of the text it spans: its own text on a rounded background, with padding
 * inside and a margin on its right.
 */
public class SignTextSpan extends ReplacementSpan {
    private final String text;
    private final int backgroundColor;
    private final int textSize;
    private final int textColor;
    private final int radius;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private int rightMargin;

    public SignTextSpan(Context context, String text, int backgroundColor, int textSize, int textColor, int radius) {
        this.text = text;
        this.backgroundColor = backgroundColor;
        this.textSize = textSize;
        this.textColor = textColor;
        this.radius = radius;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setRightMargin(int rightMargin) {
        this.rightMargin = rightMargin;
    }

    /**
     * This is the width of the box alone: the label measured at textSize plus the horizontal
     * padding. draw uses the same width, so the right margin stays blank.
     */
    private float tagWidth(Paint paint) {
        Paint p = new Paint(paint);
        p.setTextSize(textSize);
        return paddingLeft + p.measureText(text) + paddingRight;
    }

    @Override
    public int getSize(Paint paint, CharSequence s, int start, int end, Paint.FontMetricsInt fm) {
        // Fractional widths are truncated. fm is not changed, so the line height comes from the
        // surrounding text.
        return (int) (tagWidth(paint) + rightMargin);
    }

    @Override
    public void draw(Canvas canvas, CharSequence s, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = new Paint(paint);
        p.setAntiAlias(true);
        p.setTextSize(textSize);
        Paint.FontMetrics fm = p.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // Centres the label's ascent-to-descent height between the line's top and bottom, then
        // moves up by paddingTop. For example, top 0, bottom 40, text height 20 and paddingTop 4
        // give rectTop 6, and with paddingBottom 4 the box runs from 6 to 34.
        float rectTop = (top + bottom - textHeight) / 2f - paddingTop;
        RectF rect = new RectF(x, rectTop, x + tagWidth(paint), rectTop + paddingTop + textHeight + paddingBottom);
        p.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, p);
        p.setColor(textColor);
        // The baseline is the top of the text area minus ascent, which is negative, so the glyphs
        // land inside the padded box.
        canvas.drawText(text, x + paddingLeft, rectTop + paddingTop - fm.ascent, p);
    }
}
