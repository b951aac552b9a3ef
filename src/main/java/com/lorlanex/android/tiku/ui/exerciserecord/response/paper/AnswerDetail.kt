/*
 * Describes one answered question, with Gson mapping the server's snake_case JSON keys to
 * camelCase properties. Since answer is typed List<Any>, Gson fills it with generic values,
 * numbers as Double and objects as maps, so readers must check each element's type.
 */
package com.lorlanex.android.tiku.ui.exerciserecord.response.paper

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/**
 * Flags such as isRight and hasConsolidation stay Int rather than Boolean, so whatever number the
 * server sends is kept as it is.
 */
@Keep
data class AnswerDetail(
        @SerializedName("answer") val answer: List<Any>,
        @SerializedName("answer_str") val answerStr: String,
        @SerializedName("comment") val comment: String,
        @SerializedName("comment_time") val commentTime: String,
        @SerializedName("file") val `file`: String,
        @SerializedName("has_consolidation") val hasConsolidation: Int,
        @SerializedName("id") val id: Int,
        @SerializedName("is_right") val isRight: Int,
        @SerializedName("mp3") val mp3: String,
        @SerializedName("options_id") val optionsId: String,
        @SerializedName("pic") val pic: String,
        @SerializedName("question_id") val questionId: Int,
        @SerializedName("score") val score: Int,
        @SerializedName("sum_id") val sumId: Int,
        @SerializedName("topic_id") val topicId: Int,
        @SerializedName("tuid") val tuid: Int,
        @SerializedName("uid") val uid: Int,
        @SerializedName("user_answer_id") val userAnswerId: Int,
        @SerializedName("user_answer_id_str") val userAnswerIdStr: String,
        @SerializedName("user_homework_id") val userHomeworkId: Int
)
