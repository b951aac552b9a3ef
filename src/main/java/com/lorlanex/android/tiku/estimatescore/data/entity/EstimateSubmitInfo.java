/*
 * Tracks one question type within an estimate and the sub-questions under it, kept as a list of
 * TopicInfo. Callers mark a sub-question by its index through setAnswerRight, setAnswerWrong,
 * setAnswerFewer or setManualScore, and each of these passes the change on to the matching
 * TopicInfo. getTotalScore and isFinish then summarize the whole list. Both classes are filled by
 * Gson and are also Parcelable, so the same state can be written to and read back from a Parcel.
 */
package com.lorlanex.android.tiku.estimatescore.data.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 题型下的解题情况
 */
public class EstimateSubmitInfo implements Parcelable {

    // response
    @SerializedName("id")
    private long id;
    @SerializedName("qtype")
    private int qtype;
    @SerializedName("question_score")
    private float questionScore;
    @SerializedName("seq_id")
    private int seqId;
    @SerializedName("topic")
    private List<TopicInfo> topicList;

    /**
     * Used for entries built locally: the score starts at 0 and the list starts empty, so
     * sub-questions have to be added before any index-based method can find them.
     */
    public EstimateSubmitInfo(long id, int qType, int seqId) {
        this.id = id;
        this.qtype = qType;
        this.seqId = seqId;
        this.questionScore = 0.0f;
        this.topicList = new ArrayList<>();
    }


    /**
     * 获取某个题型下的某个具体小题的信息
     * @param topIndex
     * @return
     */
    public TopicInfo getTopic(int topIndex) {
        // Only the upper bound is checked here, so an index at or past the end, or a null list,
        // gives null. A negative index is passed on to List.get.
        if (topicList != null && topicList.size() > topIndex) {
            return topicList.get(topIndex);
        }
        return null;
    }

    // 题型
    public int getTopicQType(int topIndex) {
        // Falls back to this type's own qtype when no sub-question exists at that index.
        TopicInfo topicInfo = getTopic(topIndex);
        if (topicInfo != null) {
            return topicInfo.qtype;
        }
        return qtype;
    }

    /**
     * 计算题目总得分
     * @return
     */
    public double getTotalScore() {
        // Adds up each sub-question's estimateScore; for example 1.5 + 2.0 + 0.0 gives 3.5.
        double totalScore = 0.0;
        if (topicList != null && topicList.size() > 0) {
            for (TopicInfo topic : topicList) {
                totalScore += topic.getEstimateScore();
            }
        }
        // The sum goes through StringUtils.getTwoDigits, the same helper setAnswerManualScore
        // applies to each manual score.
        return StringUtils.getTwoDigits(totalScore);
    }

    /**
     * 是否全部小题都做完了
     * @return
     */
    public boolean isFinish() {
        // A null or empty list gives false, so a type with no sub-questions never counts as
        // finished.
        if (topicList != null && topicList.size() > 0) {
            for (TopicInfo topicInfo : topicList) {
                if (!topicInfo.isFinish()) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * 漏选
     * @param topIndex
     */
    public void setAnswerFewer(int topIndex) {
        // All four setters below ignore an index that getTopic can't resolve, so a marking at an
        // out-of-range index is silently dropped.
        TopicInfo topicInfo = getTopic(topIndex);
        if (topicInfo != null) {
            topicInfo.setAnswerFewer();
        }
    }

    /**
     * 做对
     * @param topIndex
     */
    public void setAnswerRight(int topIndex) {
        TopicInfo topicInfo = getTopic(topIndex);
        if (topicInfo != null) {
            topicInfo.setAnswerRight();
        }
    }

    /**
     * 作错
     * @param topIndex
     */
    public void setAnswerWrong(int topIndex) {
        TopicInfo topicInfo = getTopic(topIndex);
        if (topicInfo != null) {
            topicInfo.setAnswerWrong();
        }
    }

    /**
     * 用户手动设定得分
     * @param topIndex
     * @param score
     */
    public void setManualScore(int topIndex, Double score) {
        // A null score clears the sub-question; see TopicInfo.setAnswerManualScore.
        TopicInfo topicInfo = getTopic(topIndex);
        if (topicInfo != null) {
            topicInfo.setAnswerManualScore(score);
        }
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order id, qtype, seqId, questionScore, topicList must match the read order in
        // the Parcel constructor below.
        dest.writeLong(this.id);
        dest.writeInt(this.qtype);
        dest.writeInt(this.seqId);
        dest.writeFloat(this.questionScore);
        // Each TopicInfo is written with its own writeToParcel; a null list is written as a
        // marker, so it reads back as null.
        dest.writeTypedList(this.topicList);
    }

    public EstimateSubmitInfo(Parcel in) {
        this.id = in.readLong();
        this.qtype = in.readInt();
        this.seqId = in.readInt();
        this.questionScore = in.readFloat();
        // Rebuilds each element through TopicInfo.CREATOR.
        this.topicList = in.createTypedArrayList(TopicInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<EstimateSubmitInfo> CREATOR = new Creator<EstimateSubmitInfo>() {
        @Override
        public EstimateSubmitInfo createFromParcel(Parcel source) {
            return new EstimateSubmitInfo(source);
        }

        @Override
        public EstimateSubmitInfo[] newArray(int size) {
            return new EstimateSubmitInfo[size];
        }
    };

    public long getId() {
        return id;
    }

    public int getQtype() {
        return qtype;
    }

    public float getQuestionScore() {
        return questionScore;
    }

    public int getSeqId() {
        return seqId;
    }

    /**
     * Gives 0 when the list is null, so callers can loop without a null check.
     */
    public int getTopListSize() {
        return this.topicList != null ? this.topicList.size() : 0;
    }

    public List<TopicInfo> getTopicList() {
        return topicList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setQtype(int qtype) {
        this.qtype = qtype;
    }

    public void setQuestionScore(float questionScore) {
        this.questionScore = questionScore;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public void setTopicList(List<TopicInfo> topicList) {
        this.topicList = topicList;
    }


    // 每个题型下的每道小题的得分情况
    public static class TopicInfo implements Parcelable {  // 关心的几个字段

        /**
         * These constants are the values finishType can hold.
         */
        public static final String FINISH_TYPE_ANSWER_RIGHT = "answerRight";
        public static final String FINISH_TYPE_ANSWER_WRONG = "answerWrong";
        /**
         * Both this constant and the one below are the empty string, so finishType alone can't
         * tell a manual score from a fewer choice. isFinish and fewerChoose are what tell them
         * apart.
         */
        public static final String FINISH_TYPE_ANSWER_MANUAL_SCORE = "";
        public static final String FINISH_TYPE_ANSWER_FEWER = "";

        @SerializedName("id")
        private long id;  // 主要用这个字段作为此题的标识
        @SerializedName("qtype")
        private int qtype;
        @SerializedName("topic_score")
        private String topicScore;  // 单题总分
        @SerializedName("isFinish")
        private int isFinish;
        @SerializedName("finishType")
        private String finishType;   // 完成的方式：answerRight（做对了）/answerWrong（做错了）/""（漏选）
        @SerializedName("estimate_score")
        private double estimateScore;  // 解题得分
        /**
         是否是点击漏选项：true 表示过程态，false 表示结果态
         */
        @Expose(serialize = false, deserialize = false)
        private boolean fewerChoose;

        /**
         * Leaves isFinish at 0, finishType null and estimateScore at 0, so isFinish() is false
         * until the sub-question is marked.
         */
        public TopicInfo(long id, int qtype, String topicScore) {
            this.id = id;
            this.qtype = qtype;
            this.topicScore = topicScore;
        }

        /**
         * Leaves isFinish and estimateScore unchanged. With finishType empty, isFinish() is true
         * afterwards only if isFinish was already 1 from an earlier marking.
         */
        public void setAnswerFewer() {
            finishType = FINISH_TYPE_ANSWER_FEWER;
            fewerChoose = true;
        }

        public void setAnswerManualScore(Double score) {
            // A null score resets the sub-question to not done: isFinish is 0 and finishType is
            // empty, so isFinish() returns false.
            if (score == null) {
                isFinish = 0;
                estimateScore = 0.0;
                finishType = FINISH_TYPE_ANSWER_MANUAL_SCORE;
            } else {
                finishType = FINISH_TYPE_ANSWER_MANUAL_SCORE;
                // The raw input and the value after getTwoDigits are both logged, so any change
                // made by the helper shows up in the log.
                estimateScore = StringUtils.getTwoDigits(score);
                YLog.info(this, "keepon setAnswerManualScore manualScore=" + score + " estimateScore="
                        + estimateScore);
                isFinish = 1;
            }

        }

        // 做对
        public void setAnswerRight() {
            finishType = FINISH_TYPE_ANSWER_RIGHT;
            // 单题总分
            estimateScore = getTopicScoreAfterParse();
            isFinish = 1;
            fewerChoose = false;
        }

        // 做错
        public void setAnswerWrong() {
            finishType = FINISH_TYPE_ANSWER_WRONG;
            estimateScore = 0;
            isFinish = 1;
            fewerChoose = false;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order, qtype, topicScore, estimateScore, id, isFinish, finishType, fewerChoose,
            // is not the field order, but the Parcel constructor must read in exactly this order.
            dest.writeInt(this.qtype);
            dest.writeString(this.topicScore);
            dest.writeDouble(this.estimateScore);
            dest.writeLong(this.id);
            dest.writeInt(this.isFinish);
            dest.writeString(this.finishType);
            // Parcel has no boolean writer here, so the flag is written as one byte and read back
            // as byte != 0.
            dest.writeByte(this.fewerChoose ? (byte) 1 : (byte) 0);
        }

        public TopicInfo(Parcel in) {
            this.qtype = in.readInt();
            this.topicScore = in.readString();
            this.estimateScore = in.readDouble();
            this.id = in.readLong();
            this.isFinish = in.readInt();
            this.finishType = in.readString();
            this.fewerChoose = in.readByte() != 0;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        public static final Creator<TopicInfo> CREATOR = new Creator<TopicInfo>() {
            @Override
            public TopicInfo createFromParcel(Parcel source) {
                return new TopicInfo(source);
            }

            @Override
            public TopicInfo[] newArray(int size) {
                return new TopicInfo[size];
            }
        };

        public double getEstimateScore() {
            return estimateScore;
        }

        public String getFinishType() {
            return finishType;
        }

        public long getId() {
            return id;
        }

        public int getIsFinish() {
            return isFinish;
        }

        public int getQtype() {
            return qtype;
        }

        public String getTopicScore() {
            return topicScore;
        }

        /**
         * Double.parseDouble throws NullPointerException on null and NumberFormatException on bad
         * text, and the empty catch turns both into 0.0.
         */
        public double getTopicScoreAfterParse() {
            double score = 0.0;
            try {
                score = Double.parseDouble(topicScore);
            } catch (Exception e) {
            }

            return score;
        }

        public boolean isFewerChoose() {
            return fewerChoose;
        }

        public boolean isFinish() {
            // For example, a right or wrong marking sets a non-empty finishType, so the first
            // check is enough. A manual score has an empty finishType, so it counts only because
            // isFinish is 1.
            return !TextUtils.isEmpty(finishType) || isFinish == 1;
        }

        public void setEstimateScore(double estimateScore) {
            this.estimateScore = estimateScore;
        }

        public void setFinishType(String finishType) {
            this.finishType = finishType;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setIsFinish(int isFinish) {
            this.isFinish = isFinish;
        }

        public void setQtype(int qtype) {
            this.qtype = qtype;
        }

        public void setTopicScore(String topicScore) {
            this.topicScore = topicScore;
        }
    }
}
