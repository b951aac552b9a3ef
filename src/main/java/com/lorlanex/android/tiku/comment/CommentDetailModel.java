/*
 * Wraps one QuestionComment as a Visitable item whose type() always reports 0, exposing the
 * comment through a getter.
 */
package com.lorlanex.android.tiku.comment;

import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.tiku.model.QuestionComment;

class CommentDetailModel implements Visitable {

    private QuestionComment questionComment;

    public QuestionComment getQuestionComment() {
        return questionComment;
    }

    @Override
    public int type() {
        return 0;
    }
}
