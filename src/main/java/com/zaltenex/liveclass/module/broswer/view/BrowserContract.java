/*
 * Pairs presenter and view interfaces; beyond the base contract, the view's only duty is asking
 * the user to confirm opening a URL.
 */
package com.zaltenex.liveclass.module.broswer.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class BrowserContract {
    public interface Presenter extends IPresenter<View> {
    }

    public interface View extends IView<Presenter> {
        void showOpenUrlConfirm(final String url);
    }
}
