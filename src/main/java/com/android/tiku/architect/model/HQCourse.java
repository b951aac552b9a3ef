/*
 * Serializable course record that can form a tree: each node carries a level, optional children of
 * the same type and an optional nested course. Instances sort by second-level category through
 * compareTo, and isExpired turns the integer expiry flag into a boolean.
 */
package com.android.tiku.architect.model;

import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.List;

public class HQCourse implements Serializable, Comparable<HQCourse> {

    /**
     * Constant values for type; they follow the RECOED and LIVEHISTORY naming used in the
     * class_type note.
     */
    public static final int TYPE_RECOED = 0;
    public static final int TYPE_LIVE_HISTORY = 1;

    public int course_id;

    /**
     * 资源类型 0 1 2 分别代表购买的 白名单的 试看的
     */
    public int resource;

    public int type;

    /**
     * 名称
     */
    public String name;

    /**
     * 讲师姓名
     */
    public String teacher_name;

    /**
     * 开始时间
     */
    public long start_time;

    /**
     * 结束时间
     */
    public long end_time;

    /**
     * 是否过期 1 已过期 0 未过期
     */
    public int is_expired;

    public int sign_status;

    public int category_id;

    /**
     * 所属的一级分类
     */
    public int first_category;

    /**
     * 所属的二级分类
     */
    public int second_category;

    /**
     * 所属的班型（RECOED 录播 LIVEHISTORY 直播历史）
     */
    public int class_type;

    /**
     * level and children let HQCourse objects be nested into a category and course hierarchy;
     * children may be null when never set.
     */
    public int level;
    public List<HQCourse> children;
    public String category_name;


    public boolean isChecked;
    /**
     * Only the value 1 counts as expired; 0 and any other value return false.
     */
    public boolean isExpired(){
        return is_expired==1;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<HQCourse> getChildren() {
        return children;
    }

    public void setChildren(List<HQCourse> children) {
        this.children = children;
    }

    /**
     * A further HQCourse held by reference, separate from the children list.
     */
    public HQCourse course;

    public double show_priority;

    public int sub_classid;

    public String second_category_name;

    /**
     * Constants for resource; 4 lies outside the 0, 1 and 2 listed in the field's own note.
     */
    public static final int RESOURCE_BUY = 0;
    public static final int RESOURCE_WHITE_LIST = 1;
    public static final int RESOURCE_TRY = 2;
    public static final int RESOURCE_NOT_BUY = 4;

    /**
     * Orders by second_category only and ignores every other field, so courses in the same second
     * category compare as equal. For example 3 against 5 returns -1, and 5 against 5 returns 0.
     */
    @Override
    public int compareTo(@NonNull HQCourse another) {
        if (second_category>another.second_category)return 1;
        if (second_category == another.second_category)return 0;
        return -1;
    }
}
