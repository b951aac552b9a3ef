/*
 * Loads every schedule group of one goods item from the server, fills in each schedule entry's
 * category name from the local category table, and hands the result to the view. The view supplies
 * the composite subscription that holds the request and receives the loading dialog calls.
 * loadAllSchedules drives the whole flow. The view then gets either onGetScheduleSuccess, with the
 * list or null, or onGetScheduleFailed. The dialog is dismissed on completion or on error.
 */
package com.zaltenex.newclass.mall.goodsdetail.presenter;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.GoodsGroupProductList;
import com.velrono.data.server.goodsdetail.entity.GoodsSchedules;
import com.velrono.data.server.goodsdetail.response.GoodsAllScheduleRes;
import com.zaltenex.newclass.storage.DbStore;
import com.yy.android.educommon.log.YLog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Des:  该类获取的课表数据是需要增加“分类名称”这一个条件的
 */
public class GoodsAllSchedulePresenter {
    /**
     * Target of every callback; the callbacks null-check it, but loadAllSchedules calls
     * getCompositeSubscription on it directly, so it must be set before loading.
     */
    private IGoodsAllScheduleView scheduleView;

    public GoodsAllSchedulePresenter(IGoodsAllScheduleView scheduleView) {
        this.scheduleView = scheduleView;
    }

    public void loadAllSchedules(int pGoodsId) {
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();

        // The subscription joins the view's composite, so unsubscribing that composite cancels
        // this request together with the view's others.
        scheduleView.getCompositeSubscription().add(serverApi.getAllScheduleSortByGoods(pGoodsId)
                .flatMap(new Func1<GoodsAllScheduleRes, Observable<GoodsAllScheduleRes>>() {
                    @Override
                    public Observable<GoodsAllScheduleRes> call(GoodsAllScheduleRes goodsAllScheduleRes) {
                        GoodsAllScheduleRes allScheduleRes = goodsAllScheduleRes;
                        // A null response, a null list or an empty list skips the lookup and is
                        // emitted unchanged, so onNext may receive a response without data.
                        if ((allScheduleRes != null) && (allScheduleRes.data != null) && (allScheduleRes.data.size() > 0)) {
                            //数据自带的课表里面没有category名称，所以再遍历查询一次
                            int listSize = allScheduleRes.data.size();
                            for (int i = 0; i< listSize; i++) {
                                GoodsSchedules schedules = allScheduleRes.data.get(i);
                                // A group whose schedule list is null counts as size zero and is
                                // skipped.
                                int scheduleSize = schedules.getScheduleInfo() != null ? schedules.getScheduleInfo().size(): 0;
                                if (scheduleSize > 0) {
                                    for (GoodsGroupProductList schduleBean : schedules.getScheduleInfo()) {
                                        // One database lookup per entry; when categoryId has no
                                        // matching row, categoryName keeps whatever value it
                                        // already had.
                                        Category category = DbStore.getInstance().getCategoryDao().getCategoryById(schduleBean.categoryId);
                                        if(category != null) {
                                            schduleBean.categoryName = category.name;
                                        }
                                    }
                                }
                            }
                        }
                        // The response is changed in place and emitted as exactly one item, so
                        // this flatMap acts like a map.
                        return Observable.just(allScheduleRes);
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // The subscribeOn(mainThread) placed after this step runs the
                        // subscribe-time work, and with it this dialog call, on the main thread.
                        // The earlier subscribeOn(io) still governs the request and the lookups
                        // above.
                        if (scheduleView != null) {
                            scheduleView.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsAllScheduleRes>() {
                   @Override
                   public void onNext(GoodsAllScheduleRes res) {
                       // A response without data still goes to onGetScheduleSuccess, with null,
                       // not to the failure callback, so the view must accept a null list.
                       if (res != null && res.data != null) {
                           if (scheduleView != null) {
                               scheduleView.onGetScheduleSuccess(res.data);
                           }
                       } else {
                           if (scheduleView != null) {
                               scheduleView.onGetScheduleSuccess(null);
                           }
                       }
                   }

                   @Override
                   public void onCompleted() {
                       if (scheduleView != null) {
                           scheduleView.dismissLoadingDialog();
                       }
                   }

                   @Override
                   public void onError(Throwable e) {
                       // Errors from the request or from a category lookup end here. onCompleted
                       // does not follow, so the dialog is dismissed here before the failure is
                       // reported.
                       YLog.error("", e);
                       if (scheduleView != null) {
                           scheduleView.dismissLoadingDialog();
                           scheduleView.onGetScheduleFailed(null);
                       }
                   }
        }));
    }
}
