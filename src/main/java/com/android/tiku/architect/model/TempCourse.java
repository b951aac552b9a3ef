/*
 * Course summary with category ids and a nested TempClass of lessons.
 */
package com.android.tiku.architect.model;

public class TempCourse {
    public int cls_id;
    public int category_id;
    public String name;
    public int first_category;
    public int second_category;
    public TempClass cur_classes;
}
