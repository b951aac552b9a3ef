/*
 * Keys that components pass to getService to fetch shared services such as Growth and Launcher.
 */
package com.zaltenex.liveclass.base.service;

public enum ServiceType {
    YY,
    Chat,
    Media,
    IM,
    Suite,
    Growth,
    Course,
    Whiteboard,
    Launcher,
}
