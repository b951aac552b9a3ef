/*
 * Keeps all of these values in one private preferences file. Times are System.currentTimeMillis
 * stamps and read back as 0 when never written. The two once-a-day reminders work as a pair: a
 * check that is true unless the stored stamp falls on today's date, and a mark that stamps the
 * current time. The caller therefore checks before showing a reminder and marks after. Most
 * functions are @JvmStatic and are called from Java as PrefUtils.name(...), but the two
 * auto-switch functions lack it and need PrefUtils.INSTANCE.
 */
package com.lorlanex.android.tiku.storage.sp

import android.content.Context
import android.content.SharedPreferences
import android.text.format.DateUtils

/**
 * The question screens' small settings and dates: when the day exercise (check-in) and a chapter
 * exercise were last opened, the exit reminders (at most one a day, can be turned off), the class's
 * mock exam and weekly test switches, and whether answering moves to the next question.
 */
object PrefUtils {
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("tiku_question_prefs", Context.MODE_PRIVATE)

    /**
     * Writes the key that getLastSignInTime reads.
     */
    @JvmStatic
    fun markDayExerciseOpened(context: Context) =
        prefs(context).edit().putLong("last_sign_in_time", System.currentTimeMillis()).apply()

    @JvmStatic
    fun markChapterExerciseOpened(context: Context) =
        prefs(context).edit().putLong("last_exercise_time", System.currentTimeMillis()).apply()

    @JvmStatic
    fun getLastSignInTime(context: Context): Long = prefs(context).getLong("last_sign_in_time", 0)

    @JvmStatic
    fun getLastExerciseTime(context: Context): Long = prefs(context).getLong("last_exercise_time", 0)

    @JvmStatic
    fun getLastMockExamTime(context: Context): Long = prefs(context).getLong("last_mock_exam_time", 0)

    @JvmStatic
    fun getLastWeeklyTestTime(context: Context): Long = prefs(context).getLong("last_weekly_test_time", 0)

    /** 1 when the class's mock exam is on. */
    @JvmStatic
    fun getMockExamSwitch(context: Context, classCode: Int): Int = prefs(context).getInt("mock_exam_switch_$classCode", 0)

    /** 1 when the class's weekly test is on. */
    @JvmStatic
    fun getWeeklyTestSwitch(context: Context, classCode: Int): Int = prefs(context).getInt("weekly_test_switch_$classCode", 0)

    /**
     * Each class has its own key, e.g. class 12 uses "weekly_test_switch_12"; classes never set
     * read as 0.
     */
    @JvmStatic
    fun setWeeklyTestSwitch(context: Context, classCode: Int, value: Int) =
        prefs(context).edit().putInt("weekly_test_switch_$classCode", value).apply()

    /**
     * Unset means enabled: reminders show until the user turns them off.
     */
    @JvmStatic
    fun isExitTipEnabled(context: Context): Boolean = prefs(context).getBoolean("exit_tip_enabled", true)

    @JvmStatic
    fun setExitTipEnabled(context: Context, enabled: Boolean) =
        prefs(context).edit().putBoolean("exit_tip_enabled", enabled).apply()

    /** No exit reminder has been shown today. */
    @JvmStatic
    fun canShowExitTip(context: Context): Boolean = !DateUtils.isToday(prefs(context).getLong("exit_tip_time", 0))

    /**
     * A stamp at 23:50 blocks the reminder until midnight. At 00:05 the next day isToday is false,
     * judged in the device's time zone, so canShowExitTip is true again. Before the first mark the
     * stamp is 0, which is never today.
     */
    @JvmStatic
    fun markExitTipShown(context: Context) =
        prefs(context).edit().putLong("exit_tip_time", System.currentTimeMillis()).apply()

    /** The report's "solutions not seen yet" reminder has not been shown today. */
    @JvmStatic
    fun shouldShowReportBackDialog(context: Context): Boolean = !DateUtils.isToday(prefs(context).getLong("report_back_dialog_time", 0))

    @JvmStatic
    fun setReportBackDialogShown(context: Context) =
        prefs(context).edit().putLong("report_back_dialog_time", System.currentTimeMillis()).apply()

    /**
     * Unset means answering moves on to the next question.
     */
    fun isAutoSwitchEnabled(context: Context): Boolean = prefs(context).getBoolean("auto_switch", true)

    fun setAutoSwitchEnabled(context: Context, enabled: Boolean) =
        prefs(context).edit().putBoolean("auto_switch", enabled).apply()
}
