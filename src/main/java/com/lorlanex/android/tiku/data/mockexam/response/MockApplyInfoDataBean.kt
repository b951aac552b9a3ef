/*
 * Holds one mock exam application record, filled by Gson from the JSON keys named in each
 * annotation.
 */
package com.lorlanex.android.tiku.data.mockexam.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor and any field
 * absent from the JSON stays 0.
 */
data class MockApplyInfoDataBean(
    @SerializedName("mockCategoryId") val mockCategoryId: Int = 0,
    @SerializedName("mockExamId") val mockExamId: Int = 0,
    @SerializedName("secondCategory") val secondCategory: Int = 0,
    @SerializedName("uid") val uid: Long = 0,
    @SerializedName("userAnswerId") val userAnswerId: Long = 0,
    @SerializedName("id") val id: Int = 0,
    @SerializedName("categoryId") val categoryId: Int = 0
)
