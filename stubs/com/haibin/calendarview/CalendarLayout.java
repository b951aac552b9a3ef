// Stand-in for the unserved haibin CalendarView library: the layout around a calendar, told which row holds the selected day.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * This layout only records the row; the library's layout also folds the month down to one week.
 */
public class CalendarLayout extends LinearLayout {

    /** The row (from 0) of the selected day in the month view. */
    int mSelectedRow;

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** The selected day is at this index of the month view's days. */
    final void updateSelectPosition(int position) {
        mSelectedRow = position / 7;
    }

    /** The selected day is in this week (from 1) of the month. */
    final void updateSelectWeek(int week) {
        mSelectedRow = week - 1;
    }
}
