/*
 * AppView keeps one of these, starting at None, set from outside.
 */
package com.zaltenex.edu.app;

/**
 * What an app view shows: nothing yet, the teacher's or a student's camera, the course page, or a
 * teaching tool.
 */
public enum AppType {
    None, Teacher, Student, Course, Other
}
