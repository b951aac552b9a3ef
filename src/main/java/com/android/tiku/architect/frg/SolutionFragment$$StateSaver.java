/*
 * Copies SolutionFragment's three @State fields into a Bundle and back, each under a key equal to
 * its field name. save and restore use the same three keys, so a value written by save is read
 * back into the same field by restore.
 */
package com.android.tiku.architect.frg;

import android.os.Bundle;

import com.android.tiku.architect.model.wrapper.SolutionWrapper;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class SolutionFragment$$StateSaver<T extends SolutionFragment> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();

    /**
     * HELPER performs every put and get; BUNDLERS is passed in empty, so each field goes through
     * HELPER's plain boolean, Parcelable and String accessors.
     */
    private static final InjectionHelper HELPER = new InjectionHelper("com.android.tiku.architect.frg.SolutionFragment$$StateSaver", BUNDLERS);

    @Override
    public void save(final T target, final Bundle state) {
        HELPER.putBoolean(state, "showExpand", target.showExpand);
        HELPER.putParcelable(state, "mModel", target.mModel);
        HELPER.putString(state, "mBoxId", target.mBoxId);

    }

    @Override
    public void restore(final T target, final Bundle savedState) {
        // A key absent from savedState yields whatever HELPER's getter returns for a missing
        // entry, and that value overwrites the field.
        target.showExpand = HELPER.getBoolean(savedState, "showExpand");
        target.mModel = HELPER.getParcelable(savedState, "mModel");
        target.mBoxId = HELPER.getString(savedState, "mBoxId");
        
    }
}
