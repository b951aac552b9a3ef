/*
 * A ViewPager whose scrollable flag, true by default, gates both touch entry points. With the flag
 * false, the pager ignores all drags but still changes page through setCurrentItem.
 */
package com.lorlanex.android.tiku.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The home screen's pager: swiping between pages can be turned off, so only the bottom tabs
 * change the page.
 */
public class IndexViewPager extends ViewPager {
    private boolean scrollable = true;

    public IndexViewPager(Context context) {
        super(context);
    }

    public IndexViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false both here and in onTouchEvent keeps the pager from claiming any gesture,
        // so its children still receive their touches.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
