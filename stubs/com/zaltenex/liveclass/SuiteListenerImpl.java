// Stand-in for the unserved native classroom-suite SDK of the small class: a listener that ignores
// everything, for subclasses to override what they need.
package com.zaltenex.liveclass;

import java.util.List;

public class SuiteListenerImpl implements SuiteListener {
    public void onVideoSizeChanged(boolean lecturer, long uid, int width, int height) {
    }

    public void onLoginResp(boolean success, int code, String msg) {
    }

    public void onFetchLog(String errDescribe) {
    }

    public void onTeachingAppUse(int appId) {
    }

    public void onClassPermissionUpdate(int type, boolean isPull) {
    }

    public void onClassBegin(long teacherUid) {
    }

    public void onClassEnd(int reason) {
    }

    public void onHandupStudentUpdate(List<Long> handupUids) {
    }

    public void onRobotUpdate(boolean isValid, int robotNo) {
    }

    public void onClassroomBehaviorBegin(int status) {
    }

    public void onClassroomBehaviorEnd(int status) {
    }
}
