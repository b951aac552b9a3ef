/*
 * Response whose "data" entry holds the application record and may be null.
 */
package com.lorlanex.android.tiku.data.mockexam.response

import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

data class MockApplyInfoRes(
    @SerializedName("data") val mockApplyInfoDataBean: MockApplyInfoDataBean?
) : BaseRes()
