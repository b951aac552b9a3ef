/*
 * A mutable holder in which each field stays null until its setter runs. A reader can tell a
 * failed load by a non-null exception, or by the parts left null.
 */
package com.lorlanex.android.tiku.model.wrapper;

import com.android.tiku.architect.model.PaperUserAnswer;
import com.android.tiku.architect.model.wrapper.PaperContent;

/** A paper attempt's analysis as loaded: the paper, the user's answers, or why either failed. */
public class PaperSolutionModel {
    private PaperContent paperContent;
    private PaperUserAnswer paperUserAnswer;
    /**
     * Why loading the paper or the answers failed; null when nothing failed.
     */
    private Throwable exception;

    public PaperContent getPaperContent() {
        return paperContent;
    }

    public void setPaperContent(PaperContent paperContent) {
        this.paperContent = paperContent;
    }

    public PaperUserAnswer getPaperUserAnswer() {
        return paperUserAnswer;
    }

    public void setPaperUserAnswer(PaperUserAnswer paperUserAnswer) {
        this.paperUserAnswer = paperUserAnswer;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }
}
