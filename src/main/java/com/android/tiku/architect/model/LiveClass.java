/*
 * Serializable live class with course and category ids, timing and access fields, plus two
 * comparators for sorting by play order or by start time. getAvailableIntId picks the most
 * specific category id that is set.
 */
package com.android.tiku.architect.model;

import java.io.Serializable;
import java.util.Comparator;

public class LiveClass implements Serializable {

    public long id;

    /**
     * 依次取 category_id、second_category、first_category 中第一个大于 0 的值
     */
    public int getAvailableIntId(){
        // For example category_id 0 and second_category 12 return 12; when all three are 0 or
        // below, 0 is returned.
        if(category_id>0){
            return category_id;
        }

        if(second_category>0){
            return second_category;
        }

        if(first_category>0){
            return  first_category;
        }

        return 0;

    }

    public long sid;

    public int cls_id;

    public long topid;

    public String out_line;

    public int lesson_idx;

    public String cname;

    public int video;

    /**
     * 开始时间
     */
    public long start_time;

    /**
     * 结束时间
     */
    public long end_time;

    /**
     * Constants for resource: bought, whitelisted and trial access.
     */
    public static final int RESOURCE_BUY = 0;
    public static final int RESOURCE_WHITE_LIST = 1;
    public static final int RESOURCE_TRY = 2;

    public int resource;

    public int sign_status;

    public int is_expired;

    /**
     * 所属课程分类(一级)
     */
    public int first_category;

    /**
     * 所属课程子分类(二级)
     */
    public int second_category;

    /**
     * 所属商品分类
     */
    public int category_id;

    public long goods_end_time;

    public long goods_start_time;


    public long dbId;

    /**
     * 按播放顺序排序
     */
    public static class LiveClassIdxComparator implements Comparator<LiveClass> {

        @Override
        public int compare(LiveClass o1, LiveClass o2) {

            // Ascending by lesson_idx through subtraction; for example 2 against 5 gives -3, so
            // index 2 comes first.
            return (Integer.valueOf(o1.lesson_idx)).intValue() - (Integer.valueOf(o2.lesson_idx)).intValue();
        }
    }

    /**
     * 按时间排序
     */
    public static class LiveClassTimeComparator implements Comparator<LiveClass> {

        @Override
        public int compare(LiveClass o1, LiveClass o2) {

            // Ascending by start_time using explicit comparisons, so no long subtraction is
            // narrowed to an int.
            if (o1.start_time < o2.start_time) {
                return -1;
            } else if (o1.start_time == o2.start_time) {
                return 0;
            } else {
                return 1;
            }
        }
    }
}
