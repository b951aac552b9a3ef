/*
 * MVP pairing for the mic control: the presenter attaches a view it can only show or hide.
 */
package com.zaltenex.liveclass.module.miccontrol.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class MicControlContract {
    public interface Presenter extends IPresenter<View> {
    }

    public interface View extends IView<Presenter> {
        void show();
        void hide();
    }
}
