package com.lorlanex.android.tiku.activity.select;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.LinearLayout;

import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;

/** Daily practice (每日一练): choose how many questions, then today's set of the current category starts. */
public class SelectQuestionNumberForDayExerciseActivity extends BaseActivity {
    private static final int[] COUNTS = {5, 10, 15, 20};

    public static void start(Context context) {
        context.startActivity(new Intent(context, SelectQuestionNumberForDayExerciseActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int count : COUNTS) {
            Button button = new Button(this);
            button.setText(count + "题");
            button.setOnClickListener(v -> startExercise(count));
            layout.addView(button);
        }
        setContentView(layout);
    }

    private void startExercise(int count) {
        String second = EduPrefStore.getInstance().getSecondCategory(this);
        int secondId = TextUtils.isEmpty(second) ? 0 : Integer.parseInt(second);
        // DayExerciseActivity.start's extras; the screen is named by class name so this one compiles without it.
        startActivity(new Intent().setClassName(this, "com.lorlanex.android.tiku.activity.exercise.DayExerciseActivity")
                .putExtra("extra_tech_id", 0L).putExtra("extra_category_id", secondId)
                .putExtra("extra_second_category_id", secondId).putExtra("extra_daysCount", count)
                .putExtra("extra_from_page", "首页").putExtra("extra_dateTime", System.currentTimeMillis())
                .putExtra("extra_page_title", "每日一练"));
        finish();
    }
}
