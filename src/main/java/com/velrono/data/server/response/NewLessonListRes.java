/*
 * Response wrapper nesting a course that holds a list of lessons, each with an int id and a title
 * in public fields.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import java.util.List;

public class NewLessonListRes extends BaseRes {
    public CourseListBean data;

    public static class CourseListBean {
        public List<NewLessonBean> lessonList;

        /** A lesson of the course; only trial lessons can be opened from the schedule. */
        public static class NewLessonBean {
            public int lesson_id;
            public String title;
        }
    }
}
