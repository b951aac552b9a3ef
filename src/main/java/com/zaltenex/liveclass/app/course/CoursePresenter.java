/*
 * Holds the course View from attachView until detachView sets it back to null, so code that uses
 * the view must allow for null.
 */
package com.zaltenex.liveclass.app.course;

import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.pattern.mvp.RxPresenter;
import com.zaltenex.liveclass.service.course.CourseService;
import com.zaltenex.whiteboard.WhiteboardService;

/**
 * The course page app of the room.
 */
public class CoursePresenter extends RxPresenter implements CourseContract.Presenter {
    /**
     * Null before attachView and after detachView.
     */
    private CourseContract.View view;

    public CoursePresenter(CourseService courseService, SuiteService suiteService, WhiteboardService whiteboardService) {
    }

    @Override
    public void attachView(CourseContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }
}
