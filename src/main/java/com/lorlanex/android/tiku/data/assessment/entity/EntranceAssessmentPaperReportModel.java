/*
 * Pairs an assessment report with its PaperAdviceInfo so they can be handed on as one result.
 * isSuccessful always returns true and errorMessage always returns an empty string, whatever the
 * fields hold. Callers that rely on them must null-check the getters' results themselves.
 */
package com.lorlanex.android.tiku.data.assessment.entity;

import com.lorlanex.android.tiku.data.homework.PaperAdviceInfo;

/**
 * @Description: 入学测试的答卷数据
 */

public class EntranceAssessmentPaperReportModel {
    private EntranceAssessmentPaperReport assessmentPaperReport;
    private PaperAdviceInfo paperAdviceInfo;

    public EntranceAssessmentPaperReportModel(EntranceAssessmentPaperReport assessmentPaperReport, PaperAdviceInfo paperAdviceInfo) {
        this.assessmentPaperReport = assessmentPaperReport;
        this.paperAdviceInfo = paperAdviceInfo;
    }

    /**
     * Constant empty string, independent of any state.
     */
    public String errorMessage() {
        return "";
    }

    public EntranceAssessmentPaperReport getAssessmentPaperReport() {
        return assessmentPaperReport;
    }

    public PaperAdviceInfo getPaperAdviceInfo() {
        return paperAdviceInfo;
    }

    public boolean isSuccessful() {
        return true;
    }

    public void setAssessmentPaperReport(EntranceAssessmentPaperReport assessmentPaperReport) {
        this.assessmentPaperReport = assessmentPaperReport;
    }

    public void setPaperAdviceInfo(PaperAdviceInfo paperAdviceInfo) {
        this.paperAdviceInfo = paperAdviceInfo;
    }
}
