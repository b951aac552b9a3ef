/*
 * Plain holder of a first-level course category and, under it, its second-level categories as
 * CourseSecond objects.
 */
package com.android.tiku.architect.storage.bean;

import java.util.List;

/**
 * A first-level course category; children are its second-level ones (not stored here).
 */
public class Course {

    private Long id;
    private String name;
    private Integer is_display;

    public Course() {
    }

    /**
     * Takes only the stored fields; children stays null until setChildren or a JSON parse fills
     * it.
     */
    public Course(Long id, String name, Integer is_display) {
        this.id = id;
        this.name = name;
        this.is_display = is_display;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIs_display() {
        return is_display;
    }

    public void setIs_display(Integer is_display) {
        this.is_display = is_display;
    }

    @com.google.gson.annotations.SerializedName("childs") // the category reply's name, as in model.Category
    private List<CourseSecond> children;

    /**
     * Null when nothing set it, e.g. when a parsed reply had no "childs" list, so check before
     * iterating.
     */
    public List<CourseSecond> getChildren() {
        return children;
    }

    public void setChildren(List<CourseSecond> children) {
        this.children = children;
    }
}
