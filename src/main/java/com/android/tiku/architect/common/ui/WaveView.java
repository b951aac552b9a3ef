/*
 * Fills the area under one sine wave spanning the view's width; an animator drives the phase from
 * 0 to 2π every 2 seconds and redraws on each update, which slides the wave left by one full width
 * per cycle.
 */
package com.android.tiku.architect.common.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A wave along the bottom of the view that keeps rolling from readyToStartAnim() until
 * cancelAnimator().
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;
    private float phase;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x33FFFFFF);
    }

    public void readyToStartAnim() {
        // Cancelled first so repeated calls never leave two animators redrawing.
        cancelAnimator();
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // Linear timing keeps the speed even, and since phases 0 and 2π draw the same wave each
        // repeat restarts without a jump.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    public void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it does not keep redrawing a detached view.
        cancelAnimator();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        float amplitude = h / 8f;
        // The wave centres on three quarters of the height and swings an eighth either way: for h
        // 80, between 50 and 70.
        float base = h - 2 * amplitude;
        path.reset();
        path.moveTo(0, h);
        for (int x = 0; x <= w; x += 4) {
            // Points every 4 pixels; max(w, 1) avoids dividing by zero before the view has a
            // width.
            path.lineTo(x, (float) (base + amplitude * Math.sin(2 * Math.PI * x / Math.max(w, 1) + phase)));
        }
        // Down to the bottom right and closed back to the bottom-left start, so the fill covers
        // everything below the wave.
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
