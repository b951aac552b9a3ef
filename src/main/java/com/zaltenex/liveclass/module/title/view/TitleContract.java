/*
 * Pairs the title bar's view and presenter. The presenter supplies the title and online count when
 * asked, and the view receives pushed updates for signal level, danmaku state, notices and
 * cart/coupon visibility.
 */
package com.zaltenex.liveclass.module.title.view;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;

import java.util.List;

public class TitleContract {
    interface View extends IView<Presenter> {
        void refreshTitle();
        void setSignalLevel(SignalLevel signalLevel);
        void setDanmakuChecked(boolean isChecked);
        void setNotices(List<Notice> notices);
        void showNotifyNotices(List<Notice> notices);
        void setCartVisible(boolean visible);
        void setCouponVisible(boolean visible);
    }

    public interface Presenter extends IPresenter<View> {
        String getTitle();
        int getOnlineCount();
    }
}
