/*
 * MVP pairing for notices: the presenter declares no calls of its own and hands lists to
 * showNotices.
 */
package com.zaltenex.liveclass.module.notice.view;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.ghost.pattern.mvp.IPresenter;
import com.zaltenex.ghost.pattern.mvp.IView;
import java.util.List;

public class NoticeContractP {
    public interface Presenter extends IPresenter<View> {
    }

    public interface View extends IView<Presenter> {
        void showNotices(List<Notice> notices);
    }
}
