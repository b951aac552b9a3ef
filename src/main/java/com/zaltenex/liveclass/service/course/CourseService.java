/*
 * Holds the current class's state in plain fields: init fills the channel ids and names, setters
 * fill uids, course ids and class status as they become known, and getters read them back. Only
 * the online count has listeners, which setOnlineCount calls on the caller's thread. Nothing here
 * is synchronized, and uninit drops listeners, context and handler but leaves every other field as
 * it was.
 */
package com.zaltenex.liveclass.service.course;

import android.content.Context;

import com.yy.mobile.YYHandlerMgr;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 当前课堂的信息: 频道, 自己与老师的uid, 课程, 是否上课中, 在线人数
 */
public class CourseService {
    /**
     * A set: adding the same listener again is ignored, and iteration works on a snapshot, so
     * listeners can unregister while being notified.
     */
    private final CopyOnWriteArraySet<CourseListener> listeners = new CopyOnWriteArraySet<>();
    private Context context;
    private YYHandlerMgr protoHandler;
    private long sid;
    private long subSid;
    private String appUsername = "";
    private String courseName = "";
    private String appName = "";
    private String teacherName = "";
    private long myUid;
    private long teacherUid;
    private boolean classOn;
    private long courseId;
    private long classId;
    private long lessonId;
    private int onlineCount;

    /**
     * The launcher is the live class launcher; the course fields come later from the course info.
     */
    public void init(Context context, Object launcher, long sid, long subSid, String appUsername,
                     String courseName, String appName, YYHandlerMgr protoHandler) {
        // The launcher argument is not stored; strings are kept as passed, so a null name replaces
        // the empty default.
        this.context = context;
        this.sid = sid;
        this.subSid = subSid;
        this.appUsername = appUsername;
        this.courseName = courseName;
        this.appName = appName;
        this.protoHandler = protoHandler;
    }

    public void uninit() {
        // After this getProtoHandler returns null until init runs again.
        listeners.clear();
        context = null;
        protoHandler = null;
    }

    public void addListener(CourseListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CourseListener listener) {
        listeners.remove(listener);
    }

    public YYHandlerMgr getProtoHandler() {
        return protoHandler;
    }

    public long getSid() {
        return sid;
    }

    public long getSubSid() {
        return subSid;
    }

    public void setAppUsername(String appUsername) {
        this.appUsername = appUsername;
    }

    public String getAppUsername() {
        return appUsername;
    }

    public long getMyUid() {
        return myUid;
    }

    public void setMyUid(long myUid) {
        this.myUid = myUid;
    }

    public void setTeacherUid(long teacherUid) {
        this.teacherUid = teacherUid;
    }

    public long getTeacherUid() {
        return teacherUid;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setClassOn(boolean classOn) {
        this.classOn = classOn;
    }

    public boolean isInClass() {
        return classOn;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getLessonId() {
        return lessonId;
    }

    public void setLessonId(long lessonId) {
        this.lessonId = lessonId;
    }

    public int getOnlineCount() {
        return onlineCount;
    }

    /**
     * 在线人数有变化时通知监听者
     */
    public void setOnlineCount(int onlineCount) {
        // Only a real change notifies: the count starts at 0, so setOnlineCount(0) first notifies
        // nobody, 0 to 35 notifies with 35, and a second 35 is ignored.
        if (this.onlineCount != onlineCount) {
            this.onlineCount = onlineCount;
            for (CourseListener l : listeners) {
                l.onOnlineCountChanged(onlineCount);
            }
        }
    }
}
