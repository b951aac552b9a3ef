/*
 * Response data holder with an integer status, a message, a moreUrl link and a list of courses;
 * each CourseBean has ids, section, category, exam and teacher names, start and end times, a
 * string isBook and a boolean isSummit.
 */
package com.lorlanex.android.tiku.data.response;

import java.util.List;

public class FreeOnLiveCourseResponse {

    public int status;
    public String message;
    public String moreUrl;
    public List<CourseBean> data;

    public static class CourseBean {

        public String topId;
        public String sid;
        public String image;
        public String url;
        public int courseId;
        public int exGoodId;
        public int sectionId;
        public String sectionName;
        public String description;
        public String categoryName;
        public String examName;
        public String teacherName;
        public long startTime;
        public long endTime;
        public String overview;
        public String isBook;
        public boolean isSummit;
    }
}
