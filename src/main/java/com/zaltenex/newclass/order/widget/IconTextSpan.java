/*
 * Replaces the spanned characters with its own text drawn as a pill. getSize reports the width as
 * the measured text plus padding on both sides. draw fills a rounded rectangle of that width,
 * centred vertically between the line's top and bottom, then draws the text on the baseline y.
 */
package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import com.lorlanex.android.platform.utils.DisplayUtils;

/** Draws the spanned text as a badge: the text on a rounded rectangle of the given height. */
public class IconTextSpan extends ReplacementSpan {
    private final Context mContext;
    private final int backgroundColor;
    private final String text;
    private final int height;
    private final int textColor;
    /**
     * Padding stays 0 unless setPadding is called, and then the badge is exactly as wide as the
     * text.
     */
    private int padding;

    public IconTextSpan(Context context, int bgColor, String text, int height, int textColor) {
        this.mContext = context;
        this.backgroundColor = bgColor;
        this.text = text;
        this.height = height;
        this.textColor = textColor;
    }

    /** The room on each side of the text, in dp. */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence t, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (paint.measureText(text) + 2 * DisplayUtils.dip2px(mContext, padding));
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence t, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int width = getSize(paint, t, start, end, null);
        // Example: top 0, bottom 60 and height 40 give rectTop 10, so the rectangle spans 10 to
        // 50.
        float rectTop = (top + bottom - height) / 2f;
        paint.setAntiAlias(true);
        paint.setColor(backgroundColor);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(new RectF(x, rectTop, x + width, rectTop + height), height / 2f, height / 2f, paint);
        paint.setColor(textColor);
        canvas.drawText(text, x + DisplayUtils.dip2px(mContext, padding), y, paint);
    }
}
