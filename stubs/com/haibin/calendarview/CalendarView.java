// Stand-in for the unserved haibin CalendarView library: a calendar of month pages and its listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.Map;

public class CalendarView extends FrameLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarMultiSelectListener {
        void onCalendarMultiSelectOutOfRange(Calendar calendar);

        void onCalendarMultiSelect(Calendar calendar, int curSize, int maxSize);
    }

    interface OnInnerDateSelectedListener {
        void onMonthDateSelected(Calendar calendar, boolean isClick);

        void onWeekDateSelected(Calendar calendar, boolean isClick);
    }

    private final CalendarViewDelegate mDelegate;
    private MonthViewPager mMonthPager;

    /**
     * Here the attrs go only to FrameLayout, whereas the library's delegate reads the calendar's
     * sizes, colours and modes from them.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDelegate = new CalendarViewDelegate(context);
        mDelegate.mSelectedCalendar = mDelegate.getCurrentDay();
        mDelegate.mInnerListener = new OnInnerDateSelectedListener() {
            @Override
            public void onMonthDateSelected(Calendar calendar, boolean isClick) {
                mDelegate.mSelectedCalendar = calendar;
                if (mMonthPager != null) {
                    mMonthPager.updateSelected();
                }
            }

            @Override
            public void onWeekDateSelected(Calendar calendar, boolean isClick) {
                onMonthDateSelected(calendar, isClick);
            }
        };
    }

    /** Shows the months with the given month view class (it needs a constructor taking a Context). */
    public void setMonthView(Class<? extends BaseMonthView> monthViewClass) {
        mDelegate.mMonthViewClass = monthViewClass;
        removeAllViews();
        mMonthPager = new MonthViewPager(getContext(), mDelegate);
        if (getParent() instanceof CalendarLayout) {
            mMonthPager.mParentLayout = (CalendarLayout) getParent();
        }
        addView(mMonthPager);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mDelegate.mCalendarSelectListener = listener;
    }

    /** The marked days, keyed by Calendar.toString(). */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mDelegate.mSchemeDatesMap.clear();
        mDelegate.mSchemeDatesMap.putAll(schemes);
        if (mMonthPager != null) {
            for (int i = 0; i < mMonthPager.getChildCount(); i++) {
                BaseMonthView view = (BaseMonthView) mMonthPager.getChildAt(i);
                view.initMonthWithDate(view.getYear(), view.getMonth());
            }
        }
    }
}
