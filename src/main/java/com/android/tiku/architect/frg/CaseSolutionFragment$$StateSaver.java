/*
 * Saves and restores the four @State fields of a CaseSolutionFragment through a shared
 * InjectionHelper. Each field goes into the Bundle under a key equal to its field name, so save
 * and restore must use the same keys.
 */
package com.android.tiku.architect.frg;

import android.os.Bundle;

import com.android.tiku.architect.model.wrapper.SolutionWrapper;
import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class CaseSolutionFragment$$StateSaver<T extends CaseSolutionFragment>
        extends Injector.Object<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap();
    private static final InjectionHelper HELPER = new InjectionHelper("com.android.tiku.architect.frg.CaseSolutionFragment$$StateSaver", BUNDLERS);

    public void save(T target, Bundle state) {
        HELPER.putBoolean(state, "showExpand", target.showExpand);
        HELPER.putParcelable(state, "model", target.model);
        HELPER.putInt(state, "index", target.index);
        HELPER.putString(state, "boxId", target.boxId);
    }

    /**
     * This uses the same keys that save writes. The model value is cast back to SolutionWrapper,
     * the type save stored under "model".
     */
    public void restore(T target, Bundle state) {
        target.showExpand = HELPER.getBoolean(state, "showExpand");
        target.model = (SolutionWrapper) HELPER.getParcelable(state, "model");
        target.index = HELPER.getInt(state, "index");
        target.boxId = HELPER.getString(state, "boxId");
    }
}
