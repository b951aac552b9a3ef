/*
 * Plain holder of one second-level course category; courseId ties it to the id of its parent
 * Course.
 */
package com.android.tiku.architect.storage.bean;

/**
 * A second-level course category under courseId.
 */
public class CourseSecond {

    /**
     * Boxed fields keep a missing value as null, so courseId and is_display must be checked before
     * use as numbers.
     */
    private Long id;
    private Long courseId;
    private String name;
    private Integer is_display;

    public CourseSecond() {
    }

    /**
     * Arguments follow the field order, with courseId second.
     */
    public CourseSecond(Long id, Long courseId, String name, Integer is_display) {
        this.id = id;
        this.courseId = courseId;
        this.name = name;
        this.is_display = is_display;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCourseId() {
        return courseId;
    }

    public void setCourseId(Long courseId) {
        this.courseId = courseId;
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


}
