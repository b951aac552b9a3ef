/*
 * Pairs presenter and view interfaces; the view sends a danmaku string with an int role colour and
 * shows or hides danmaku.
 */
package com.zaltenex.liveclass.module.danmaku.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class DanmakuContract {
    public interface Presenter extends IPresenter<View> {
    }

    public interface View extends IView<Presenter> {
        void sendDanmaku(String danmakuString, int roleColor);
        void setDanmakuVisible(boolean visible);
    }
}
