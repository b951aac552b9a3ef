/*
 * Wraps CountdownAnimation in a full-size transparent PopupWindow, so the countdown text can float
 * anywhere over the screen. start only places the text at x,y inside the popup's frame and starts
 * the count; showing and dismissing the popup are left to the caller. stop cancels the count and
 * drops the listener, so onFinish is never called after it.
 */
package com.zaltenex.liveclass.module.actionbar.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A see-through popup over the whole window that counts down at a given point (window coordinates)
 * before the mic opens.
 */
public class CountdownPopup extends PopupWindow {
    private final TextView textView;
    private final CountdownAnimation animation;

    public CountdownPopup(Context context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout root = new FrameLayout(context);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        root.addView(textView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Not touchable, so taps pass through the popup to the window below while the count runs.
        setTouchable(false);
        animation = new CountdownAnimation(textView);
    }

    public void start(float x, float y, CountdownAnimation.Listener listener) {
        textView.setX(x);
        textView.setY(y);
        animation.start(listener);
    }

    public void stop() {
        animation.stop();
    }
}
