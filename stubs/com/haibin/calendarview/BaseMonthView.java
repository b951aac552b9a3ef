// Stand-in for the unserved haibin CalendarView library: a month laid out as rows of seven days.
package com.haibin.calendarview;

import android.content.Context;

public abstract class BaseMonthView extends BaseView {

    MonthViewPager mMonthViewPager;
    /** The rows of the month view, and how many days of the next month end it. */
    int mLineCount;
    int mNextDiff;
    private int mYear;
    private int mMonth;

    public BaseMonthView(Context context) {
        super(context);
    }

    /** Lays out the given month (1-12) and selects the calendar's selected day if it is in it. */
    final void initMonthWithDate(int year, int month) {
        mYear = year;
        mMonth = month;
        mItems = CalendarUtil.initCalendarForMonthView(year, month, mDelegate.getCurrentDay(), mDelegate.getWeekStart());
        int nextDiff = 0;
        for (int i = mItems.size() - 1; i >= 0 && !mItems.get(i).isCurrentMonth(); i--) {
            nextDiff++;
        }
        mNextDiff = nextDiff;
        mLineCount = mItems.size() / 7;
        mDelegate.applySchemes(mItems);
        updateSelected();
        requestLayout();
        invalidate();
    }

    /** Marks again the day the calendar has selected. */
    final void updateSelected() {
        mCurrentItem = mDelegate.mSelectedCalendar == null ? -1 : mItems.indexOf(mDelegate.mSelectedCalendar);
        if (mCurrentItem >= 0 && !mItems.get(mCurrentItem).isCurrentMonth()) {
            mCurrentItem = -1;
        }
        invalidate();
    }

    int getYear() {
        return mYear;
    }

    int getMonth() {
        return mMonth;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = mLineCount * mItemHeight;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** Called for each cell before it is drawn, with its top left corner. */
    protected void onLoopStart(int x, int y) {
    }

    @Override
    protected Calendar getIndex() {
        if (mItemWidth == 0 || mItemHeight == 0 || mItems == null) {
            return null;
        }
        int column = (int) ((mX - mDelegate.getCalendarPadding()) / mItemWidth);
        if (column >= 7) {
            column = 6;
        }
        int row = (int) (mY / mItemHeight);
        int position = row * 7 + column;
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }
}
