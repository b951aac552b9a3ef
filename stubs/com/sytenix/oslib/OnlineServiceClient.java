// Stand-in for the unserved in-house online-service library (oslib): the client's current visitor and session; no session is opened here, so none.
package com.sytenix.oslib;

import com.sytenix.oslib.model.bean.SessionInfo;
import com.sytenix.oslib.model.bean.UserInfo;

public final class OnlineServiceClient {
    private static UserInfo userInfo;
    private static SessionInfo sessionInfo;
    private static String accessId;
    private static String enterpriseId;

    public static UserInfo getCurrentUserInfo() { return userInfo; }
    public static SessionInfo getCurrentSessionInfo() { return sessionInfo; }
    public static String getAccessId() { return accessId; }
    public static String getEnterprisedId() { return enterpriseId; }
}
