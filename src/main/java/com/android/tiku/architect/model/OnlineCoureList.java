/*
 * Serializable three-level category tree: a top category holds CategoryBean entries, and each of
 * those holds OnlineCourseBean entries in its own list.
 */
package com.android.tiku.architect.model;

import java.io.Serializable;
import java.util.List;

/**
 * Description : 在线课程分类
 */
public class OnlineCoureList implements Serializable {

    public int id;
    public String name;
    public List<CategoryBean> list;

    public static class CategoryBean implements Serializable{
        public int id;
        public String name;
        public List<OnlineCourseBean> list;
        /**
         * One course entry inside a subcategory; unlike the other ids in this bean, resource is
         * held as a String.
         */
        public static class OnlineCourseBean implements Serializable {

            public int category_id;

            public int cls_id;

            /**
             * 课程的id
             */
            public int course_id;

            public String resource;

            public int first_category;

            public int second_category;

            public int id;
            public int obj_id;
            public int obj_type;
            public long start_time;
            public long end_time;
            public String cls_name;
            public long sid;
            public int topid;
        }
    }

}
