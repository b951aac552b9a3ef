/*
 * Holds one question id and its list of answers, and can be written to and rebuilt from a Parcel.
 * isFinish decides whether the stored answers count as complete, with a stricter rule when there
 * are several answers than when there is one.
 */
package com.lorlanex.android.tiku.model.wrapper;

import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionStoreState implements Parcelable {
    private long questionId;
    /**
     * May be null; isFinish then returns false, and parcelling keeps null as null.
     */
    private List<QuestionWrapper.Answer> answers;

    public QuestionStoreState(long questionId, List<QuestionWrapper.Answer> answers) {
        this.questionId = questionId;
        this.answers = answers;
    }

    /**
     * 判断状态是否已经结束
     *
     * @return true 表示结束
     */
    public boolean isFinish() {
        // Starts false, so a null or empty list returns false.
        boolean isFinish = false;
        // With two or more answers every one must be answered: the flag starts true and the first
        // unanswered item clears it.
        if (answers != null && answers.size() > 1) {
            isFinish = true;
            // Example: answers of qtype 1 with options {A} and qtype 4 with blanks ["", null]; the
            // first keeps the flag true, the second clears it, so the result is false.
            for (QuestionWrapper.Answer answer : answers) {
                if (isFinish) {

                    // Types outside 0 to 5 leave the flag unchanged here, so they count as
                    // answered.
                    switch (answer.qtype) {
                        // 以选项作答的题型
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            // Option types need at least one chosen option.
                            if (!(answer.optionAnswers != null && !answer.optionAnswers.isEmpty())) {
                                isFinish = false;
                            }
                            break;

                        // 以填空作答的题型, 至少填写一空即视为已作答
                        case 4:
                        case 5:
                            // A blank type counts as answered if any blank is non-null and
                            // non-empty; blanks ["", "x"] pass, ["", null] fail.
                            boolean hasBlankAnswer = false;
                            if (answer.blankAnswers != null && answer.blankAnswers.length > 0) {
                                for (int i = 0; i < answer.blankAnswers.length; i++) {
                                    if (answer.blankAnswers[i] != null && !answer.blankAnswers[i].isEmpty()) {
                                        hasBlankAnswer = true;
                                        break;
                                    }
                                }
                            }
                            if (!hasBlankAnswer) {
                                isFinish = false;
                            }
                            break;
                    }


                } else {
                    // Once the flag is false the result cannot change, so the loop stops.
                    break;
                }
            }
        } else if (answers != null && answers.size() > 0 && answers.get(0) != null) {
            // A single answer starts from false and must prove itself answered; a null first
            // element leaves false.
            QuestionWrapper.Answer answer = answers.get(0);
            switch (answer.qtype) {
                // 以选项作答的题型
                case 0:
                case 1:
                case 2:
                case 3:
                    if (answer.optionAnswers != null && !answer.optionAnswers.isEmpty()) {
                        isFinish = true;
                    }
                    break;

                // 以填空作答的题型
                case 4:
                case 5:
                    // A null or empty blanks array leaves false.
                    if (answer.blankAnswers != null && answer.blankAnswers.length > 0) {
                        isFinish = false;
                        for (int i = 0; i < answer.blankAnswers.length; i++) {
                            if (answer.blankAnswers[i] != null && !answer.blankAnswers[i].isEmpty()) {
                                isFinish = true;
                                break;
                            }
                        }
                    }
                    break;

                // 其他题型视为已结束
                default:
                    // Other types count as finished with one answer, matching the multi-answer
                    // branch where they never clear the flag.
                    isFinish = true;
                    break;
            }

        }
        return isFinish;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order: the id first, then the typed list.
        dest.writeLong(this.questionId);
        dest.writeTypedList(this.answers);
    }

    protected QuestionStoreState(Parcel in) {
        this.questionId = in.readLong();
        this.answers = in.createTypedArrayList(QuestionWrapper.Answer.CREATOR);
    }

    public static final Creator<QuestionStoreState> CREATOR = new Creator<QuestionStoreState>() {
        @Override
        public QuestionStoreState createFromParcel(Parcel source) {
            return new QuestionStoreState(source);
        }

        @Override
        public QuestionStoreState[] newArray(int size) {
            return new QuestionStoreState[size];
        }
    };

    public List<QuestionWrapper.Answer> getAnswers() {
        return answers;
    }

    public long getQuestionId() {
        return questionId;
    }
}
