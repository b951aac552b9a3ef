/*
 * Draws a rounded bar in the middle third of the view: grey while closed, white while open, with a
 * green fill rising from the bottom in proportion to the volume. Each setter changes the state and
 * invalidates the view, and onDraw reads that state. Closing and stopAnimation both reset the
 * volume to zero.
 */
package com.zaltenex.liveclass.module.actionbar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The mic button: a mic drawn green while open (filled up to the speaker's volume), grey while closed.
 */
public class MicView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean open;
    private int volume;

    public MicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showOpen() {
        open = true;
        invalidate();
    }

    public void showClosed() {
        open = false;
        volume = 0;
        invalidate();
    }

    /** Volume 0..100. */
    public void setVolume(int volume) {
        // Clamped, so 150 becomes 100 and -5 becomes 0.
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    public void stopAnimation() {
        volume = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() / 3f;
        float left = w;
        paint.setColor(open ? Color.WHITE : Color.GRAY);
        canvas.drawRoundRect(left, 0, left + w, getHeight(), w / 2, w / 2, paint);
        if (open && volume > 0) {
            paint.setColor(Color.GREEN);
            // For example, a height of 90 and a volume of 50 give a top of 45, filling the lower
            // half.
            float top = getHeight() * (1 - volume / 100f);
            canvas.drawRoundRect(left, top, left + w, getHeight(), w / 2, w / 2, paint);
        }
    }
}
