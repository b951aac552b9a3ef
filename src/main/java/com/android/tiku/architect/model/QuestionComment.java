/*
 * Comment on a question that sorts pinned comments first and, within each group, puts the newer
 * create_date first.
 */
package com.android.tiku.architect.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class QuestionComment implements Serializable, Comparable<QuestionComment> {
    public int uid;
    public int id;
    public int create_by;
    public int update_by;
    public int status;
    public int is_stick;//0:不置顶 1:置顶
    public int comment_element_id;//评论所属试题ID
    public long create_date;
    public long update_date;
    /**
     *  0:未查看 1:查看过
     */
    public int is_read = -1;
    public int thumb_up_num;//点赞数量
    private boolean isLike;//是否点过赞
    public String name;
    public String content;
    public String reply_content;
    public String faceUrl;
    public Question obj_info;

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    /**
     * Pinned (is_stick 1) sorts before unpinned (0). Otherwise the larger create_date sorts
     * earlier: with 200 against 100, 200-100 > 0 returns -1, so 200 comes first. Any other
     * is_stick pairing falls through to the date rule.
     */
    @Override
    public int compareTo(@NonNull QuestionComment o) {
        if (is_stick == 1 && o.is_stick == 0) {
            return -1;
        } else if (is_stick == 0 && o.is_stick == 1) {
            return 1;
        } else {
            if (create_date - o.create_date == 0) {
                return 0;
            }
            return create_date - o.create_date <= 0 ? 1 : -1;
        }
    }
}
