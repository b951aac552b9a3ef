/*
 * An immutable bundle of the four report parts, all fixed in the constructor and exposed only
 * through getters. Because it extends BaseResponseModel, whatever status that base type holds
 * travels with the report in the same object; this class sets none of it.
 */
package com.lorlanex.android.tiku.data.homework;

import com.android.tiku.architect.model.PaperUserAnswer;
import com.android.tiku.architect.model.PaperUserAnswerBrief;
import com.android.tiku.architect.model.wrapper.PaperContent;
import com.velrono.data.models.BaseResponseModel;

/** A paper report: the paper, the user's answers to it, the attempt (time, score) and the advice, or the first failure. */
public class PaperReportModel extends BaseResponseModel {
    private final PaperContent paperContent;
    private final PaperUserAnswer paperUserAnswer;
    private final PaperUserAnswerBrief paperUserAnswerBrief;
    private final PaperAdviceInfo adviceInfo;

    /**
     * Every argument is stored as given, with no null checks, so a part the caller lacked reaches
     * its getter as null.
     */
    public PaperReportModel(PaperContent paperContent, PaperUserAnswer paperUserAnswer,
                            PaperUserAnswerBrief paperUserAnswerBrief, PaperAdviceInfo adviceInfo) {
        this.paperContent = paperContent;
        this.paperUserAnswer = paperUserAnswer;
        this.paperUserAnswerBrief = paperUserAnswerBrief;
        this.adviceInfo = adviceInfo;
    }

    public PaperContent getPaperContent() {
        return paperContent;
    }

    public PaperUserAnswer getPaperUserAnswer() {
        return paperUserAnswer;
    }

    public PaperUserAnswerBrief getPaperUserAnswerBrief() {
        return paperUserAnswerBrief;
    }

    public PaperAdviceInfo getAdviceInfo() {
        return adviceInfo;
    }
}
