/*
 * Callbacks through which an analysis page passes the id of the question to share or report.
 */
package com.lorlanex.android.tiku.common.base.delegate;

/** What a question's analysis page asks of its screen: share the question, or report an error in it. */
public interface IQuestionEventListener {
    void onShareClick(long questionId);

    void onReportErrorClick(long questionId);
}
