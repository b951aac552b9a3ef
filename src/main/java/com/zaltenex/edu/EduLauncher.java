package com.zaltenex.edu;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * What the small class is entered with: the app, the user and the lesson. It travels to
 * EduActivity and FloatWindowService as the "KEY_LAUNCHER" extra.
 */
public class EduLauncher implements Serializable {
    private transient Context context;

    private Class<? extends ILivePlugin> livePluginClass;
    private String appId = "";
    private String appKey = "";
    private String appChannel = "official";
    private String appPackageName = "";
    private int orgId;
    private String orgName = "";
    private String signKey = "";
    private String highAvailableConfig = "";
    private long uid;
    private String nickName = "";
    private String avatar = "";
    private String token = "";
    private String eduToken = "";
    private String loginType = "";
    private boolean clientType;
    private long roomId;
    private long lessonId;
    private String className = "";
    private String shareSource = "";
    private long lessonStartTime;
    private long lessonEndTime;
    private long yyUid;
    private long yyRoomId;
    private boolean debugEnable;

    public EduLauncher setContext(Context context) {
        this.context = context;
        return this;
    }

    public EduLauncher setLivePluginClass(Class<? extends ILivePlugin> livePluginClass) {
        this.livePluginClass = livePluginClass;
        return this;
    }

    public EduLauncher setApp(String appId, String appKey, String appPackageName, int orgId, String orgName, String signKey) {
        this.appId = appId;
        this.appKey = appKey;
        this.appPackageName = appPackageName;
        this.orgId = orgId;
        this.orgName = orgName;
        this.signKey = signKey;
        return this;
    }

    public EduLauncher setUser(long uid, String nickName, String avatar, String token) {
        this.uid = uid;
        this.nickName = nickName;
        this.avatar = avatar;
        this.token = token;
        return this;
    }

    public EduLauncher setLesson(long roomId, long lessonId, String className, long lessonStartTime, long lessonEndTime) {
        this.roomId = roomId;
        this.lessonId = lessonId;
        this.className = className;
        this.lessonStartTime = lessonStartTime;
        this.lessonEndTime = lessonEndTime;
        return this;
    }

    public void setEduToken(String eduToken) {
        this.eduToken = eduToken;
    }

    public void setYyUid(long yyUid) {
        this.yyUid = yyUid;
    }

    public void setYyRoomId(long yyRoomId) {
        this.yyRoomId = yyRoomId;
    }

    /** Opens the small class with this launcher; nothing happens without a context or plugin class. */
    public boolean save() {
        if (context == null || livePluginClass == null || roomId <= 0) {
            return false;
        }
        Intent intent = new Intent(context, EduActivity.class);
        intent.putExtra("KEY_LAUNCHER", this);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    public Class<? extends ILivePlugin> getLivePluginClass() {
        return livePluginClass;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getSignKey() {
        return signKey;
    }

    public String getHighAvailableConfig() {
        return highAvailableConfig;
    }

    public long getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getToken() {
        return token;
    }

    public String getEduToken() {
        return eduToken;
    }

    public String getLoginType() {
        return loginType;
    }

    public boolean getClientType() {
        return clientType;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public String getClassName() {
        return className;
    }

    public String getShareSource() {
        return shareSource;
    }

    public long getLessonStartTime() {
        return lessonStartTime;
    }

    public long getLessonEndTime() {
        return lessonEndTime;
    }

    public long getLessonDuration() {
        return lessonEndTime - lessonStartTime;
    }

    /** How far into the lesson now is, in ms (0 before it starts). */
    public long getLessonOffset() {
        return Math.max(0, System.currentTimeMillis() - lessonStartTime);
    }

    public boolean getDebugEnable() {
        return debugEnable;
    }

    @Override
    public String toString() {
        return "EduLauncher{appId=" + appId + ", orgId=" + orgId + ", uid=" + uid + ", roomId=" + roomId
                + ", lessonId=" + lessonId + ", className=" + className + "}";
    }
}
