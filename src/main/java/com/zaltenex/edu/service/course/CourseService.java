package com.zaltenex.edu.service.course;

/**
 * The small class the student is in: the student, the teacher, and whether the class is on.
 */
public class CourseService {
    private long uid;
    private long teacherUid;
    private String userName = "";
    private boolean classOn;

    public long getUid() {
        return uid;
    }

    public void setUid(int uid) {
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
