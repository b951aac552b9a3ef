package com.lorlanex.android.tiku.ui.monthly

import com.android.tiku.architect.model.PaperInfo

/** The head of a month's list: the month that ends at endTime. */
class MonthlyExamTopModel(val endTime: Long)

/** One monthly exam paper of the month of endTime, and whether the user has saved progress in it. */
class MonthlyExamModel(val paperInfo: PaperInfo, val isRecord: Boolean, val endTime: Long)
