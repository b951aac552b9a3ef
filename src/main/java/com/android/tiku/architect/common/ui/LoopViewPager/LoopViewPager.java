/*
 * Once a scroll settles on an end copy it jumps without animation to the matching real page, so
 * swiping and the timer can go round without end. The timer is one Runnable posted on the view:
 * setAdapter and onAttachedToWindow start it, it re-posts itself after each step, and
 * removeCallbacks in stopImageTimerTask and onDetachedFromWindow ends it.
 */
package com.android.tiku.architect.common.ui.LoopViewPager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.android.tiku.architect.common.ui.LoopPagerAdapter;

/**
 * Banner pager over a LoopPagerAdapter whose list holds a copy of the last page in front and of
 * the first page at the end: it starts on the first real page, jumps from a copy to its real page
 * when scrolling stops, and moves on by itself every few seconds until stopImageTimerTask().
 */
public class LoopViewPager extends ViewPager {
    private static final long INTERVAL = 4000;

    /**
     * Moves one page on with animation and schedules the next step; it stops re-posting once the
     * adapter is gone or has a single page.
     */
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = LoopViewPager.super.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                setCurrentItem(getCurrentItem() + 1);
                postDelayed(this, INTERVAL);
            }
        }
    };

    public LoopViewPager(Context context) {
        this(context, null);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                PagerAdapter adapter = LoopViewPager.super.getAdapter();
                // Jumps only when idle so a running scroll is not cut off; a list of two or fewer
                // has no real page between copies to jump to.
                if (state != SCROLL_STATE_IDLE || adapter == null || adapter.getCount() <= 2) {
                    return;
                }
                int count = adapter.getCount();
                // With three real pages the list has 5 items: index 0 jumps to 3 and index 4 jumps
                // to 1.
                if (getCurrentItem() == 0) {
                    setCurrentItem(count - 2, false);
                } else if (getCurrentItem() == count - 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Removes a pending step first so switching adapters never leaves two timers running.
        stopImageTimerTask();
        super.setAdapter(adapter);
        if (adapter != null && adapter.getCount() > 2) {
            // Index 1 is the first real page, since index 0 holds the copy of the last.
            setCurrentItem(1, false);
            postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    public LoopPagerAdapter getAdapter() {
        // Assumes every adapter set here is a LoopPagerAdapter; the class's own code reads
        // super.getAdapter() so it never relies on this cast.
        return (LoopPagerAdapter) super.getAdapter();
    }

    public void stopImageTimerTask() {
        removeCallbacks(mNext);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Cleared first so reattaching does not queue a second step.
        stopImageTimerTask();
        PagerAdapter adapter = super.getAdapter();
        if (adapter != null && adapter.getCount() > 2) {
            postDelayed(mNext, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopImageTimerTask();
        super.onDetachedFromWindow();
    }
}
