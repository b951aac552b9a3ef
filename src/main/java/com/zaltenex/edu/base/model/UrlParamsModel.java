/*
 * Plain public fields with no logic; any field not set stays null or zero, so readers must allow
 * for that.
 */
package com.zaltenex.edu.base.model;

/**
 * What a page opened in the small class is told about the class: the app, the user, the teacher,
 * the lesson and the room.
 */
public class UrlParamsModel {
    public String appId;
    public String appVer;
    public String appToken;
    public int orgId;
    public String wechat_appid;
    public long hq_uid;
    public long teacher_id;
    public long lesson_id;
    public String lesson_name;
    public long room_id;
    public String room_name;
}
