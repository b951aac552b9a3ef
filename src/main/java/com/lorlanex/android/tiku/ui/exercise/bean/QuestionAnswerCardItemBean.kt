/*
 * Adapts one QuestionWrapper to IAnswerCard for the answer card windows. The index is the pager
 * position passed in. The two flags are read from the wrapper's topicAnswers values. A question
 * with some topics answered and some not is neither right nor unanswered, so it gets the card's
 * third colour.
 */
package com.lorlanex.android.tiku.ui.exercise.bean

import com.android.tiku.architect.model.wrapper.QuestionWrapper
import com.lorlanex.android.tiku.model.view.IAnswerCard

/** A question on the answer card: its place in the screen's pager, its number as shown, and the user's answers to its topics. */
class QuestionAnswerCardItemBean(
    private val position: Int, val answerCardItemText: String, private val wrapper: QuestionWrapper
) : IAnswerCard {
    /**
     * The card shows this position plus one, so pager position 0 appears as 1.
     */
    override fun getCardIndex(): Int = position

    /** Every topic answered right (is_right 2). */
    override fun isAnswerRight(): Boolean =
        !wrapper.topicAnswers.isNullOrEmpty() && wrapper.topicAnswers.values.all { it.is_right == 2 }

    /** No topic answered (is_right -1). */
    override fun isUnanswered(): Boolean =
        wrapper.topicAnswers.isNullOrEmpty() || wrapper.topicAnswers.values.all { it.is_right == -1 }
}
