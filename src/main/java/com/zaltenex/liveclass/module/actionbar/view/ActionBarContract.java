/*
 * Pairs the action bar's view with its presenter for the MVP wiring. The view renders mic,
 * countdown, rank, volume and IM button state, and the presenter adds nothing beyond the base
 * interface.
 */
package com.zaltenex.liveclass.module.actionbar.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;

public class ActionBarContract {

    interface View extends IView<Presenter> {
        // 设置是否显示聊天工具栏
        void setChatToolsVisible(boolean isVisible);

        void showMicOpen();

        void showMicClosed();

        void showMicDisabled();

        void showCountdown();

        void hideCountdown();

        // 设置是否显示排行榜
        void setRankVisible(boolean isVisible);

        // 设置音量大小
        void setVolume(int volume);

        void setImState(boolean enable, boolean hasUnread);

        void onNewMessage();
    }

    public interface Presenter extends IPresenter<View> {

    }
}
