/*
 * Public fields naming a course and its class and lesson ids.
 */
package com.zaltenex.edusdk;

/**
 * 课程信息
 */
public class Course {
    public String courseName = "";
    public long courseId;
    public long classId;
    public long lessonId;
}
