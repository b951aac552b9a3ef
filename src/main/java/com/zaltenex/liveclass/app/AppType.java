/*
 * Five plain constants; AppControl uses them as the keys of its app groups.
 */
package com.zaltenex.liveclass.app;

/**
 * What an app view shows: nothing yet, the teacher's or a student's camera, the course page, or a
 * teaching tool (whiteboard, web share, desk share).
 */
public enum AppType {
    None, Teacher, Student, Course, Other
}
