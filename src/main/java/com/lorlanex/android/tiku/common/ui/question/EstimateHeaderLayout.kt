/*
 * Top bar of the estimate screen, with close, submit and answer-card buttons and a score label.
 * Each button click is forwarded to the registered listener, if there is one, and then reported to
 * Sensors analytics. updateHeaderScore sets the label text.
 */
package com.lorlanex.android.tiku.common.ui.question

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorlanex.android.tiku.databinding.HeaderEstimateBinding
import com.lorlanex.android.tiku.utils.StringUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class EstimateHeaderLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var onPracticeHeaderItemClickListener: OnPracticeHeaderItemClickListener? = null

    /**
     * Must stay above init, which attaches click listeners to these views. The layout is inflated
     * directly into this view.
     */
    private var binding:HeaderEstimateBinding = HeaderEstimateBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.ivEstimateClose.setOnClickListener {
            onPracticeHeaderItemClickListener?.onPracticeHeaderLeftClick(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvEstimateSubmit.setOnClickListener {
            onPracticeHeaderItemClickListener?.onPracticeHeaderSubmitClick(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvEstimateAnswerCard.setOnClickListener {
            onPracticeHeaderItemClickListener?.onPracticeHeaderAnswerCardClick(it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * The label shows whatever StringUtils.getOptimizeShowDoubleString returns for the score, not
     * the Double's own toString.
     */
    fun updateHeaderScore(score: Double) {
        val scoreStr = StringUtils.getOptimizeShowDoubleString(score)
        binding.tvEstimateScore.text = scoreStr
    }

    /**
     * One callback per header button, each given the tapped view.
     */
    interface OnPracticeHeaderItemClickListener {
        /**
         * 关闭点击
         *
         * @param v
         */
        fun onPracticeHeaderLeftClick(v: View)

        /**
         * 提交点击
         *
         * @param view
         */
        fun onPracticeHeaderSubmitClick(view: View)

        /**
         * 答题卡点击
         *
         * @param view
         */
        fun onPracticeHeaderAnswerCardClick(view: View)
    }

    fun getOnPracticeHeaderItemClickListener(): OnPracticeHeaderItemClickListener? {
        return onPracticeHeaderItemClickListener
    }

    /**
     * A null listener disables the callbacks, while analytics tracking still runs on every click.
     */
    fun setOnPracticeHeaderItemClickListener(onPracticeHeaderItemClickListener: OnPracticeHeaderItemClickListener?) {
        this.onPracticeHeaderItemClickListener = onPracticeHeaderItemClickListener
    }
}
