/*
 * MVP contract for the ad view: the presenter supplies an edu token, and the view shows a list of
 * notices.
 */
package com.zaltenex.liveclass.module.ad.view;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import java.util.List;

public class AdContract {
    public interface Presenter extends IPresenter<View> {
        String getEduToken();
    }

    public interface View extends IView<Presenter> {
        void showNotices(List<Notice> notices);
    }
}
