/*
 * Plain public fields with no checks; area is 0 and the strings are null until set.
 */
package com.zaltenex.classroom;

/**
 * The live platform a classroom runs on: its name, app id and area, and the notice shown where the
 * app does not support it.
 */
public class LiveProperty {
    public String platform;
    public String appId;
    public String appKey;
    public int area;
    public String message;
}
