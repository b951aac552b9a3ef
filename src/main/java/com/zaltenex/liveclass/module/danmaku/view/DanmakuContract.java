package com.zaltenex.liveclass.module.danmaku.view;

import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.service.chat.UserChatInfo;

public class DanmakuContract {
    public interface Presenter extends IPresenter<View> {
        private void showChatDanmaku(UserChatInfo message);
    }

    public interface View extends IView<Presenter> {
        void sendDanmaku(String danmakuString, int roleColor);
    }
}
