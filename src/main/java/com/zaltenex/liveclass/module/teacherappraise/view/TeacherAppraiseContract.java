/*
 * MVP pairing for the teacher appraisal: the presenter hands the view a URL to show.
 */
package com.zaltenex.liveclass.module.teacherappraise.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class TeacherAppraiseContract {
    public interface Presenter extends IPresenter<View> {
    }

    public interface View extends IView<Presenter> {
        void showAppraise(String url);
    }
}
