/*
 * Keys passed to IServiceGetter.getService to choose the service returned.
 */
package com.zaltenex.edu.base.service;

/**
 * The services of the small class that components can ask for.
 */
public enum ServiceType {
    ClassRoom,
    Media,
    IM,
    Suite,
    Interactive,
    Course,
    Whiteboard,
    Launcher,
}
