/*
 * Plain holder that OptionPanel fills for each option row and OptionView reads. OptionPanel sets
 * isRight to 1 for a picked right option, 2 for an unpicked right one and 0 for a picked wrong
 * one.
 */
package com.android.tiku.architect.common.ui.question;

import com.android.tiku.architect.model.Question;

/**
 * One option as a panel shows it: the question type, its index (0 = A), the option and how it
 * is marked (SolutionOptionView.ISRIGHT_*: 2 right, 1 half right, 0 wrong, -1 not marked).
 */
public class OptionWrapper {
    public int qtype;
    public int index;
    public int isRight;
    public Question.Option option;
    private boolean userAnswer;

    /** Whether the user chose this option. */
    public boolean isUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(boolean userAnswer) {
        this.userAnswer = userAnswer;
    }
}
