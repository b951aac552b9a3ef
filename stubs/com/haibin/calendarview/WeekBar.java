// Stand-in for the unserved haibin CalendarView library: the row of weekday names above the days.
package com.haibin.calendarview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WeekBar extends LinearLayout {

    private static final String[] NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * This constructor adds no children, so setup and the text setters find no cells until seven
     * TextViews are added. The library's week bar inflates its own row of seven.
     */
    public WeekBar(Context context) {
        super(context);
    }

    /** Names the seven day cells from the calendar's first day of the week on. */
    void setup(CalendarViewDelegate delegate) {
        List<TextView> cells = textViews(this, new ArrayList<TextView>());
        if (cells.size() == 7) {
            for (int i = 0; i < 7; i++) {
                cells.get(i).setText(NAMES[(delegate.getWeekStart() - 1 + i) % 7]);
            }
        }
    }

    protected void setTextSize(int size) {
        for (TextView cell : textViews(this, new ArrayList<TextView>())) {
            cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    protected void setTextColor(int color) {
        for (TextView cell : textViews(this, new ArrayList<TextView>())) {
            cell.setTextColor(color);
        }
    }

    private static List<TextView> textViews(ViewGroup group, List<TextView> out) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                out.add((TextView) child);
            } else if (child instanceof ViewGroup) {
                textViews((ViewGroup) child, out);
            }
        }
        return out;
    }
}
