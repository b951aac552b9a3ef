/*
 * Pairs presenter and view interfaces: the presenter reports a position count, and the view adds a
 * guide by type and returns a boolean when one is dismissed.
 */
package com.zaltenex.liveclass.module.guide.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.module.guide.model.GuideType;

public class GuideContract {
    public interface Presenter extends IPresenter<View> {
        int getPositionCount();
    }

    public interface View extends IView<Presenter> {
        void addGuide(GuideType type);
        boolean onGuideDismissed();
    }
}
