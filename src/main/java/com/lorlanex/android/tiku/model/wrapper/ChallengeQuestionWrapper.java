package com.lorlanex.android.tiku.model.wrapper;

import com.android.tiku.architect.model.wrapper.QuestionWrapper;

/**
 * A question of a challenge (PK) round.
 */
public class ChallengeQuestionWrapper extends QuestionWrapper {
}
