/*
 * MVP contract of the course page: the presenter drives a View that is initialised with a Context,
 * then shows a course by url or hides it.
 */
package com.zaltenex.liveclass.app.course;

import android.content.Context;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class CourseContract {
    public interface Presenter extends IPresenter<View> {
    }

    public interface View extends IView<Presenter> {
        void init(Context context);
        void showCourse(String url);
        void hideCourse();
    }
}
