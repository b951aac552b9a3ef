/*
 * Acts as a loading-status view and also as a nested-scrolling child, so vertical drags on it are
 * offered to a scrolling parent. dispatchTouchEvent tracks the gesture: a down event starts a
 * vertical nested scroll, each move turns the finger's change in screen Y into a scroll delta for
 * the parent, and an up or cancel event ends it. Each NestedScrollingChild method forwards to a
 * NestedScrollingChildHelper created in init, and every event still reaches the base view
 * afterwards.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import com.lorlanex.android.platform.widgets.LoadingDataStatusView;

public class NestedScrollLoadingDataStatusView extends LoadingDataStatusView implements NestedScrollingChild {

    private static final String TAG = "NestedScrollChildView";
    /**
     * Has no field initializer, so a value assigned during init is not reset when field
     * initializers run after the base constructor.
     */
    private NestedScrollingChildHelper helper;
    private int[] consumed = new int[2];
    private int[] offsetInWindow = new int[2];
    private float lastY;
    private float initY;

    public NestedScrollLoadingDataStatusView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            int action = ev.getActionMasked();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Raw Y is measured relative to the screen, so the delta keeps following the
                    // finger even when the parent moves this view.
                    lastY = ev.getRawY();
                    startNestedScroll(View.SCROLL_AXIS_VERTICAL);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Positive when the finger moves up; for example, lastY 500 and raw Y 480 give
                    // dy 20.
                    float dy = lastY - ev.getRawY();
                    lastY = ev.getRawY();
                    if (dy > 0) {
                        // Upward drags go to the parent first so it can consume them. The int cast
                        // truncates, so a 0.6-pixel move sends 0.
                        boolean consume = dispatchNestedPreScroll(0, (int) dy, consumed, offsetInWindow);
                        dy = consume ? (dy - consumed[1]) : dy;
                        dy = (float) Math.floor(dy);
                    } else {
                        // Downward drags go out as unconsumed scroll; for example, raw Y 520 after
                        // 500 sends dyUnconsumed -20.
                        dispatchNestedScroll(0, 0, 0, (int) (dy - 0), offsetInWindow);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    stopNestedScroll();
                    break;
                case MotionEvent.ACTION_CANCEL:
                    stopNestedScroll();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the nested-scroll handling, even after a caught exception, so the base view
        // still receives every event.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void init() {
        super.init();
        helper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        initY = getY();
    }

    public NestedScrollLoadingDataStatusView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollLoadingDataStatusView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return helper.isNestedScrollingEnabled();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return helper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return helper.hasNestedScrollingParent();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return helper.startNestedScroll(axes);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        helper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return helper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return helper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public void stopNestedScroll() {
        helper.stopNestedScroll();
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return helper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }
}
