/*
 * Week header for the daily exercise calendar, where only an exact DayExerciseWeekBar instance,
 * and not a subclass, inflates its own layout and background in the constructor and applies the
 * delegate's week text size and colour in setup.
 */
package com.haibin.calendarview;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * 周/星期 控件， 便于使用继承周视图
 */

public class DayExerciseWeekBar extends WeekBar {

    public DayExerciseWeekBar(Context context) {
        super(context);
        if (DayExerciseWeekBar.class.getName().equals(getClass().getName())) {
            // 加载默认layout
            LayoutInflater.from(context).inflate(com.android.tiku.chrp.R.layout.day_exercise_cv_week_bar, this, true);
            // 设置周视图背景
            this.setBackgroundResource(com.android.tiku.chrp.R.drawable.day_exercise_bg_calendarlayout);
        }
    }

    @Override
    void setup(CalendarViewDelegate delegate) {
        super.setup(delegate);
        if (DayExerciseWeekBar.class.getName().equalsIgnoreCase(getClass().getName())) {
            // 控制weekbar的字体大小和颜色
            setTextSize(delegate.getWeekTextSize());
            setTextColor(delegate.getWeekTextColor());
        }
    }
}
