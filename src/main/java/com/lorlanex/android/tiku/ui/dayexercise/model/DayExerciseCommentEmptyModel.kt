package com.lorlanex.android.tiku.ui.dayexercise.model

/** The row over a report's comments that asks for one; isEmpty: no comment yet. */
class DayExerciseCommentEmptyModel(val isEmpty: Boolean = true)
