/*
 * Bundles a Homework with an OpPkAnswerInfo, both set through setters after construction.
 */
package com.lorlanex.android.tiku.data.brush;

import com.lorlanex.android.tiku.data.brush.entity.OpPkAnswerInfo;
import com.android.tiku.architect.model.wrapper.Homework;

public class PkHomeworkModel {

    private Homework homework;
    private OpPkAnswerInfo opPkAnswerInfo;

    public boolean isSuccessful() {
        // True only when both are set and the answer list is non-null with at least one record.
        // For example, an OpPkAnswerInfo with an empty list returns false.
        return homework != null && opPkAnswerInfo != null && opPkAnswerInfo.getUserPkAnswerList() != null && !opPkAnswerInfo.getUserPkAnswerList().isEmpty();
    }

    public Homework getHomework() {
        return homework;
    }

    public OpPkAnswerInfo getOpPkAnswerInfo() {
        return opPkAnswerInfo;
    }

    public void setHomework(Homework homework) {
        this.homework = homework;
    }

    public void setOpPkAnswerInfo(OpPkAnswerInfo opPkAnswerInfoList) {
        this.opPkAnswerInfo = opPkAnswerInfoList;
    }
}
