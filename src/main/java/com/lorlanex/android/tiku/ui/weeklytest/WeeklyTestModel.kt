package com.lorlanex.android.tiku.ui.weeklytest

import com.android.tiku.architect.model.PaperInfo

/** The head of a week's list: the days the week's papers are open. */
class WeeklyTestTopModel(val startTime: Long, val endTime: Long)

/** One weekly test paper, and whether the user has saved progress in it. */
class WeeklyTestModel(val paperInfo: PaperInfo, val isRecord: Boolean)
