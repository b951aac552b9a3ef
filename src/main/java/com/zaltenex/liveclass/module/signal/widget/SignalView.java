/*
 * Draws three rising bars, lighting a number of them derived from the level, and redraws on each
 * setLevel.
 */
package com.zaltenex.liveclass.module.signal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zaltenex.liveclass.module.signal.model.SignalLevel;

/**
 * Signal bars: three lit when the network is good, two when bad, one when very bad.
 */
public class SignalView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SignalLevel level = SignalLevel.Good;

    public SignalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(SignalLevel level) {
        this.level = level;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Good gives 3, Bad 2, VeryBad 1; a single lit bar is red, more lit bars are white, and
        // unlit bars are gray.
        int lit = 3 - level.ordinal();
        // Five equal slots, with bars in slots 0, 2 and 4; at width 100 the bars span 0–20, 40–60
        // and 80–100.
        float barWidth = getWidth() / 5f;
        for (int i = 0; i < 3; i++) {
            paint.setColor(i < lit ? (lit == 1 ? Color.RED : Color.WHITE) : Color.GRAY);
            // Bars start at 2/3, 1/3 and 0 of the height, so each bar is taller than the one
            // before it.
            float top = getHeight() * (2 - i) / 3f;
            canvas.drawRect(i * 2 * barWidth, top, i * 2 * barWidth + barWidth, getHeight(), paint);
        }
    }
}
