/*
 * Drives a 3-2-1 countdown on a TextView with a main-looper Handler. start resets the count and
 * runs tick at once. Each tick shows the number, scales it from half size to full size in 300 ms
 * and reposts itself a second later. After 1 is shown, the next tick finds zero, clears everything
 * and calls the listener, so onFinish comes about three seconds after start.
 */
package com.zaltenex.liveclass.module.actionbar.widget;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * Counts 3, 2, 1 on a text, a second each, each number growing in; then tells its listener.
 */
public class CountdownAnimation {
    public interface Listener {
        void onFinish();
    }

    private static final int SECONDS = 3;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView textView;
    private Listener listener;
    private int remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining == 0) {
                // Copied first because stop clears the listener field.
                Listener l = listener;
                stop();
                if (l != null) {
                    l.onFinish();
                }
                return;
            }
            textView.setText(String.valueOf(remaining));
            textView.setScaleX(0.5f);
            textView.setScaleY(0.5f);
            textView.animate().scaleX(1f).scaleY(1f).setDuration(300).start();
            remaining--;
            handler.postDelayed(this, 1000);
        }
    };

    public CountdownAnimation(TextView textView) {
        this.textView = textView;
    }

    public void start(Listener listener) {
        stop();
        this.listener = listener;
        remaining = SECONDS;
        tick.run();
    }

    public void stop() {
        handler.removeCallbacks(tick);
        listener = null;
    }
}
