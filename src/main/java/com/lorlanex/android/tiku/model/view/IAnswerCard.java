/*
 * A cell's state comes from the two flags, and getCardIndex places it on the card.
 */
package com.lorlanex.android.tiku.model.view;

/** One cell of an answer card: the question's place (from 0) and whether it was answered right. */
public interface IAnswerCard {
    int getCardIndex();

    /** Answered right. */
    boolean isAnswerRight();

    /** Not answered. */
    boolean isUnanswered();
}
