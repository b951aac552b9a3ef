/*
 * Adapts QuestionPanel for challenge mode by always hiding the show-answer button, whatever the
 * question type or answer-display flags passed in.
 */
package com.lorlanex.android.tiku.ui.challengequestions.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.android.tiku.architect.common.ui.question.QuestionPanel

class ChallengeQuestionPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): QuestionPanel(context, attrs, defStyleAttr) {

    override fun onHandleShowAnswerButton(
        showAnswerButton: View,
        qtype: Int,
        isShowAnswer: Boolean,
        isAutoShowAnswer: Boolean
    ) {
        showAnswerButton.visibility = View.GONE
    }
}
