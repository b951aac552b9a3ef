/*
 * Days and question count are fixed at construction. Clock time (0 until set) and saying (null
 * until set) change only through their setters.
 */
package com.lorlanex.android.tiku.ui.dayexercise

/** One daily-practice poster: days practised, questions done, when, and a saying. */
class DayExerciseShareModel(private val days: Int, private val exerciseCount: Int) {
    private var clockTime: Long = 0
    private var saying: String? = null

    fun getDays(): Int = days

    fun getExerciseCount(): Int = exerciseCount

    fun getClockTime(): Long = clockTime

    fun setClockTime(time: Long) {
        clockTime = time
    }

    fun getSaying(): String? = saying

    fun setSaying(saying: String?) {
        this.saying = saying
    }
}
