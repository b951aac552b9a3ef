package com.lorlanex.android.tiku.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A comment on a question with the replies under it. Two comments are the same comment when
 * their ids are, so the user's own comments shown first can be dropped from the later pages.
 */
public class QuestionComment implements Serializable {
    public long id;
    public String name;
    public String content;
    public List<QuestionComment> secondCommentList = new ArrayList<>();

    public List<QuestionComment> getSecondCommentList() {
        return secondCommentList;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof QuestionComment && ((QuestionComment) o).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }
}
