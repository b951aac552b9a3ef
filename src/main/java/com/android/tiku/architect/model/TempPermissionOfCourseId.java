/*
 * Pairs a course id string with an isPermission flag, both set by the constructor.
 */
package com.android.tiku.architect.model;

public class TempPermissionOfCourseId {

    public TempPermissionOfCourseId(String course_id, boolean isPermission) {
        this.course_id = course_id;
        this.isPermission = isPermission;
    }

    public String course_id;
    public boolean isPermission;
}
