/*
 * Plain holder for three question counts: done, wrong and total.
 */
package com.android.tiku.architect.model;

public class KnowledgeQuestionInfo {
    public int done_total;
    public int err_total;
    public int question_total;
}
