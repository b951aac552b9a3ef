/*
 * Holds a status code and a message that response subclasses inherit.
 */
package com.velrono.data.courseschedule;

/**
 * Base of the course-schedule (admin API) responses: code 0 means success, message says why not.
 */
public class AdminApiBaseRes {
    /**
     * Starts at -1, so an object whose code is never set is not successful.
     */
    protected int code = -1;
    protected String message;

    public boolean isSuccessful() {
        return code == 0;
    }

    public String getMessage() {
        return message;
    }
}
