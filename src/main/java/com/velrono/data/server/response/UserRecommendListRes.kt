/*
 * Holds a list of recommended users as ArticleAuthor entries, parsed from JSON by Gson.
 */
package com.velrono.data.server.response

import androidx.annotation.Keep
import com.velrono.data.server.discover.entity.ArticleAuthor
import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

/**
 * The author list defaults to empty rather than null.
 */
@Keep
data class UserRecommendListRes(
        @SerializedName(value = "data")
            val data: List<ArticleAuthor> = emptyList()
): BaseRes()
