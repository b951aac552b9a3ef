// Stand-in for the unserved native classroom-suite SDK of the small class: it keeps its listeners;
// without the SDK no teacher is in the class, so a login succeeds into a class not yet begun.
package com.zaltenex.liveclass;

import java.util.ArrayList;
import java.util.List;

public class SuiteService {
    private final List<SuiteListener> listeners = new ArrayList<>();
    private long myUid;
    private long lessonId;

    public void addListener(SuiteListener listener) {
        listeners.add(listener);
    }

    public void removeListener(SuiteListener listener) {
        listeners.remove(listener);
    }

    public long getTeacherUid() {
        return 0;
    }

    public List<Long> getVrTeacherUids() {
        return new ArrayList<>();
    }

    public void setMyUid(long uid) {
        myUid = uid;
    }

    public void init(long classRoomCtx, String databasePath, int orgId, String appId, int version) {
    }

    public void login(long lessonId) {
        this.lessonId = lessonId;
        for (SuiteListener listener : new ArrayList<>(listeners)) {
            listener.onLoginResp(true, 0, "");
        }
    }

    public void retryLogin() {
        login(lessonId);
    }

    public void requestFetchLogResp(boolean success) {
    }

    public void uninit() {
        listeners.clear();
    }
}
