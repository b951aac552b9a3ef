/*
 * A BaseRes reply listing one page of comments in data, null when the reply has none.
 */
package com.lorlanex.android.tiku.data.mynote;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.model.QuestionComment;

import java.util.List;

/** One page of a question's comments. */
public class QuestionCommentRes extends BaseRes {
    public List<QuestionComment> data;
}
