/*
 * Extends BaseRes with a single QuestionComment payload, read and written through getData and
 * setData.
 */
package com.lorlanex.android.tiku.comment.detail.bean;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.model.QuestionComment;

public class CommentDetailRes extends BaseRes {

    private QuestionComment data;

    public QuestionComment getData() {
        return data;
    }

    public void setData(QuestionComment data) {
        this.data = data;
    }
}
