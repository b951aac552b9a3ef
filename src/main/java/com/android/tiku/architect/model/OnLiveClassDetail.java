/*
 * Serializable timetable for one live class, tied to an object id and type, class and course ids
 * and a course unlock flag, with one LiveClassBean for each session.
 */
package com.android.tiku.architect.model;

import java.io.Serializable;
import java.util.List;

public class OnLiveClassDetail implements Serializable {

    public List<LiveClassBean> timetalbes;

    public int obj_id;

    public int obj_type;

    public int cls_id;

    public int course_id;

    public int is_course_unlock;

    /**
     * One session in the timetable, with id, time range, title and a last lesson id.
     */
    public static class LiveClassBean implements Serializable {
        public int id;

        public long start_time;

        public long end_time;

        public String title;

        public long lastLessonId;

    }


}
