// Stand-in for the unserved haibin CalendarView library: pages of month views, one month a page.
package com.haibin.calendarview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public final class MonthViewPager extends ViewPager {

    /** Pages before and after the month of today. */
    static final int MONTHS_AROUND = 120;

    private final CalendarViewDelegate mDelegate;
    CalendarLayout mParentLayout;

    MonthViewPager(Context context, CalendarViewDelegate delegate) {
        super(context);
        mDelegate = delegate;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // Pages span 120 months either side of today here, while the library derives the
                // page count from its minimum and maximum dates.
                return MONTHS_AROUND * 2 + 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                BaseMonthView view = newMonthView();
                int months = mDelegate.getCurrentDay().getYear() * 12 + mDelegate.getCurrentDay().getMonth() - 1
                        + position - MONTHS_AROUND;
                view.mMonthViewPager = MonthViewPager.this;
                view.mParentLayout = mParentLayout;
                view.setup(mDelegate);
                view.initMonthWithDate(months / 12, months % 12 + 1);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        setCurrentItem(MONTHS_AROUND);
    }

    private BaseMonthView newMonthView() {
        try {
            return mDelegate.mMonthViewClass.getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            throw new IllegalStateException("month view " + mDelegate.mMonthViewClass, e);
        }
    }

    /** Marks the selected day again on every month page. */
    void updateSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            ((BaseMonthView) getChildAt(i)).updateSelected();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every page is six rows high here, whereas the library sizes the pager to the rows of the
        // shown month when it fits the month.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(6 * mDelegate.getCalendarItemHeight(), MeasureSpec.EXACTLY));
    }
}
