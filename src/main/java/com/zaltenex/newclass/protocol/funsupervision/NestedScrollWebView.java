/*
 * A WebView that shares its vertical drags with a nested-scrolling parent. onTouchEvent offers
 * each move to the parent both before and after the view's own scroll, shifts a copy of the event
 * by what the parent took, and accumulates that shift in mNestedOffsetY so later events of the
 * same gesture stay in step. Nested scrolling starts on ACTION_DOWN and stops on up, cancel or any
 * pointer change. Every NestedScrollingChild method forwards to mChildHelper, which each
 * constructor creates through initChildHelper.
 */
package com.zaltenex.newclass.protocol.funsupervision;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.lorlanex.android.platform.widgets.HqWebView;

public class NestedScrollWebView extends HqWebView implements NestedScrollingChild {

    public static final String TAG = NestedScrollWebView.class.getSimpleName();

    /**
     * The y of the previous event, reduced by any amount the parent consumed.
     */
    private int mLastMotionY;

    private NestedScrollingChildHelper mChildHelper;
    /**
     * The total shift applied to events during the current gesture, reset on every ACTION_DOWN.
     */
    private int mNestedOffsetY;
    private final int[] mScrollConsumed = new int[2];
    private final int[] mScrollOffset = new int[2];

    public NestedScrollWebView(Context context) {
        super(context);
        initChildHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChildHelper();
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initChildHelper();
    }

    /**
     * Each constructor calls this after super, so mChildHelper exists before the overridden
     * setNestedScrollingEnabled uses it.
     */
    private void initChildHelper() {
        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);  // 使用NestedScroll要先把它激活
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        int yPos;
        int actionMasked;
        int dY;
        // The copy is taken before ev is offset, so it keeps the unshifted coordinates; only the
        // move branch hands the copy to the WebView.
        MotionEvent vtev = MotionEvent.obtain(ev);

        actionMasked = MotionEventCompat.getActionMasked(ev);
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            mNestedOffsetY = 0;
        }
        // yPos is read before the offset is applied, so dY is computed from raw positions.
        yPos = (int) ev.getY();
        ev.offsetLocation(0, mNestedOffsetY);
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                mLastMotionY = yPos;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // dY is positive when the finger moves up; for example 500 then 480 gives 20.
                dY = mLastMotionY - yPos;
                // When the parent takes part of the move first, dY is reduced and both the copy
                // and mNestedOffsetY are shifted, using the values the helper wrote into the two
                // arrays.
                if (dispatchNestedPreScroll(0, dY, mScrollOffset, mScrollConsumed)) {
                    dY -= mScrollOffset[1];
                    vtev.offsetLocation(0, mScrollConsumed[1]);
                    mNestedOffsetY += mScrollConsumed[1];
                }
                // mLastMotionY is stored in the shifted frame so that the next move's dY does not
                // count the parent's share again.
                mLastMotionY = yPos - mScrollConsumed[1];
                final int scrollY = getScrollY();
                // The view's own share stops at scroll 0; for example scrollY 5 and dY -20 give
                // dyConsumed -5, and -15 is left over for the parent.
                final int newScrollY = Math.max(0, scrollY + dY);
                final int dyConsumed = newScrollY - scrollY;
                final int dyUnconsumed = dY - dyConsumed;
                // The leftover is offered to the parent after the view's share, and whatever the
                // parent consumed moves the copy, mNestedOffsetY and mLastMotionY.
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, mScrollConsumed)) {
                    mLastMotionY -= mScrollConsumed[1];
                    vtev.offsetLocation(0, mScrollConsumed[1]);
                    mNestedOffsetY += mScrollConsumed[1];
                }
                result = super.onTouchEvent(vtev);
                vtev.recycle();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            // Adding or lifting a second pointer also ends nested scrolling for the gesture.
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                this.stopNestedScroll();
                result = super.onTouchEvent(ev);
                break;
        }
        // Actions not listed in the switch return false and are not passed to the WebView.
        return result;

    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

}
