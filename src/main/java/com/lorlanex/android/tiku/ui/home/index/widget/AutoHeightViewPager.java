/*
 * A ViewPager whose height follows one page: pages are registered by index with putPageView, and
 * onMeasure measures the page at currentPosition with no height limit and then forces the pager to
 * exactly that height. setCurrentPage records the position and writes the last measured height
 * into the layout params, which asks for a new layout pass so onMeasure runs for the new page. A
 * scrollable flag can make onTouchEvent swallow touches.
 */
package com.lorlanex.android.tiku.ui.home.index.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class AutoHeightViewPager extends ViewPager {

    /**
     * When false, onTouchEvent consumes each touch without handing it to ViewPager; both
     * constructors start it as true.
     */
    private boolean scrollable;

    /**
     * Page views keyed by page index; putting a second view under the same index replaces the
     * first.
     */
    private HashMap<Integer, View> pageViews;

    /**
     * Height of the current page from the latest onMeasure; it stays 0 until a page has been
     * measured, which forces the pager to zero height.
     */
    private int contentHeight = 0;

    private int currentPosition;

    /**
     * Only applies the height when position is below the number of registered pages;
     * setLayoutParams requests a layout, so the stored height is replaced once onMeasure measures
     * the page at the new position. The cast requires the parent to give
     * LinearLayout.LayoutParams.
     */
    public void setCurrentPage(int position) {
        this.currentPosition = position;
        if (pageViews.size() > position) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, contentHeight);
            } else {
                layoutParams.height = contentHeight;
            }
            setLayoutParams(layoutParams);
        }

    }

    public AutoHeightViewPager(@NonNull Context context) {
        super(context);
        pageViews = new LinkedHashMap<>();
        this.scrollable = true;
    }

    public AutoHeightViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pageViews = new LinkedHashMap<>();
        this.scrollable = true;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void putPageView(View view, int index) {
        pageViews.put(index, view);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {// 以当前页面不受限的测量高度作为自身高度

        // Compares the page count with the position, so the keys are expected to run 0, 1, 2 and
        // so on; with pages 0 to 2, position 2 is measured (3 > 2), while position 3 is skipped
        // and the previous height is kept.
        if (pageViews.size() > currentPosition) {
            View view = pageViews.get(currentPosition);
            // UNSPECIFIED lets the page report its full natural height instead of being limited by
            // the parent's height spec.
            view.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            contentHeight = view.getMeasuredHeight();
        }

        // EXACTLY pins the pager to the page height, whatever height spec the parent passed in.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setScrollble(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
