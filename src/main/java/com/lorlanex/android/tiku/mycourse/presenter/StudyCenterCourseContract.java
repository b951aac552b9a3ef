/*
 * Declares the contract between the study-center course presenter and its view. The presenter
 * loads, refreshes, pages through and edits the user's goods, and opens, downloads, shares or
 * shows details of single goods. The view receives lists, counts, titles, covers, progress,
 * last-study data, messages and errors to show. The presenter is typed by the view it attaches to
 * through MvpPresenter.
 */
package com.lorlanex.android.tiku.mycourse.presenter;

import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.server.entity.ShowLastUserGoodsVideoLogBean;
import com.lorlanex.android.platform.mvp.MvpPresenter;
import com.lorlanex.android.platform.mvp.MvpView;

import java.util.List;

public class StudyCenterCourseContract {
    /**
     * Generic over the view type, so an implementation can attach to any MvpView subtype, not only
     * the view declared below.
     */
    public interface IStudyCenterCoursePresenter<V extends MvpView> extends MvpPresenter<V> {
        void removeGoods(DBUserGoods userGoods);

        void refreshCourses();

        void loadCourseList(int type, int page, int count);

        int getGoodsType();

        boolean isEditMode();

        void showGoodsDetail(DBUserGoods userGoods);

        void openGoods(DBUserGoods course);

        void downloadGoods(DBUserGoods course);

        void shareGoods(DBUserGoods userGood);

        void requestCourseList(int type, int page, int count, int action);

        /**
         * goodsId is a boxed Integer, unlike the other int parameters, so a caller can pass null.
         */
        void updateProgress(Integer goodsId,
                                   int videoId,
                                   int videoIndex,
                                   int totalVideoCount,
                                   int status,
                                   boolean finished);

        /** The first page again (status, offset, page index); the view's list is replaced. */
        void refreshCourses(int status, int offset, int pageIndex, int refresh);

        /** The page after the given offset; the view appends it. */
        void loadMoreCourses(int status, int offset, int pageIndex);

        void queryLastStudyTime(DBUserGoods userGoods);
    }

    public interface IStudyCenterCourseMvpView extends MvpView {

        void showPageState(int page);

        void showCourses(List<DBUserGoods> data);

        void appendCourses(List<DBUserGoods> data);

        void showEmptyView();

        void showMessage(String msg);

        void showToast(String msg);

        void showTitle(String title);

        void showTotalCount(int totalCount);

        /**
         * Lets the presenter read back the list the view currently holds.
         */
        List<DBUserGoods> getCourses();

        void showCount(int count);

        void showLastVideoLog(ShowLastUserGoodsVideoLogBean showLastUserGoodsVideoLogBean);

        void showCoverUrl(String coverUrl);

        void showProgress(int percent);

        void showLastStudyTime(long lastStudyTime);

        void onError(Throwable e);

        void hideLoading();
    }
}
