/*
 * Models the body of a FAQ solution search reply as Gson reads it: the BaseRes subclass holds a
 * nullable list of result records. Each record's SerializedName annotations map snake_case JSON
 * keys to camelCase properties. Every property has a default, so a key absent from the JSON leaves
 * zero or an empty string in its place.
 */
package com.velrono.data.server.faq.response

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName
import com.lorlanex.android.platform.server.BaseRes

@Keep
class SearchSolutionQuestionRes : BaseRes() {
    /**
     * Stays null when the reply has no data key, so callers must handle null as well as an empty
     * list.
     */
    var data: List<SearchSolutionQuestionData>? = null

    /**
     * questionId is the only Long here. The created and updated times and isFrozen are read as
     * Int.
     */
    @Keep
    data class SearchSolutionQuestionData(
            @SerializedName(value = "category_id")
            val categoryId: Int = 0,

            @SerializedName(value = "collection_num")
            val collectionNum: Int = 0,

            @SerializedName(value = "content_text")
            val contentText: String = "",

            @SerializedName(value = "created_time")
            val createdTime: Int = 0,

            @SerializedName(value = "first_category")
            val firstCategory: Int = 0,

            @SerializedName(value = "id")
            val id: Int = 0,

            @SerializedName(value = "is_frozen")
            val isFrozen: Int = 0,

            @SerializedName(value = "pid")
            val pid: Int = 0,

            @SerializedName(value = "question_id")
            val questionId: Long = 0,

            @SerializedName(value = "second_category")
            val secondCategory: Int = 0,

            @SerializedName(value = "source")
            val source: String = "",

            @SerializedName(value = "title")
            val title: String = "",

            @SerializedName(value = "updated_time")
            val updatedTime: Int = 0,

            @SerializedName(value = "user_id")
            val userId: Int = 0,

            @SerializedName(value = "views")
            val views: Int = 0,

            @SerializedName(value = "like_num")
            val likeNum: Int = 0
    )
}
