/*
 * Holds the reply of the question-list call: the BaseRes status plus the list of Question objects
 * in data.
 */
package com.lorlanex.android.tiku.data.response;

import com.android.tiku.architect.model.Question;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/** The reply of JApi.getQuestionList: the questions asked for. */
public class QuestionListRes extends BaseRes {
    public List<Question> data;
}
