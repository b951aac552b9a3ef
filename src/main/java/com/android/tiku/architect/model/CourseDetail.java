/*
 * Plain holder for a goods item's id, name, description, right value and lesson categories.
 */
package com.android.tiku.architect.model;

import com.android.tiku.architect.model.wrapper.LessonCategory;

public class CourseDetail {
    public int id;//商品ID
    public String name;//商品名称
    public String description;//商品详情
    public int right;
    public LessonCategory lessons;
}
