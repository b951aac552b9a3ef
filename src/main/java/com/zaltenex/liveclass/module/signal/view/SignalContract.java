/*
 * MVP pairing for the signal indicator: the presenter passes each SignalLevel to the view's
 * updateLevel.
 */
package com.zaltenex.liveclass.module.signal.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;

public class SignalContract {
    public interface Presenter extends IPresenter<View> {
    }

    public interface View extends IView<Presenter> {
        void updateLevel(SignalLevel level);
    }
}
