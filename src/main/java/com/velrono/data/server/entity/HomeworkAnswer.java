/*
 * Holds one user answer to a homework topic, keyed by question id and topic id, with answer as a
 * list of strings so one reply can carry several values.
 */
package com.velrono.data.server.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeworkAnswer implements Serializable {
    /**
     * 原题id
     */
    @SerializedName("question_id")
    public long questionId;

    /**
     * 答题序号
     */
    @SerializedName("topic_id")
    public long topicId;

    public List<String> answer; // 这个属性给后台的数据

    public HomeworkAnswer() {
    }

    public HomeworkAnswer(long questionId, long topicId, List<String> answer) {
        this.questionId = questionId;
        this.topicId = topicId;
        this.answer = answer;
    }
}
