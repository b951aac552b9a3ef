/*
 * Wraps one exercise page, either a single question or a paper group, with the user's answers,
 * answer statistics, topic answers and display flags. isRight checks the answers topic by topic
 * against question.topic_list, and hasAnswers checks whether anything was entered at all. Answer
 * holds one topic's choices or blank texts. The wrapper crosses Android components as a
 * Parcelable. writeToParcel and the Parcel constructor handle the same fields in the same order,
 * including the inherited knowledges and knowledgesProxy.
 */
package com.android.tiku.architect.model.wrapper;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.tiku.architect.model.KnowledgePoint;
import com.android.tiku.architect.model.KnowledgesProxy;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.TopicAnswer;
import com.android.tiku.architect.model.UserQuestionAnswerStatistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class QuestionWrapper extends BaseWrapper implements Parcelable {
    public Question question;
    public int startTopicIndex;
    public int topicTotalCount;
    public String titleName;
    public List<Answer> answers;
    public HashMap<Long, UserQuestionAnswerStatistics> statistics;
    public HashMap<Long, TopicAnswer> topicAnswers;

    public int type;//0=TYPE_QUESTION,1=TYPE_GROUP
    //如果是题目类型，使用下面的字段
    public long questionId;

    //如果是组合题，使用下面的字段
    public PaperContent.Group group;
    public int groupIndex;
    /***
     * 判断是否显示答案的状态
     */
    public int isShowAnswer;

    /***
     * 判定是否显示用户答案和正确答案。
     */
    public boolean isShowUserAnswerResult = true;

    /** Show the answer as soon as a single-choice or true/false question is answered. */
    public boolean autoShowAnswer;
    /** Move on by itself after it. */
    private boolean autoSwitch;

    public final static int TYPE_QUESTION = 0;
    public final static int TYPE_GROUP = 1;
    /**
     * A third value for type besides the question and group cases.
     */
    public final static int TYPE_ANSWER_CARD = 2;

    public QuestionWrapper() {
    }

    /**
     * Only 1 means shown; 0 or any other value reads as hidden.
     */
    public boolean isShowAnswer() {
        return isShowAnswer == 1;
    }

    public void setIsShowAnswer(int isShowAnswer) {
        this.isShowAnswer = isShowAnswer;
    }

    public boolean isAutoShowAnswer() {
        return autoShowAnswer;
    }

    public void setAutoShowAnswer(boolean autoShowAnswer) {
        this.autoShowAnswer = autoShowAnswer;
    }

    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
    }

    /** Right when every topic is answered with exactly its answer (choices in any order). */
    public boolean isRight() {
        // Answers are matched to topics by position, answer i to topic i; topicId is not
        // consulted. A null question, topic list or answer list, or a count mismatch such as 2
        // answers for 3 topics, makes the result false.
        if (question == null || question.topic_list == null || answers == null || answers.size() != question.topic_list.size()) return false;
        for (int i = 0; i < answers.size(); i++) {
            Answer a = answers.get(i);
            if (!a.hasAnswers()) return false;
            // Chosen options take precedence when present; otherwise the blank texts are used, and
            // an empty blank still counts as an entry in the comparison.
            List<String> given = new ArrayList<>(a.optionAnswers != null && !a.optionAnswers.isEmpty() ? a.optionAnswers
                    : a.blankAnswers == null ? new ArrayList<>() : Arrays.asList(a.blankAnswers));
            // The topic's answer_option is split on commas, e.g. "B,A" gives [B, A], which sorts
            // to [A, B] and matches chosen options [A, B] given in any order.
            List<String> right = new ArrayList<>(Arrays.asList(String.valueOf(question.topic_list.get(i).answer_option).split(",")));
            // Sorting the copies, not the originals, keeps the Answer's list and its blankAnswers
            // array (which Arrays.asList would wrap directly) in their entered order.
            Collections.sort(given);
            Collections.sort(right);
            if (!given.equals(right)) return false;
        }
        return true;
    }

    public boolean hasAnswers() {
        // True as soon as any one topic has content, unlike isRight, which needs every topic; a
        // null or empty list gives false.
        if (answers != null && answers.size() > 0) {
            for (Answer answer : answers) {
                if (answer.hasAnswers()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor field for field. Any field added here must
        // be read back at the same position.
        dest.writeParcelable(this.question, 0);
        dest.writeInt(this.startTopicIndex);
        dest.writeInt(this.topicTotalCount);
        dest.writeString(this.titleName);
        dest.writeList(this.answers);
        dest.writeInt(this.type);
        dest.writeLong(this.questionId);
        dest.writeParcelable(this.group, 0);
        dest.writeInt(this.groupIndex);
        dest.writeInt(this.isShowAnswer);
        dest.writeMap(this.statistics);
        dest.writeMap(this.topicAnswers);
        // Written as a Serializable and read back with a cast, so the stored object must be a
        // KnowledgesProxy.
        dest.writeSerializable(this.knowledgesProxy);
        dest.writeList(this.knowledges);
    }

    protected QuestionWrapper(Parcel in) {
        this.question = in.readParcelable(Question.class.getClassLoader());
        this.startTopicIndex = in.readInt();
        this.topicTotalCount = in.readInt();
        this.titleName = in.readString();
        // readList and readMap add into existing containers, which is why fresh ones are created
        // before each read.
        this.answers = new ArrayList<Answer>();
        in.readList(this.answers, Answer.class.getClassLoader());
        this.type = in.readInt();
        this.questionId = in.readLong();
        this.group = in.readParcelable(PaperContent.Group.class.getClassLoader());
        this.groupIndex = in.readInt();
        this.isShowAnswer = in.readInt();
        statistics = new HashMap<>();
        topicAnswers = new HashMap<>();
        // Map keys and values are resolved with QuestionWrapper's class loader.
        in.readMap(this.statistics, QuestionWrapper.class.getClassLoader());
        in.readMap(this.topicAnswers, QuestionWrapper.class.getClassLoader());
        this.knowledgesProxy = (KnowledgesProxy) in.readSerializable();
        this.knowledges = new ArrayList<>();
        in.readList(this.knowledges, KnowledgePoint.class.getClassLoader());
    }

    public static final Parcelable.Creator<QuestionWrapper> CREATOR = new Parcelable.Creator<QuestionWrapper>() {
        @Override
        public QuestionWrapper createFromParcel(Parcel source) {
            return new QuestionWrapper(source);
        }

        @Override
        public QuestionWrapper[] newArray(int size) {
            return new QuestionWrapper[size];
        }
    };


    /**
     * One topic's answer: optionAnswers for chosen options, blankAnswers for typed blank texts.
     */
    public static class Answer implements Parcelable {
        public long topicId;
        public long questionId;
        public int questionIndex;
        public int qtype;

        public List<String> optionAnswers;
        public String[] blankAnswers;

        public boolean hasAnswers() {
            if (optionAnswers != null && optionAnswers.size() > 0) {
                return true;
            }
            // Blanks count only if at least one is non-empty; e.g. ["", null] gives false while
            // ["", "x"] gives true, since TextUtils.isEmpty treats null and "" alike.
            if (blankAnswers != null && blankAnswers.length > 0) {
                for (String blankAnswer : blankAnswers) {
                    if (!TextUtils.isEmpty(blankAnswer)) {
                        return true;
                    }
                }
            }
            return false;
        }


        public Answer() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // questionId is written before topicId, and the Parcel constructor reads them in that
            // order.
            dest.writeLong(this.questionId);
            dest.writeLong(this.topicId);
            dest.writeInt(this.questionIndex);
            dest.writeInt(this.qtype);
            dest.writeStringList(this.optionAnswers);
            dest.writeStringArray(this.blankAnswers);
        }

        protected Answer(Parcel in) {
            this.questionId = in.readLong();
            this.topicId = in.readLong();
            this.questionIndex = in.readInt();
            this.qtype = in.readInt();
            // A list or array written as null comes back null from these create calls.
            this.optionAnswers = in.createStringArrayList();
            this.blankAnswers = in.createStringArray();
        }

        public static final Parcelable.Creator<Answer> CREATOR = new Parcelable.Creator<Answer>() {
            @Override
            public Answer createFromParcel(Parcel source) {
                return new Answer(source);
            }

            @Override
            public Answer[] newArray(int size) {
                return new Answer[size];
            }
        };
    }
}
