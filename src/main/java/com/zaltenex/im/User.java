/*
 * Holds a chat user and builds one from a JSON object that must carry uid, nickName and status;
 * getLong, getInt and getString throw JSONException when any of them is missing.
 */
package com.zaltenex.im;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    private long uid = 0;
    private String nickName = "";
    /**
     * Default 4 applies only to users built without fromJson, which always overwrites it.
     */
    private int status = 4;
    /**
     * Not read by fromJson, so a parsed user is unmuted until setMuted is called.
     */
    private boolean muted = false;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 解析聊天用户
     * @param json JSON数据
     * @return User
     */
    protected static User fromJson(JSONObject json) throws JSONException {
        User user = new User();

        user.setUid(json.getLong("uid"));
        user.setNickName(json.getString("nickName"));
        user.setStatus(json.getInt("status"));

        return user;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
