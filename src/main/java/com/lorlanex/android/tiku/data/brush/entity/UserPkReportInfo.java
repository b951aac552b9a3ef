/*
 * Report of one PK result. It holds names, face URLs, correct counts and durations for both the
 * user and the Op-prefixed side, a result, and ids for the report, homework and user homework. It
 * is a plain bean except for getFaceUrl, which reads the logged-in user from UserStore on each
 * call.
 */
package com.lorlanex.android.tiku.data.brush.entity;

import android.text.TextUtils;

import com.lorlanex.android.account.entity.User;
import com.lorlanex.android.account.util.UserStore;

public class UserPkReportInfo {

    private long uid;
    private String uName;
    private String faceUrl;
    private String opUName;
    private String opFaceUrl;
    private long id;
    private long homeWorkId;
    private int correctNum;
    private int duration;
    private int result;
    private int opCorrectNum;
    private int opDuration;
    private long userHomeWorkId;

    /**
     * Declared int, while uid is long.
     */
    private int opUid;

    /**
     * Uses the logged-in user's face when a user exists and the face is non-empty; otherwise it
     * falls back to the stored faceUrl. The stored value is therefore ignored whenever a logged-in
     * user has a face, even if this report holds another uid.
     */
    public String getFaceUrl() {
        User user = UserStore.getInstance().getUser();
        if (user != null && !TextUtils.isEmpty(user.getFace())) {
            return user.getFace();
        }
        return faceUrl;
    }

    public int getCorrectNum() {
        return correctNum;
    }

    public int getDuration() {
        return duration;
    }

    public long getHomeWorkId() {
        return homeWorkId;
    }

    public long getId() {
        return id;
    }

    /**
     * Same value as getUName; both return uName.
     */
    public String getName() {
        return uName;
    }

    public int getOpCorrectNum() {
        return opCorrectNum;
    }

    public int getOpDuration() {
        return opDuration;
    }

    public String getOpFaceUrl() {
        return opFaceUrl;
    }

    public String getOpUName() {
        return opUName;
    }

    public int getOpUid() {
        return opUid;
    }

    public int getResult() {
        return result;
    }

    public String getUName() {
        return uName;
    }

    public long getUid() {
        return uid;
    }

    public long getUserHomeWorkId() {
        return userHomeWorkId;
    }

    public void setCorrectNum(int correctNum) {
        this.correctNum = correctNum;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setHomeWorkId(long homeWorkId) {
        this.homeWorkId = homeWorkId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setOpCorrectNum(int opCorrectNum) {
        this.opCorrectNum = opCorrectNum;
    }

    public void setOpDuration(int opDuration) {
        this.opDuration = opDuration;
    }

    public void setOpFaceUrl(String opFaceUrl) {
        this.opFaceUrl = opFaceUrl;
    }

    public void setOpUName(String opUName) {
        this.opUName = opUName;
    }

    public void setOpUid(int opUid) {
        this.opUid = opUid;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserHomeWorkId(long userHomeWorkId) {
        this.userHomeWorkId = userHomeWorkId;
    }


    /**
     * A second setter for uName, differing from setUName only in the case of the u; both assign
     * the same field.
     */
    public void setuName(String uName) {
        this.uName = uName;
    }
}
