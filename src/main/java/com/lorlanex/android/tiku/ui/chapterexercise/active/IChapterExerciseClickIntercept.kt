/*
 * Only interceptClick must be implemented; onExercisePageChanged does nothing by default.
 */
package com.lorlanex.android.tiku.ui.chapterexercise.active

import android.app.Activity

/** Lets the screen on top decide whether a chapter-exercise click goes on. */
interface IChapterExerciseClickIntercept {
    fun interceptClick(activity: Activity): Boolean

    fun onExercisePageChanged(activity: Activity) {}
}
