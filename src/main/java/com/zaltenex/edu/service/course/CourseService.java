/*
 * Holds the class's session state in plain fields. init stores the launcher, the names and the
 * classroom service, and takes the user name from the launcher; the setters fill in the rest. The
 * name fields start as empty strings, so they are not null before init.
 */
package com.zaltenex.edu.service.course;

import com.zaltenex.classroom.ClassRoomService;
import com.zaltenex.edu.EduLauncher;

/**
 * The small class the student is in: the student, the teacher, and whether the class is on.
 */
public class CourseService {
    private long uid;
    private long teacherUid;
    private String userName = "";
    private boolean classOn;
    private EduLauncher launcher;
    private ClassRoomService classRoomService;
    private String classTypeName = "";
    private String className = "";
    private String orgName = "";
    private String roomName = "";
    private String token = "";

    public void init(EduLauncher launcher, String classTypeName, String className, String orgName,
                     ClassRoomService classRoomService) {
        this.launcher = launcher;
        this.classTypeName = classTypeName;
        this.className = className;
        this.orgName = orgName;
        this.classRoomService = classRoomService;
        // Read once here, so later changes on the launcher are not seen.
        this.userName = launcher.getNickName();
    }

    public void release() {
        launcher = null;
        classRoomService = null;
        // Only the references and the class-on flag are reset; uids and names keep their values
        // until set again.
        classOn = false;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(int uid) {
        // The int is widened to the long field.
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public long getTeacherUid() {
        return teacherUid;
    }

    public void setTeacherUid(int teacherUid) {
        this.teacherUid = teacherUid;
    }

    public boolean isClassOn() {
        return classOn;
    }

    public void setClassOn(boolean classOn) {
        this.classOn = classOn;
    }
}
