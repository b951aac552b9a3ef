/*
 * Copies the fragment's question field into the state Bundle under the key "question" and reads it
 * back on restore, through the state library's helper. Save and restore must use the same key, and
 * the cast on restore relies on the saved value being a QuestionWrapper.
 */
package com.android.tiku.architect.frg;

import android.os.Bundle;

import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class QuestionFragment$$StateSaver<T extends QuestionFragment> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("com.android.tiku.architect.frg.QuestionFragment$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle state) {
        HELPER.putParcelable(state, "question", target.question);
    }

    @Override
    public void restore(T target, Bundle state) {
        target.question = (QuestionWrapper) HELPER.getParcelable(state, "question");
    }
}
