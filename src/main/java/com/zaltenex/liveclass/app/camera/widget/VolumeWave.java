/*
 * Draws five bars whose height follows the clamped volume. While running, it animates them by
 * redrawing itself every 120 ms with a growing phase that shifts each bar's ripple.
 */
package com.zaltenex.liveclass.app.camera.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Bars that rise with the speaker's volume (0..1) and ripple while the wave runs.
 */
public class VolumeWave extends View {
    private static final int BARS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float waveHeight;
    private boolean running;
    private int phase;

    public VolumeWave(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    public void setWaveHeight(float waveHeight) {
        // Out-of-range input is clamped: 1.4 becomes 1 and -0.3 becomes 0.
        this.waveHeight = Math.max(0f, Math.min(1f, waveHeight));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Five bars with four equal gaps make nine slots, so a 90-pixel view gives 10-pixel bars
        // at 0, 20, 40, 60 and 80.
        float barWidth = getWidth() / (BARS * 2f - 1);
        for (int i = 0; i < BARS; i++) {
            float ripple = running ? 0.2f + 0.8f * Math.abs((float) Math.sin((i + phase) * 0.9)) : 0.2f;
            // The 0.1 floor keeps the bars visible at silence. With height 100, volume 0.5 and
            // ripple 0.2, h is 10, drawn from 45 to 55.
            float h = getHeight() * Math.max(0.1f, waveHeight * ripple);
            float left = i * 2 * barWidth;
            canvas.drawRect(left, (getHeight() - h) / 2, left + barWidth, (getHeight() + h) / 2, paint);
        }
        // Each running frame schedules the next, so the loop ends on the first draw after stop.
        if (running) {
            phase++;
            postInvalidateDelayed(120);
        }
    }
}
