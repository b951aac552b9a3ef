/*
 * Declares the home screen's presenter and view pair. The presenter requests free live courses
 * with a user id and token, and the view receives the response through showFreeLiveClass.
 */
package com.lorlanex.android.tiku.ui.home;

import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;
import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;

public interface IHomeActivityContract {
    interface IHomeActivityMvpPresenter<V extends MvpView> extends MvpPresenter<V> {
        void onLiveCourseSelected(String classId, long endTime);
        /**
         * 获取免费直播课列表
         */
        void getFreeLiveClassRes(String userId, String token);
    }

    interface IHomeActivityMvpView extends MvpView {
        void showFreeLiveClass(FreeOnLiveCourseResponse freeOnLiveCourseResponse);
    }
}
