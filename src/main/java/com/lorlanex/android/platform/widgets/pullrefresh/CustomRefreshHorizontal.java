/*
 * Decides, for each touch gesture, whether this horizontal refresh layout or its parent should own
 * the drag. On ACTION_DOWN it records the raw touch point and tells the parent not to intercept.
 * On the first move whose distance from that point passes the system touch slop, it keeps that
 * lock for horizontal-dominant drags and releases it for vertical ones, then stops deciding until
 * the next down. It also keeps its own copy of the load-more listener so callers can read it back.
 */
package com.lorlanex.android.platform.widgets.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class CustomRefreshHorizontal extends SmartRefreshHorizontal {

    /**
     * Raw screen position of the last ACTION_DOWN; every move measures its distance against it.
     */
    int lastRawX = 0;
    int lastRawY = 0;
    /**
     * True from ACTION_DOWN until the direction decision is made or the gesture ends; while true,
     * each move re-checks the slop.
     */
    boolean pendingIntercept;
    /**
     * Distance in pixels a touch must travel before it counts as a drag, scaled for the device.
     */
    private int touchSlop;

    private OnLoadMoreListener loadMoreListener;


    public CustomRefreshHorizontal(Context context) {
        this(context, null);
    }

    public CustomRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private void setParentDisallowIntercept(boolean disallow) {
        ViewParent parent = this.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int rawX = (int) ev.getRawX();
        int rawY = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture up front, so the parent cannot take the first moves before
                // the direction is known.
                pendingIntercept = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = 0;
                int deltaY = 0;
                // Distance is measured from the down point, so slow drags still add up until they
                // pass the slop and trigger the decision.
                deltaX += Math.abs(rawX - lastRawX);
                deltaY += Math.abs(rawY - lastRawY);
                // once the slop is passed, keep the parent out only for mostly horizontal drags
                if (pendingIntercept && (deltaX > touchSlop || deltaY > touchSlop)) {
                    // For example, with a slop of 16, a move 20 px sideways and 8 px down gives 20
                    // > 16 and 20 >= 8, so the parent stays locked out; equal distances also count
                    // as horizontal.
                    if (deltaX >= deltaY) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    // Clearing the flag makes the first decision final for the rest of the
                    // gesture.
                    pendingIntercept = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                pendingIntercept = false;
                break;
            case MotionEvent.ACTION_UP:
                pendingIntercept = false;
                break;
        }

        // Updated on down only, so every move compares against the down position.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastRawX = rawX;
            lastRawY = rawY;
        }
        // The base layout receives every event whatever was decided for the parent, so its own
        // drag handling still runs.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        // Stored here because the base class offers no getter; getOnLoadMoreListener returns this
        // copy.
        this.loadMoreListener = loadMoreListener;
        return super.setOnLoadMoreListener(loadMoreListener);
    }

    public OnLoadMoreListener getOnLoadMoreListener(){
        return this.loadMoreListener;
    }
}
