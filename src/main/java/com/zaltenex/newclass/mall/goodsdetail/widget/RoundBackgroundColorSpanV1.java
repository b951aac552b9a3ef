/*
 * A ReplacementSpan that draws its text over a filled rounded rectangle. getSize measures the text
 * at the span's own text size, widens it by a margin based on the corner radius, and stores the
 * result in measuredWidth. draw then reads that stored width, so the rectangle's width comes from
 * the latest getSize call. Padding and text offsets start from dp-based defaults and can be
 * replaced in pixels through setMetrics.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lorlanex.android.platform.utils.DisplayUtils;

@Deprecated
public class RoundBackgroundColorSpanV1 extends ReplacementSpan {
    private int textColor;
    private int backgroundColor;
    private int textSize;
    /**
     * Width from the latest getSize call. Before any call it is 0, so draw falls back to
     * paddingRight for the rectangle's width.
     */
    private int measuredWidth;
    private Context context;
    private int cornerRadius;
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;
    private int textOffsetX, textOffsetY;

    public RoundBackgroundColorSpanV1(Context context, int backgroundColor, int textColor, int textSize, int cornerRadius) {
        super();
        this.context = context;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.cornerRadius = cornerRadius;

        // Defaults are dp values converted to pixels. The background has no left padding, starts
        // 6dp below top, is at least 30dp wide and extends 3dp below the baseline. The text is
        // drawn 6dp right of x and 2dp above the baseline.
        paddingLeft = 0;
        paddingTop = DisplayUtils.dip2px(this.context, 6.0F);
        paddingRight = DisplayUtils.dip2px(this.context, 30.0F);
        paddingBottom = DisplayUtils.dip2px(this.context, 3.0F);
        textOffsetX = DisplayUtils.dip2px(this.context, 6.0F);
        textOffsetY = DisplayUtils.dip2px(this.context, 2.0F);
    }

    /**
     * Values are used as raw pixels and are not converted. They replace the dp defaults set in the
     * constructor.
     */
    public void setMetrics(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom,
                           int textOffsetX, int textOffsetY) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.textOffsetX = textOffsetX;
        this.textOffsetY = textOffsetY;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       @Nullable Paint.FontMetricsInt fm) {
        // This sets the text size on the shared paint so the measurement matches the size draw
        // uses.
        paint.setTextSize(textSize);
        double r = 0.8;
        // Example: 100px of text with cornerRadius 20 gives 100 + 20 * 0.8 = 116. The cast
        // truncates any fraction.
        measuredWidth = (int) ((paint.measureText(text, start, end) + cornerRadius * r));
        return measuredWidth;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        // Left and top are offset by x and top, so the rectangle starts where the span is placed,
        // and it is at least as wide as the measured text.
        RectF rectF = new RectF(x + paddingLeft, top + paddingTop, x + Math.max(paddingRight, measuredWidth), y + paddingBottom);
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        // The text size is set again because the paint passed to draw may not carry the size set
        // in getSize.
        canvas.drawText(text, start, end, (x + textOffsetX), y - textOffsetY, paint);
    }
}
