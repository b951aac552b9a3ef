// Stand-in for the unserved native classroom-suite SDK of the small class: it keeps its listeners;
// without the SDK no teacher is in the class.
package com.zaltenex.liveclass;

import java.util.ArrayList;
import java.util.List;

public class SuiteService {
    private final List<SuiteListener> listeners = new ArrayList<>();

    public void addListener(SuiteListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SuiteListener listener) {
        listeners.remove(listener);
    }

    public long getTeacherUid() {
        return 0;
    }
}
