/*
 * A text view that draws a horizontal rule under every text line before drawing the text. The rule
 * is 2dp thick and brown by default, and the setters can change it. onMeasure adds bottom padding
 * so that the lowered rule under the last line stays inside the view.
 */
package com.zaltenex.newclass.member.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatTextView;

public class UnderlineTextView extends AppCompatTextView {

    private Paint linePaint;

    public UnderlineTextView(Context context) {
        super(context);
        initPaint(context);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context);
    }

    private void initPaint(Context context) {
        linePaint = new Paint();
        // The stroke is given in pixels, so 2dp at density 3 becomes 6px.
        linePaint.setStrokeWidth(dpToPx(2));
        linePaint.setColor(Color.parseColor("#FF865846"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Empty text returns before super.onDraw, so neither rules nor text are drawn.
        if (TextUtils.isEmpty(getText())) {
            return;
        }

        // Each rule sits this far above the bottom of its line.
        int offset = dpToPx(2);

        final int lineCount = getLineCount();
        final Layout layout = getLayout();

        Log.i("55555555", "getLeft : " + getLeft() + " /getPaddingLeft() ： " + getPaddingLeft());

        for (int i = 0; i < lineCount; i++) {
            int currentXStart = getPaddingLeft();
            int currentXEnd = getRight() - getPaddingRight();

            Log.i("55555555", "currentXStart : " + currentXStart + " /currentXEnd ： " + currentXEnd);

            Log.i("55555555", "getLineTop : " + layout.getLineTop(i) + " /getLineBottom ： " + layout.getLineBottom(i)+" /layout.getHeight() "+layout.getHeight());
            Log.i("55555555", "getLineDescent : " + layout.getLineDescent(i) + "/getLineAscent " + layout.getLineAscent(i)+
                    "/getLineBaseline  : "+layout.getLineBaseline(i));

            // 最后一行下移半个行间距，其余行上移半个行间距
            if (i == lineCount - 1) {
                // The last line is lowered by half the extra spacing. For example, a bottom of 60,
                // top padding 0, offset 6 and extra spacing 10 give y = 59, while any other line
                // would get 60 - 6 - 5 = 49.
                float target = layout.getLineBottom(i) + getPaddingTop() - offset + ((int) (getLineSpacingExtra() / 2));
                canvas.drawLine(currentXStart, target, currentXEnd, target, linePaint);
            } else {
                float target = layout.getLineBottom(i) + getPaddingTop() - offset - ((int) (getLineSpacingExtra() / 2));
                canvas.drawLine(currentXStart, target, currentXEnd, target, linePaint);
            }
        }

        // Drawing the rules first lets the text paint over them.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Bottom padding is reserved for the extra spacing plus the stroke, so the last line's
        // lowered underline stays inside the view. Set before measuring: a changed padding drops
        // the text layout, and a text set later (the level, once loaded) would then not be measured.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (int) (getLineSpacingExtra() + linePaint.getStrokeWidth()));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        Log.i("55555555", "getLineHeight : " + getLineHeight() + " /getHeight ： " + getHeight());

    }

    private int dpToPx(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel, so 2dp at density 2.75 gives 5.5 + 0.5 = 6.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int floatToFixed(float value) {
        // The value is scaled by 2^24, then half a unit (2^23) is added and the result is shifted
        // back, which rounds to the nearest integer. For example, 2.5 gives 3, 2.4 gives 2 and
        // -2.5 gives -2.
        return (int) ((long) (value * (1 << 24)) + (1 << 23) >> 24);
    }

    public void setLineColor(int color) {
        // The new color shows on the next draw.
        linePaint.setColor(color);
    }


    public void setLineStrokeWidth(int stroke) {
        // Unlike the default, this width is taken in raw pixels, not dp.
        linePaint.setStrokeWidth(stroke);
    }
}
