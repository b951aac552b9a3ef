/*
 * Runs one linear pass of text across the view. start always stops any pass already in flight;
 * running and the Callback report a pass's start and end, and stop ends a pass without onFinish.
 */
package com.zaltenex.liveclass.module.title.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A notice that runs once across the title bar, from the right edge until it has left on the left.
 */
public class MarqueeNotice extends FrameLayout {
    public interface Callback {
        void onStart();

        void onFinish();
    }

    /** Pixels a second. */
    private static final float SPEED = 120f;
    private final TextView textView;
    private Callback callback;
    /**
     * True only from start until the pass ends or stop runs; it guards onFinish.
     */
    private boolean running;

    public MarqueeNotice(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setSingleLine(true);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER_VERTICAL));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isRunning() {
        return running;
    }

    public void start(CharSequence text) {
        stop();
        textView.setText(text);
        // Sets the text's width to its measured width, so text longer than the view is not
        // narrowed to it.
        textView.getLayoutParams().width = (int) Math.ceil(textView.getPaint().measureText(text.toString()));
        textView.requestLayout();
        setVisibility(VISIBLE);
        running = true;
        if (callback != null) {
            callback.onStart();
        }
        // The text starts at the right edge and ends one text-width past the left. Width 600 and
        // text 240 give 600 to -240: 840 px at 120 px/s takes 7000 ms. Before the first layout
        // getWidth() is 0, so the text then starts at the left edge.
        float from = getWidth();
        float to = -textView.getPaint().measureText(text.toString());
        textView.setTranslationX(from);
        textView.animate().translationX(to).setInterpolator(new LinearInterpolator())
                .setDuration((long) ((from - to) / SPEED * 1000))
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Also reached when stop cancels the animation; running is already false
                        // then, so onFinish is skipped.
                        if (running) {
                            running = false;
                            setVisibility(INVISIBLE);
                            if (callback != null) {
                                callback.onFinish();
                            }
                        }
                    }
                }).start();
    }

    public void stop() {
        // Cleared before cancel, so the end callback that the cancel triggers sees it false.
        running = false;
        textView.animate().cancel();
        setVisibility(INVISIBLE);
    }
}
