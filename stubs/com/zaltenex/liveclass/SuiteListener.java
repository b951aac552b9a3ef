// Stand-in for the unserved native classroom-suite SDK of the small class: what it tells.
package com.zaltenex.liveclass;

import java.util.List;

public interface SuiteListener {
    void onVideoSizeChanged(boolean lecturer, long uid, int width, int height);

    void onLoginResp(boolean success, int code, String msg);

    void onFetchLog(String errDescribe);

    void onTeachingAppUse(int appId);

    void onClassPermissionUpdate(int type, boolean isPull);

    void onClassBegin(long teacherUid);

    void onClassEnd(int reason);

    void onHandupStudentUpdate(List<Long> handupUids);

    void onRobotUpdate(boolean isValid, int robotNo);

    void onClassroomBehaviorBegin(int status);

    void onClassroomBehaviorEnd(int status);
}
