/*
 * Builds its layout in code: a line with the check-in count, a month calendar drawn by
 * DayExerciseSchemeMonthView, and one button for each entry in COUNTS. Each onResume fetches the
 * user's check-in data, which fills in the count and marks the signed days on the calendar, and
 * onDestroy drops the pending request. A button stores its count in preferences and starts
 * DayExerciseActivity with the saved category ids and the last loaded day total.
 */
package com.lorlanex.android.tiku.activity.select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.DayExerciseSchemeMonthView;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.tiku.activity.exercise.DayExerciseActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.home.response.UserDaysCalculateRes;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.yy.android.educommon.log.YLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Daily practice (每日一练): the check-in calendar of this month and the days checked in; choose how
 * many questions, then today's set of the current subject starts.
 */
public class SelectQuestionNumberForDayExerciseActivity extends BaseActivity {
    /**
     * Each value becomes one button labelled with the number and 题; for example, 10 gives 10题.
     */
    private static final int[] COUNTS = {5, 10, 15, 20};
    /** DayExerciseCalendarUtil's sign-in type of a checked-in day. */
    private static final int SCHEME_SIGNED = 100;

    private TextView daysView;
    private CalendarView calendarView;
    /**
     * Total check-in days from the last response; it stays 0 until a response arrives and is
     * passed on when an exercise starts.
     */
    private int daysCount;
    private Subscription checkIns;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SelectQuestionNumberForDayExerciseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        daysView = new TextView(this);
        layout.addView(daysView);
        calendarView = new CalendarView(this, null);
        calendarView.setMonthView(DayExerciseSchemeMonthView.class);
        layout.addView(calendarView);
        for (int count : COUNTS) {
            Button button = new Button(this);
            button.setText(count + "题");
            // The loop variable is captured separately for each button, so the third button starts
            // an exercise of 15.
            button.setOnClickListener(v -> startExercise(count));
            layout.addView(button);
        }
        setContentView(layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // again on coming back, so a day just checked in is marked
        checkIns = ApiFactory.getInstance().getJApi().getUserDaysCalculate(System.currentTimeMillis(), UserHelper.getAuthorization())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> showCheckIns(res.data), e -> YLog.error(this, "check-in days failed", e));
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing drops a response to the latest request that is still in flight, so it is
        // not delivered after the activity is destroyed.
        if (checkIns != null) {
            checkIns.unsubscribe();
        }
        super.onDestroy();
    }

    private void showCheckIns(UserDaysCalculateRes.DataBean data) {
        // A response without data leaves the count text and the calendar as they were.
        if (data == null) {
            return;
        }
        daysCount = data.totalDays;
        daysView.setText("已打卡" + daysCount + "天");
        Map<String, Calendar> marks = new HashMap<>();
        if (data.signDays != null) {
            for (String day : data.signDays) {
                // Each entry must be three dash-separated numbers in year, month, day order; fewer
                // parts or non-digits make the parsing throw.
                String[] ymd = day.split("-");
                Calendar calendar = new Calendar();
                calendar.setYear(Integer.parseInt(ymd[0]));
                calendar.setMonth(Integer.parseInt(ymd[1]));
                calendar.setDay(Integer.parseInt(ymd[2]));
                calendar.setSchemes(Collections.singletonList(new Calendar.Scheme(SCHEME_SIGNED, 0xFF2A7BFF, "已打卡")));
                // Keys are the calendar's own string form, so a day listed twice yields only one
                // mark.
                marks.put(calendar.toString(), calendar);
            }
        }
        calendarView.setSchemeDate(marks);
    }

    private void startExercise(int count) {
        // the exercise takes the chosen count from here (BaseExerciseActivity's question number)
        EduPrefStore.getInstance().setSelectQuestionNum(this, count);
        // Missing category ids fall back to 0; a non-empty value must be a whole number, or
        // parseInt throws.
        String second = EduPrefStore.getInstance().getSecondCategory(this);
        String category = EduPrefStore.getInstance().getCurrentQuestionCategoryId(this);
        DayExerciseActivity.start(this, 0, TextUtils.isEmpty(category) ? 0 : Integer.parseInt(category),
                TextUtils.isEmpty(second) ? 0 : Integer.parseInt(second), daysCount, "首页", System.currentTimeMillis(), "每日一练");
    }
}
