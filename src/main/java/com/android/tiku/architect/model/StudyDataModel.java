/*
 * Holds a course list and a live-class list behind getters and setters, with helpers that treat a
 * null list and an empty list alike.
 */
package com.android.tiku.architect.model;

import java.util.List;

public class StudyDataModel {
    private List<HQCourse> mCourses;
    private List<LiveClass> mLiveClasses;

    public List<HQCourse> getCourses() {
        return mCourses;
    }

    public void setCourses(List<HQCourse> courses) {
        this.mCourses = courses;
    }

    public List<LiveClass> getLiveClasses() {
        return mLiveClasses;
    }

    public void setLiveClasses(List<LiveClass> liveClasses) {
        this.mLiveClasses = liveClasses;
    }

    /**
     * Returns true for either null or empty, so callers can skip both cases with one check.
     */
    public boolean isCourseNullOrEmpty(){
        return mCourses == null || mCourses.isEmpty();
    }

    public boolean isLiveClassNullOrEmpty(){
        return mLiveClasses == null || mLiveClasses.isEmpty();
    }
}
