/*
 * MVP contract for web sharing: the presenter can show or hide the view and point it at a url.
 */
package com.zaltenex.liveclass.app.webshare;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class WebShareContract {
    public interface Presenter extends IPresenter<View> {
    }

    public interface View extends IView<Presenter> {
        void show();
        void hide();
        void showUrl(String url);
    }
}
