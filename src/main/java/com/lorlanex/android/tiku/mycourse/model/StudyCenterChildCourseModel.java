/*
 * Same data as any course row, told apart only by its view type, 2.
 */
package com.lorlanex.android.tiku.mycourse.model;

/** A sub-course row, shown under its expanded course. */
public class StudyCenterChildCourseModel extends StudyCenterBaseCourseModel {
    public static final int VIEW_TYPE = 2;

    @Override
    public int type() {
        return VIEW_TYPE;
    }
}
