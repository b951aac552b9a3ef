/*
 * Fetches the user's courses a page at a time and updates loaded after every page, so a load-more
 * request continues where the last page ended. Every entry point ends in load(), which runs the
 * request on the io scheduler, delivers on the main thread and turns a failed reply or an
 * exception into onError. The goods type set by loadCourseList or requestCourseList is sent with
 * every later request, including the no-argument refresh.
 */
package com.lorlanex.android.tiku.mycourse.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.server.sc.reponse.SCUserCourseListRes;
import com.lorlanex.android.platform.exception.HqException;
import com.lorlanex.android.platform.mvp.BaseMvpPresenter;
import com.lorlanex.android.service.ServiceFactory;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** The study centre's courses (the j host's /uc/study/getList), a page at a time. */
public class StudyCenterCoursePresenter<V extends StudyCenterCourseContract.IStudyCenterCourseMvpView>
        extends BaseMvpPresenter<V> implements StudyCenterCourseContract.IStudyCenterCoursePresenter<V> {
    /**
     * Every request asks for ten rows; a caller's count only moves the offset.
     */
    private static final int PAGE_SIZE = 10;
    private int goodsType;
    /** How many courses the screen holds, where the next page starts. */
    private int loaded;

    /**
     * onPage runs on the main thread and only for a successful reply while the view is active.
     */
    private void load(int status, int from, int refresh, Action1<List<DBUserGoods>> onPage) {
        getCompositeSubscription().add(DataApiFactory.getInstance().getOtherjApi()
                .getUserCourseList(ServiceFactory.getAccountService().getHqToken(), null, goodsType, status, 0, refresh, from, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (!isActive()) {
                        return;
                    }
                    // A failure leaves loaded unchanged, so the next load-more asks from the same
                    // point again.
                    if (!res.isSuccessful()) {
                        getMvpView().onError(new HqException(res.getStatusCode(), res.getMessage()));
                    } else {
                        // A reply without data or list gives an empty page, never null.
                        onPage.call(res.data == null || res.data.list == null ? new ArrayList<>() : res.data.list);
                    }
                }, e -> {
                    if (isActive()) {
                        getMvpView().onError(e);
                    }
                }));
    }

    @Override
    public void refreshCourses(int status, int offset, int pageIndex, int refresh) {
        load(status, offset, refresh, list -> {
            // A refresh resets the count: offset 20 with 10 rows gives loaded 30.
            loaded = offset + list.size();
            getMvpView().appendCourses(list);
        });
    }

    @Override
    public void loadMoreCourses(int status, int offset, int pageIndex) {
        // With loaded at 30, a call with offset 0 asks from 30; refresh is always 0 here.
        load(status, Math.max(offset, loaded), 0, list -> {
            loaded += list.size();
            if (list.isEmpty()) {
                getMvpView().showEmptyView();
            } else {
                getMvpView().showCourses(list);
            }
        });
    }

    /** No API of the tree serves a course's last study time. */
    @Override
    public void queryLastStudyTime(DBUserGoods userGoods) {
    }

    @Override
    public void refreshCourses() {
        // status 0, offset 0, page 1, refresh 1, under the last goods type set.
        refreshCourses(0, 0, 1, 1);
    }

    @Override
    public void loadCourseList(int type, int page, int count) {
        goodsType = type;
        // Pages start at 1: page 3 with count 10 gives offset 20.
        refreshCourses(0, (page - 1) * count, page, 0);
    }

    @Override
    public void requestCourseList(int type, int page, int count, int action) {
        goodsType = type;
        // As loadCourseList, but action goes through as the refresh argument.
        refreshCourses(0, (page - 1) * count, page, action);
    }

    @Override
    public int getGoodsType() {
        return goodsType;
    }

    @Override
    public boolean isEditMode() {
        return false;
    }

    // The study centre's own rows open, download, share and remove a course; the presenter has nothing to add.
    @Override
    public void removeGoods(DBUserGoods userGoods) {
    }

    @Override
    public void showGoodsDetail(DBUserGoods userGoods) {
    }

    @Override
    public void openGoods(DBUserGoods course) {
    }

    @Override
    public void downloadGoods(DBUserGoods course) {
    }

    @Override
    public void shareGoods(DBUserGoods userGood) {
    }

    @Override
    public void updateProgress(Integer goodsId, int videoId, int videoIndex, int totalVideoCount, int status, boolean finished) {
    }
}
