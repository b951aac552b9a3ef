/*
 * Plain serializable data whose identity is the id alone. The nested replies sit in
 * secondCommentList, which starts empty rather than null.
 */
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
    public long uid;
    public String faceUrl;
    public long create_date;
    public int thumb_up_num;
    public boolean isLike;
    /** Days the author has kept at it (daily exercise comments). */
    public int days;
    /** The question commented on (the user's notes list). */
    public com.android.tiku.architect.model.Question obj_info;
    public boolean isFromMyNote;
    /** Where the list shows it: 101 under a report (daily exercise, estimate). */
    public int fromType;
    /**
     * The replies under this comment, of the same type.
     */
    public List<QuestionComment> secondCommentList = new ArrayList<>();

    public boolean isFromDayExercise() {
        // fromType 101 is the only value tested here.
        return fromType == 101;
    }

    public List<QuestionComment> getSecondCommentList() {
        return secondCommentList;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id counts, so two copies with different contents or like counts are equal, and
        // indexOf or remove on a list matches them.
        return o instanceof QuestionComment && ((QuestionComment) o).id == id;
    }

    @Override
    public int hashCode() {
        // Hashes the id alone, matching equals, so sets and maps treat copies of one comment as a
        // single entry.
        return Long.hashCode(id);
    }
}
