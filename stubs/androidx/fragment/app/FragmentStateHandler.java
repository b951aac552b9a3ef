// Stand-in for the app's helper next to the served androidx.fragment: reads the Bundle inside a Fragment.SavedState,
// which only code in this package can reach.
package androidx.fragment.app;

import android.os.Bundle;

public class FragmentStateHandler {
    public static Bundle getState(Fragment.SavedState savedState) {
        return savedState == null ? null : savedState.mState;
    }
}
