package com.zaltenex.newclass.order.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

import com.lorlanex.android.platform.utils.DisplayUtils;

/**
 * Draws its text over a rounded rectangle. The rectangle's left and top edges are fixed offsets
 * from the draw position x and the line top, its right edge follows x plus the larger of the
 * right padding and the measured width, and its bottom edge follows the baseline y.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private Context mContext;
    private int backgroundColor;
    private int textColor;
    private int textSize;
    private int cornerRadius;
    private int textOffsetX;
    private int textOffsetY;
    private int measuredWidth;
    private int rectLeft;
    private int rectTop;
    private int paddingRight;
    private int paddingBottom;

    public RoundBackgroundColorSpan(Context context, int bgColor, int textColor, int textSize, int cornerRadius) {
        super();
        this.mContext = context;
        this.backgroundColor = bgColor;
        this.textColor = textColor;
        this.textSize = textSize;
        this.cornerRadius = cornerRadius;

        rectLeft = 0;
        // Default insets in dp, converted to pixels for this context. Use setLayout to change
        // them.
        rectTop = DisplayUtils.dip2px(this.mContext, 6.0F);
        paddingRight = DisplayUtils.dip2px(this.mContext, 30.0F);
        paddingBottom = DisplayUtils.dip2px(this.mContext, 3.0F);

        textOffsetX = DisplayUtils.dip2px(this.mContext, 6.0F);
        textOffsetY = DisplayUtils.dip2px(this.mContext, 2.0F);
    }

    public void setLayout(int rectLeft, int rectTop, int paddingRight, int paddingBottom, int textOffsetX, int textOffsetY) {
        this.rectLeft = rectLeft;
        this.rectTop = rectTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        this.textOffsetX = textOffsetX;
        this.textOffsetY = textOffsetY;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // 设置背景色
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        // 绘制矩形
        canvas.drawRoundRect(new RectF(x + this.rectLeft, top + this.rectTop, x + Math.max(paddingRight, measuredWidth), y + paddingBottom), cornerRadius, cornerRadius, paint);
        // 设置前景色
        paint.setColor(textColor);
        // Changes the shared Paint's color and size without restoring them, so text drawn with
        // this Paint afterwards inherits them.
        paint.setTextSize(textSize);
        // 绘制文字
        canvas.drawText(text, start, end, x + textOffsetX, y - textOffsetY, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        paint.setTextSize(textSize);
        // Width is the text width plus 0.8 times the corner radius, truncated to an int. For
        // example, 40.5 px of text with a radius of 10 gives 48.
        int width = (int) (paint.measureText(text, start, end) + cornerRadius * 0.8);
        // Recorded here and read by draw for the background's right edge.
        measuredWidth = width;
        return width;
    }
}
