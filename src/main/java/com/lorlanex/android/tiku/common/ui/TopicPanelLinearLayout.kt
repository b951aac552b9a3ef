/*
 * A LinearLayout that answers isEstimateScoreType by asking whatever IJudgeInterface is stored in
 * iJudgeInterface, returning false while that field is null.
 */
package com.lorlanex.android.tiku.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

import com.lorlanex.android.tiku.activity.solution.IJudgeInterface

class TopicPanelLinearLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr),
    IJudgeInterface {

    /**
     * Can be replaced at any time; each query reads the current value.
     */
    var iJudgeInterface: IJudgeInterface? = null

    override fun isEstimateScoreType(): Boolean {
        return iJudgeInterface?.run { isEstimateScoreType() } ?: false
    }
}
