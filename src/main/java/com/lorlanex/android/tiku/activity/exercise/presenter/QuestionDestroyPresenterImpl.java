/*
 * Adds nothing beyond a constructor, so every request goes through the parent's getHomework and
 * load unchanged.
 */
package com.lorlanex.android.tiku.activity.exercise.presenter;

import com.lorlanex.android.tiku.data.JApi;

/**
 * Loads the user's wrong questions to redo (the screen asks with mode 5); the server wipes out a
 * wrong question once it is answered right.
 */
public class QuestionDestroyPresenterImpl<V extends HomeworkGetContract.View> extends HomeWorkGetPresenterImpl<V> {
    public QuestionDestroyPresenterImpl(JApi jApi) {
        super(jApi);
    }
}
