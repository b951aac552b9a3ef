/*
 * Only the reminder flag is shown. isClockEnabled reads a boolean from the private
 * tiku_question_prefs preferences, and JvmStatic lets Java call it as a static method.
 */
package com.lorlanex.android.tiku.ui.dayexercise

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

/** The daily-practice reminder setting; the practice screen only asks whether the reminder is on (off until set). */
class DayExerciseClockSettingActivity : AppCompatActivity() {
    companion object {
        @JvmStatic
        fun isClockEnabled(context: Context): Boolean =
            context.getSharedPreferences("tiku_question_prefs", Context.MODE_PRIVATE).getBoolean("day_exercise_clock_enabled", false)
    }
}
