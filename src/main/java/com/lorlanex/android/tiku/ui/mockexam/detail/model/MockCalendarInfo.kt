package com.lorlanex.android.tiku.ui.mockexam.detail.model

/** A calendar reminder for a mock exam: what to add, when, and how long before to alert. */
data class MockCalendarInfo(
    val title: String,
    val description: String,
    val startTime: Long,
    val endTime: Long,
    val remindMinutes: Int,
    val hasAlarm: Boolean
)
