// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): one user of the push connection: uid, app, platform, device, app version, push token and topics.
package com.ibm.mqtt;

public class MqttContext {
    private long yyUid;
    private String appId;
    private byte platform;
    private String deviceId;
    private String appVersion;
    private String token;
    private String[] topics;

    public long getYYUid() { return yyUid; }
    public void setYYUid(long yyUid) { this.yyUid = yyUid; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public byte getPlatform() { return platform; }
    public void setPlatform(byte platform) { this.platform = platform; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String[] getTopics() { return topics; }
    public void setTopics(String[] topics) { this.topics = topics; }
}
