// Stand-in for the unserved livefront Bridge library: hands saving and restoring to the app's SavedStateHandler
// (the state stays in the platform Bundle; no off-Bundle store).
package com.livefront.bridge;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

public class Bridge {
    private static final String KEY_SUPER = "com.livefront.bridge.super";
    private static SavedStateHandler handler;

    public static void initialize(Context context, SavedStateHandler savedStateHandler) {
        handler = savedStateHandler;
    }

    public static void saveInstanceState(Object target, Bundle state) {
        if (handler != null && state != null) {
            handler.saveInstanceState(target, state);
        }
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        if (handler != null && state != null) {
            handler.restoreInstanceState(target, state);
        }
    }

    public static Parcelable saveInstanceState(View target, Parcelable parentState) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(KEY_SUPER, parentState);
        saveInstanceState((Object) target, bundle);
        return bundle;
    }

    public static Parcelable restoreInstanceState(View target, Parcelable state) {
        if (!(state instanceof Bundle) || !((Bundle) state).containsKey(KEY_SUPER)) {
            return state;
        }
        Bundle bundle = (Bundle) state;
        restoreInstanceState((Object) target, bundle);
        return bundle.getParcelable(KEY_SUPER);
    }

    /**
     * Empty in this stub, unlike livefront Bridge, where clear drops the target's saved state from
     * its own store; here no state is kept outside the Bundle.
     */
    public static void clear(Object target) {
    }
}
