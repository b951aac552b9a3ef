/*
 * A plain holder whose public subjects list is set and read directly; it stays null until set.
 */
package com.lorlanex.android.tiku.ui.home.index.model;

import com.lorlanex.android.tiku.ui.home.index.response.MockSubjectBean;

import java.util.List;

/** The mock-exam subjects of the home page, grouped by the exam category. */
public class HomeClassifyExamModel {
    public List<MockSubjectBean> subjects;
}
