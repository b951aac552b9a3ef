// Stand-in for the unserved livefront Bridge library: the app's hook that writes/reads an object's state to/from a Bundle.
package com.livefront.bridge;

import android.os.Bundle;

public interface SavedStateHandler {
    void saveInstanceState(Object target, Bundle state);

    void restoreInstanceState(Object target, Bundle state);
}
