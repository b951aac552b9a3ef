/*
 * Same pairing as VideoQualityLContract: a bare IPresenter and a view that can show the suggest
 * dialog.
 */
package com.zaltenex.liveclass.module.videoquality.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class VideoQualityPContract {
    public interface Presenter extends IPresenter<View> {
    }

    public interface View extends IView<Presenter> {
        void showSuggestDialog();
    }
}
