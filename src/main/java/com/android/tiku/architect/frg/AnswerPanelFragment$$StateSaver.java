package com.android.tiku.architect.frg;

import android.os.Bundle;

import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class AnswerPanelFragment$$StateSaver<T extends AnswerPanelFragment> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.android.tiku.architect.frg.AnswerPanelFragment$$StateSaver", BUNDLERS);

    /**
     * Stores the model as a Parcelable and the topic index as an int, under keys equal to the
     * field names.
     */
    @Override
    public void save(T target, Bundle state) {
        HELPER.putParcelable(state, "mModel",target.mModel);

        HELPER.putInt(state, "topicIndex",target.topicIndex);

    }

    /**
     * Reads back the same two keys that save wrote, so the key strings in both methods must stay
     * identical.
     */
    @Override
    public void restore(T target, Bundle state) {
        target.mModel = (QuestionWrapper) HELPER.getParcelable(state, "mModel");

        target.topicIndex = HELPER.getInt(state, "topicIndex");

    }
}
