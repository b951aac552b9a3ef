/*
 * Extends QuestionWrapper with one EstimateSubmitInfo, supplied at construction and replaceable
 * through the setter; the getter returns whatever was last stored.
 */
package com.lorlanex.android.tiku.model.wrapper;

import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import androidx.annotation.NonNull;

import com.lorlanex.android.tiku.estimatescore.data.entity.EstimateSubmitInfo;

public class EstimateQuestionWrapper extends QuestionWrapper{

    /**
     * Holds the constructor or setter argument as given.
     */
    private EstimateSubmitInfo estimateSubmitInfo;

    public EstimateQuestionWrapper(EstimateSubmitInfo estimateSubmitInfo) {
        this.estimateSubmitInfo = estimateSubmitInfo;
    }

    @NonNull
    public EstimateSubmitInfo getEstimateSubmitInfo() {
        return estimateSubmitInfo;
    }

    public void setEstimateSubmitInfo(EstimateSubmitInfo estimateSubmitInfo) {
        this.estimateSubmitInfo = estimateSubmitInfo;
    }
}
