/*
 * Runs a looping banner that advances by itself. One self-reposting runnable steps to the next
 * page, and a scroll-state listener moves the pager off either copy page once it settles. The
 * runnable is posted from setAdapter and onAttachedToWindow and removed on detach, and each post
 * first removes the pending one, so only one chain runs at a time.
 */
package com.lorlanex.android.platform.widgets.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Banner pager over a LoopPagerAdapter (a copy of the last page in front, of the first at the end):
 * it starts on the first real page, jumps from a copy to its real page when scrolling stops, and
 * moves on by itself every changeDelay milliseconds while attached.
 */
public class LoopViewPager extends ViewPager {
    private int changeDelay = 4000;

    /**
     * Smooth-scrolls one page on and posts itself again. It stops once the adapter has two pages
     * or fewer, until setAdapter or attaching posts it anew.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            if (adapter != null && adapter.getCount() > 2) {
                setCurrentItem(getCurrentItem() + 1);
                postDelayed(this, changeDelay);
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
                PagerAdapter adapter = getAdapter();
                if (state != SCROLL_STATE_IDLE || adapter == null || adapter.getCount() <= 2) {
                    return;
                }
                // Four items make six pages. Settling on page 0 (the last item's copy) jumps to
                // page 4, and settling on page 5 (the first item's copy) jumps to page 1. The jump
                // has no animation because both pages show the same content.
                if (getCurrentItem() == 0) {
                    setCurrentItem(adapter.getCount() - 2, false);
                } else if (getCurrentItem() == adapter.getCount() - 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }

    public int getChangeDelay() {
        return changeDelay;
    }

    public void setChangeDelay(int changeDelay) {
        this.changeDelay = changeDelay;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Drops a pending step first, so a new adapter never starts a second timer chain.
        removeCallbacks(next);
        super.setAdapter(adapter);
        if (adapter != null && adapter.getCount() > 2) {
            setCurrentItem(1, false);
            postDelayed(next, changeDelay);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(next);
        PagerAdapter adapter = getAdapter();
        if (adapter != null && adapter.getCount() > 2) {
            postDelayed(next, changeDelay);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
