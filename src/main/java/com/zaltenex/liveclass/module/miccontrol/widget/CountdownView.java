/*
 * Counts down on a main-thread Handler, one tick a second, rewriting the prompt on each tick.
 * Reaching zero and a click both stop the ticks and then call confirm() from CommonPopupView.
 */
package com.zaltenex.liveclass.module.miccontrol.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.zaltenex.liveclass.common.widget.CommonPopupView;

/**
 * 上麦倒计时: 从3秒数到0后确认(打开麦克风); 点击则立即确认
 */
public class CountdownView extends CommonPopupView {
    public static final int SECONDS = 3;

    private final TextView textView;
    /**
     * Bound to the main looper so every tick runs on the UI thread and may update textView.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // After start() shows 3, the ticks show 2, then 1, then reach 0, which confirms three
            // seconds after start.
            remaining--;
            if (remaining <= 0) {
                stop();
                confirm();
            } else {
                show();
                handler.postDelayed(this, 1000);
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(v -> {
            stop();
            confirm();
        });
    }

    /** 重新从头开始倒计时 */
    public void start() {
        // Drops any pending tick so a restart never leaves two chains counting down at once.
        handler.removeCallbacks(tick);
        remaining = SECONDS;
        show();
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }

    private void show() {
        textView.setText("老师邀请你发言，" + remaining + "秒后打开麦克风");
    }
}
