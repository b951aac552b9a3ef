/*
 * Int constants only; nothing here maps them to other types.
 */
package com.zaltenex.edu;

/**
 * Ids of the teaching apps the teacher can put on the main display.
 */
public class AppId {
    public static final int WHITEBOARD = 1;
    public static final int TEACHER_CAMERA = 6;
    public static final int TEACHER_STREAM = 11;
}
