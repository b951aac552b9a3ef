/*
 * Plain holder pairing a box id with its courses, each naming course, goods and class.
 */
package com.android.tiku.architect.model;

import java.util.List;

public class CourseList {

    public String box_id;
    public List<Course> course;

    /**
     * Not static, so each Course instance belongs to an enclosing CourseList instance.
     */
    public class Course {
        public String course_id;
        public String good_id;
        public String class_name;
    }


}
