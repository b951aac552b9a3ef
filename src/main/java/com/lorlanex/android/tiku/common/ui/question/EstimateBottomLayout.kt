/*
 * Bottom bar for scoring one topic by hand. Depending on qType it shows either a manual-score
 * button or two or three choice buttons, and it restores the chosen button from the topic's submit
 * info. handleBottomLayoutStatus must run before clicks are meaningful, because it stores the
 * position and topicIndex that every click forwards; until then both are 0. A choice click first
 * marks the tapped button selected, then calls the listener, then reports the click to Sensors
 * analytics.
 */
package com.lorlanex.android.tiku.common.ui.question

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorlanex.android.tiku.databinding.BottomEstimateBinding
import com.lorlanex.android.tiku.estimatescore.data.entity.EstimateSubmitInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class EstimateBottomLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var position = 0
    private var topicIndex = 0
    private var topicSize = 0
    private var onBottomLayoutItemClickListener: OnBottomLayoutItemClickListener? = null

    /**
     * Declared above init so the binding exists when the click listeners are attached, since
     * Kotlin runs property initializers and init blocks in source order. The layout is inflated
     * straight into this view.
     */
    private var binding: BottomEstimateBinding =
        BottomEstimateBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.tvEstimateFewer.setOnClickListener {
            updateChooseButtonStatus(EstimateBottomLayout.CHOOSE_TYPE.FEWER)
            onBottomLayoutItemClickListener?.onFewerItemClick(position, topicIndex, it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvEstimateRight.setOnClickListener {
            updateChooseButtonStatus(EstimateBottomLayout.CHOOSE_TYPE.RIGHT)
            onBottomLayoutItemClickListener?.onRightItemClick(position, topicIndex, it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvEstimateWrong.setOnClickListener {
            updateChooseButtonStatus(EstimateBottomLayout.CHOOSE_TYPE.WRONG)
            onBottomLayoutItemClickListener?.onWrongItemClick(position, topicIndex, it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Unlike the three choice buttons, this click leaves every selected state untouched.
        binding.tvEstimateManualScore.setOnClickListener {
            onBottomLayoutItemClickListener?.onManualScoreItemClick(position, topicIndex, it)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * For FEWER, WRONG or RIGHT exactly one of the three choice buttons ends up selected. INIT
     * matches none of them, so all three are cleared. The manual-score button is never changed
     * here.
     */
    private fun updateChooseButtonStatus(@CHOOSE_TYPE chooseType: Int) {
        binding.tvEstimateFewer.isSelected = (chooseType == CHOOSE_TYPE.FEWER)
        binding.tvEstimateWrong.isSelected = (chooseType == CHOOSE_TYPE.WRONG)
        binding.tvEstimateRight.isSelected = (chooseType == CHOOSE_TYPE.RIGHT)
    }

    /**
     * Rebinds the bar for a topic. For example, qType 4 or 5 shows only the manual-score button
     * and skips restoring the selection, qType 0 or 3 shows the wrong and right buttons, and any
     * other qType shows all three.
     */
    fun handleBottomLayoutStatus(
        position: Int,
        topicIndex: Int,
        topicSize: Int,
        qType: Int,
        submitTopicInfo: EstimateSubmitInfo.TopicInfo
    ) {
        this.position = position
        this.topicIndex = topicIndex
        this.topicSize = topicSize
        if (qType == 4 || qType == 5) {
            binding.tvEstimateManualScore.visibility = View.VISIBLE
            binding.tvEstimateFewer.visibility = View.GONE
            binding.tvEstimateWrong.visibility = View.GONE
            binding.tvEstimateRight.visibility = View.GONE
        } else {
            binding.tvEstimateManualScore.visibility = View.GONE
            if (qType == 0 || qType == 3) {
                binding.tvEstimateFewer.visibility = View.GONE
                binding.tvEstimateWrong.visibility = View.VISIBLE
                binding.tvEstimateRight.visibility = View.VISIBLE
            } else {
                binding.tvEstimateFewer.visibility = View.VISIBLE
                binding.tvEstimateWrong.visibility = View.VISIBLE
                binding.tvEstimateRight.visibility = View.VISIBLE
            }

            // An unfinished topic clears the selection. For a finished one, finishType picks the
            // button, and an empty finishType falls back to isFewerChoose. Any value not listed
            // here leaves the previous selection in place.
            if (submitTopicInfo.isFinish()) {
                when (submitTopicInfo.finishType) {
                    "" -> {
                        // 根据少选进行更新
                        if (submitTopicInfo.isFewerChoose) {
                            updateChooseButtonStatus(CHOOSE_TYPE.FEWER)
                        } else {
                            updateChooseButtonStatus(CHOOSE_TYPE.INIT)
                        }
                    }
                    "answerWrong" -> updateChooseButtonStatus(CHOOSE_TYPE.WRONG)
                    "answerRight" -> updateChooseButtonStatus(CHOOSE_TYPE.RIGHT)
                }
            } else {
                updateChooseButtonStatus(CHOOSE_TYPE.INIT)
            }
        }
    }

    /**
     * Marks Int parameters that take one of the constants below; with SOURCE retention it is not
     * kept in the compiled code.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class CHOOSE_TYPE {
        companion object {
            const val INIT = 0
            const val FEWER = 3 // 少选
            const val WRONG = 2 // 错误
            const val RIGHT = 1 // 正确
        }
    }

    /**
     * Each callback receives the position and topicIndex from the latest handleBottomLayoutStatus
     * call, plus the tapped view.
     */
    interface OnBottomLayoutItemClickListener {
        /**
         * 正确答案点击
         *
         * @param v
         */
        fun onRightItemClick(position: Int, topicIndex: Int, v: View)

        /**
         * 错误答案点击
         *
         * @param view
         */
        fun onWrongItemClick(position: Int, topicIndex: Int, view: View)

        /**
         * 少选答案点击
         *
         * @param view
         */
        fun onFewerItemClick(position: Int, topicIndex: Int, view: View)

        /**
         * 手动判分点击
         *
         * @param position
         * @param topicIndex
         * @param view
         */
        fun onManualScoreItemClick(position: Int, topicIndex: Int, view: View)
    }

    fun getOnBottomLayoutItemClickListener(): OnBottomLayoutItemClickListener? {
        return onBottomLayoutItemClickListener
    }

    /**
     * Passing null stops the callbacks, but clicks are still reported to analytics.
     */
    fun setOnBottomLayoutItemClickListener(onBottomLayoutItemClickListener: OnBottomLayoutItemClickListener?) {
        this.onBottomLayoutItemClickListener = onBottomLayoutItemClickListener
    }
}
