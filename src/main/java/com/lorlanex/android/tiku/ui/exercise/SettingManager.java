/*
 * A process-wide singleton that caches settings in memory and loads them lazily. The exercise mode
 * is read from the exercise_setting preferences on first use and written back on every save.
 * Auto-switch comes from PrefUtils on first use, but setAutoSwitch changes only the cached value.
 */
package com.lorlanex.android.tiku.ui.exercise;

import android.content.Context;

import com.lorlanex.android.tiku.TikuApp;
import com.lorlanex.android.tiku.storage.sp.PrefUtils;
import com.lorlanex.android.tiku.ui.dayexercise.filter.ExerciseMode;

/** The answering screens' settings: the exercise mode (kept across launches) and moving on after an answer. */
public class SettingManager {
    private static final SettingManager INSTANCE = new SettingManager();
    private ExerciseMode exerciseMode;
    private Boolean autoSwitch;
    private boolean pkMode;

    public static SettingManager getInstance() {
        return INSTANCE;
    }

    private static android.content.SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("exercise_setting", Context.MODE_PRIVATE);
    }

    public ExerciseMode getExerciseMode() {
        if (exerciseMode == null) {
            // The stored int is an ordinal; with nothing saved it is 0, which gives MODE_TEST.
            exerciseMode = ExerciseMode.values()[prefs(TikuApp.getInstance()).getInt("exercise_mode", 0)];
        }
        return exerciseMode;
    }

    public void saveExerciseMode(Context context, ExerciseMode mode) {
        exerciseMode = mode;
        // apply writes asynchronously, but the cache was updated first, so reads in this process
        // see the new mode at once.
        prefs(context).edit().putInt("exercise_mode", mode.ordinal()).apply();
    }

    /** In study mode a wrong choice shows the answer at once. */
    public boolean isStudyMode() {
        return getExerciseMode() == ExerciseMode.MODE_STUDY_EXERCISE;
    }

    public boolean isAutoSwitch() {
        if (autoSwitch == null) {
            autoSwitch = PrefUtils.INSTANCE.isAutoSwitchEnabled(TikuApp.getInstance());
        }
        return autoSwitch;
    }

    public void setAutoSwitch(boolean autoSwitch) {
        // Kept in memory only; the next launch reads PrefUtils again.
        this.autoSwitch = autoSwitch;
    }

    /** Set while a challenge (PK) is answered. */
    public void setPkMode(boolean pkMode) {
        this.pkMode = pkMode;
    }
}
