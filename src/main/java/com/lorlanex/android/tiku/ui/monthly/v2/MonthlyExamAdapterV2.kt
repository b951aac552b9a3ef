package com.lorlanex.android.tiku.ui.monthly.v2

import android.app.Activity
import com.lorlanex.android.tiku.ui.monthly.MonthlyExamAdapter

/** The monthly exam papers of the second version's list, which has no month head. */
class MonthlyExamAdapterV2(activity: Activity) : MonthlyExamAdapter(activity)
