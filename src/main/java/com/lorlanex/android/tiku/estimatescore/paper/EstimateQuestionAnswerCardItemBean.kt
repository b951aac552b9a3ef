/*
 * Adapts an EstimateQuestionWrapper to an IAnswerCard cell. The card index is the pager position,
 * and both states are read live from the wrapper's estimateSubmitInfo, so a cell reflects
 * estimates made after it was built.
 */
package com.lorlanex.android.tiku.estimatescore.paper

import com.lorlanex.android.tiku.estimatescore.data.entity.EstimateSubmitInfo
import com.lorlanex.android.tiku.model.view.IAnswerCard
import com.lorlanex.android.tiku.model.wrapper.EstimateQuestionWrapper

/**
 * One cell of the estimate answer card: the pager position of the question, the number shown,
 * and the question's estimate (not estimated yet, or estimated; "right" when every sub-topic was
 * marked right).
 */
class EstimateQuestionAnswerCardItemBean(
    val questionPosition: Int,
    val label: String,
    val wrapper: EstimateQuestionWrapper
) : IAnswerCard {

    override fun getCardIndex(): Int = questionPosition

    override fun isAnswerRight(): Boolean {
        val info = wrapper.estimateSubmitInfo
        // all is true on an empty list, so a finished question with no topics counts as right; a
        // single topic marked otherwise makes it not right.
        return info.isFinish && info.topicList.all {
            it.finishType == EstimateSubmitInfo.TopicInfo.FINISH_TYPE_ANSWER_RIGHT
        }
    }

    override fun isUnanswered(): Boolean = !wrapper.estimateSubmitInfo.isFinish
}
