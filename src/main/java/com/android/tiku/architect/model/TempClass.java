/*
 * Binds a course id to its list of lessons.
 */
package com.android.tiku.architect.model;

import java.util.List;

public class TempClass {
    public int course_id;
    public List<TempLesson> lessons;
}
