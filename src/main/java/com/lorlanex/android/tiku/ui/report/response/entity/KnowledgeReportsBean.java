/*
 * Filled by Gson: name and questionIds come from the knowledge reply. The totals and the rate
 * start at 0 when absent and can be overwritten through their setters. questionItems is transient,
 * so Gson neither reads nor writes it; it stays null until setQuestionItems, and a reader must
 * treat null as no items. knowledgeRightRate is an int, so a percentage held here has no fraction.
 */
package com.lorlanex.android.tiku.ui.report.response.entity;

import com.android.tiku.architect.model.view.ReportQuestionItem;

import java.util.List;

/**
 * A knowledge point of a report and the ids of its questions; the report adds how they were
 * answered (the items, totals and the rate right in percent).
 */
public class KnowledgeReportsBean {
    private String name;
    private List<Long> questionIds;
    private transient List<ReportQuestionItem> questionItems;
    private int questionTotal;
    private int rightQuestionTotal;
    private int knowledgeRightRate;

    public String getName() {
        return name;
    }

    public List<Long> getQuestionIds() {
        return questionIds;
    }

    public List<ReportQuestionItem> getQuestionItems() {
        return questionItems;
    }

    public void setQuestionItems(List<ReportQuestionItem> questionItems) {
        this.questionItems = questionItems;
    }

    public int getQuestionTotal() {
        return questionTotal;
    }

    public void setQuestionTotal(int questionTotal) {
        this.questionTotal = questionTotal;
    }

    public int getRightQuestionTotal() {
        return rightQuestionTotal;
    }

    public void setRightQuestionTotal(int rightQuestionTotal) {
        this.rightQuestionTotal = rightQuestionTotal;
    }

    public int getKnowledgeRightRate() {
        return knowledgeRightRate;
    }

    public void setKnowledgeRightRate(int knowledgeRightRate) {
        this.knowledgeRightRate = knowledgeRightRate;
    }
}
