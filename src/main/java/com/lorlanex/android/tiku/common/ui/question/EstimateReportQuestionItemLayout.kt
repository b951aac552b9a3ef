/*
 * Shows one row of an estimated-score report. The binding is inflated into this ConstraintLayout
 * at construction, and setData fills the score and question-type text from a QuestionTypeScore and
 * toggles the divider through showLine.
 */
package com.lorlanex.android.tiku.common.ui.question

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorlanex.android.tiku.databinding.EstimateReportQuestionItemLayoutBinding
import com.lorlanex.android.tiku.estimatescore.data.entity.EstimateScoreInfo
import com.lorlanex.android.tiku.model.QType
import com.lorlanex.android.tiku.utils.StringUtils

class EstimateReportQuestionItemLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {
    lateinit var binding: EstimateReportQuestionItemLayoutBinding

    init {
        binding = EstimateReportQuestionItemLayoutBinding.inflate(LayoutInflater.from(getContext()), this)
    }

    /**
     * Score text comes from StringUtils.getOptimizeShowDoubleString and the type label from
     * QType.getQuestionTypeString. The divider is set in the same call, so every call sets all
     * three views.
     */
    fun setData(questionTypeScore: EstimateScoreInfo.QuestionTypeScore, showLine: Boolean) {
        binding.tvEstimateItemScore.setText(StringUtils.getOptimizeShowDoubleString(questionTypeScore.score))
        binding.tvEstimateItemType.setText(QType.getQuestionTypeString(questionTypeScore.getqType()))
        showLine(showLine)
    }

    fun showLine(show: Boolean) {
        binding.viewEstimateItemLine.visibility = if (show) View.VISIBLE else View.GONE
    }
}
