/*
 * Drives the goods detail screen: it loads and refreshes the detail page, adds goods to the cart
 * in three ways and creates free orders, reporting each result to IGoodsDetailView.
 * getGoodGroupDetail takes the detail response and, inside one flatMap, makes further blocking
 * calls for schedule, comments, related data, specs, areas and pinTuan data, then assembles one
 * GoodsDetailInfoModel from them. refreshGoodsDetail repeats only the detail, spec and pinTuan
 * parts. Every request is added to the view's composite subscription. Each one shows the loading
 * dialog on subscribe and dismisses it on completion or error, and its results arrive on the main
 * thread.
 */
package com.zaltenex.newclass.mall.goodsdetail.presenter;

import android.text.TextUtils;

import com.velrono.data.DataApiFactory;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.discover.response.GoodsAreaRes;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.GoodsGroupDetailBean;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.entity.GoodsGroupProductList;
import com.velrono.data.server.goodsdetail.response.GoodsPintuanChildGoodsRes;
import com.velrono.data.server.goodsdetail.response.GoodsPintuanGroupRes;
import com.velrono.data.server.goodsdetail.response.GoodsRelativeRes;
import com.velrono.data.server.response.FreeGoodsOrderBeanRes;
import com.velrono.data.server.response.GoodsEvaluateListRes;
import com.velrono.data.server.response.GoodsGroupDetailRes;
import com.velrono.data.server.response.GoodsGroupMultiSpecificationBeanRes;
import com.velrono.data.server.response.GoodsGroupProductListRes;
import com.zaltenex.newclass.mall.goodsdetail.entity.GoodsDetailInfoModel;
import com.zaltenex.newclass.mall.goodsdetail.util.Utils;
import com.zaltenex.newclass.storage.DbStore;
import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.platform.utils.StringUtils;
import com.lorlanex.android.service.ServiceFactory;
import com.yy.android.educommon.log.YLog;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GoodsDetailPresenter implements IGoodsDetailPresenter {
    /**
     * The detail loaders null-check it in their callbacks; the cart and free-order methods never
     * do, so it must stay set while their requests run.
     */
    private IGoodsDetailView detailView;

    public GoodsDetailPresenter(IGoodsDetailView detailView) {
        this.detailView = detailView;
    }

    /**
     * The detail request goes first, and the flatMap then issues the other requests one after
     * another on the same thread, so the page model is emitted only after all of them return.
     * pChildGoodsId and pAreaId reach only the detail request; the other calls use pGoodsId, and
     * some also use pIsCourseGoods and pGroupId.
     */
    @Override
    public void getGoodGroupDetail(int pGoodsId, boolean pIsCourseGoods,
                                   int pGroupId, int pChildGoodsId, long pAreaId) {
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        detailView.getCompositeSubscription().add(serverApi.getGoodsGroupDetail(pGoodsId,
            ServiceFactory.getAccountService().getHqToken(), pGroupId, pChildGoodsId, pAreaId)
            .flatMap(new Func1<GoodsGroupDetailRes, Observable<GoodsDetailInfoModel>>() {
            @Override
            public Observable<GoodsDetailInfoModel> call(GoodsGroupDetailRes
                                                             pGoodsGroupDetailRes) {
                // These calls return responses directly rather than observables, so they block. An
                // exception from any of them propagates out of the flatMap to onError and discards
                // the parts already loaded. The only exceptions are the two pinTuan calls below,
                // which are caught.
                GoodsGroupProductListRes schedule_data = serverApi.getGoodsSchedule(pGoodsId,
                    ServiceFactory.getAccountService().getHqToken());
                GoodsEvaluateListRes eva_data = serverApi.getGoodsCommentList(pGoodsId
                    , 0, 6);

                // One model collects every part; each field stays at its default when its response
                // is null.
                GoodsDetailInfoModel model = new GoodsDetailInfoModel();

                // 商品关联数据
                GoodsRelativeRes relativeData = serverApi.getGoodsRelative(ServiceFactory.getAccountService().getHqToken(),
                        pGoodsId, pIsCourseGoods, pGroupId);

                // 多规格数据
                GoodsGroupMultiSpecificationBeanRes specData = serverApi.getCourseChildGoods(pGoodsId,
                        ServiceFactory.getAccountService().getHqToken(), pIsCourseGoods, pGroupId);

                GoodsAreaRes goodsAreaRes = serverApi.getGoodsAreaList(pGoodsId, pIsCourseGoods, pGroupId);
                // The area request is not wrapped in try, so its failure fails the whole load,
                // while a null response only leaves areas unset.
                if (goodsAreaRes != null) {
                    model.areas = goodsAreaRes.getData();
                }

                if (pGoodsGroupDetailRes != null) {
                    GoodsGroupDetailBean groupDetailBean = pGoodsGroupDetailRes.data;
                    // PinTuan data is fetched only when the detail has a goods activity. Otherwise
                    // pinTuanGoods, pinTuanGroups and pinTuanErrorMessage keep their defaults.
                    if (groupDetailBean != null
                            && groupDetailBean.getGoodsActivity() != null) {
                        GoodsPintuanChildGoodsRes goodsPinTuanGroupRes = null;
                        // A failure here is caught so the page still loads; the view learns of it
                        // only through pinTuanErrorMessage.
                        try {
                            goodsPinTuanGroupRes = serverApi.getGoodsPinTuanGroupGoods(
                                    ServiceFactory.getAccountService().getHqToken(),
                                    pGoodsId);

                        } catch (Exception e) {
                            YLog.error("", e);
                            // The message is set only when an exception is thrown; a null response
                            // without an exception leaves both it and pinTuanGoods unset.
                            model.pinTuanErrorMessage = "\u53d1\u8d77\u62fc\u56e2\u5546\u54c1\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u8fdb\u5165\u9875\u9762\u6216\u8005\u63d0\u4ea4\u610f\u89c1\u53cd\u9988";
                        }

                        if (goodsPinTuanGroupRes != null) {
                            model.pinTuanGoods = goodsPinTuanGroupRes.data;
                        }
                        GoodsPintuanGroupRes pintuanListRes = null;

                        // The list call goes through a different api object and runs synchronously
                        // with execute(), on the same thread as the rest of this flatMap.
                        try {
                            // Requests the first group list page with twelve entries; a failure
                            // here leaves model.pinTuanGroups null without any message.
                            pintuanListRes = DataApiFactory.getInstance().getOtherjApi()
                                    .getPintuanList(pGoodsId, 0, 12)
                                    .execute()
                                    .body();
                        } catch (Exception e) {
                            YLog.error("", e);
                        }

                        if (pintuanListRes != null) {
                            model.pinTuanGroups = pintuanListRes.getData();
                        }
                    }
                }

                if (pGoodsGroupDetailRes != null) {
                    // contentHtml is derived here, before the bean reaches the view; an empty or
                    // null content leaves contentHtml as the server sent it.
                    if (!TextUtils.isEmpty(pGoodsGroupDetailRes.data.content)) {
                       // 处理content后存入contentHtml
                       pGoodsGroupDetailRes.data.contentHtml
                                = StringUtils.toHtmlPage(pGoodsGroupDetailRes.data.content);
                    }

                    // model.goodsGroupDetail decides success in onNext, so a missing detail response is reported
                    // as a failure even if other parts loaded.
                    model.goodsGroupDetail =  pGoodsGroupDetailRes.data;
                }

                // The schedule list is taken as returned, even when null; the category pass below
                // runs only on a non-empty list.
                if (schedule_data != null) {
                    model.scheduleList = schedule_data.data;

                    //随订单数据一起来的课程表上没有分类条件，所以这里自己查询一次
                    int listSize = model.scheduleList != null ? model.scheduleList.size() : 0;
                    if ((model.scheduleList != null) && (listSize > 0)) {
                        for (int i = 0; i< listSize; i++) {
                            GoodsGroupProductList schduleBean = model.scheduleList.get(i);
                            // Lookups hit the local category table on this worker thread; an
                            // unknown categoryId leaves categoryName unchanged.
                            Category category = DbStore.getInstance().getCategoryDao().getCategoryById(schduleBean.categoryId);
                            if(category != null) {
                                schduleBean.categoryName = category.name;
                            }
                        }
                    }
                }

                // The comment request above used fixed arguments 0 and 6. A null response leaves
                // evaluateList unset.
                if (eva_data != null) {
                    model.evaluateList = eva_data.data;
                }

                // Services, gifts, recommended goods and coupons all come from one related-data
                // response, so a null response or null data leaves all four unset together.
                if(relativeData != null && relativeData.data != null) {
                    model.services = relativeData.data.serviceList;
                    model.gifts = relativeData.data.giftList;

                    // When recommendList is present, each item gets its
                    // second category name resolved before being stored.
                    if (relativeData.data.recommendList != null) {
                        for (GoodsGroupListBean item : relativeData.data.recommendList) {
                            item.setSecondCategoryName(Utils.getCategoryName(item.getSecondCategory()));
                        }
                    }
                    // The recommend list is stored even when null, after any names have been
                    // filled in.
                    model.recommendGoodsList = relativeData.data.recommendList;
                    model.coupons = relativeData.data.couponList;
                }

                // A null spec response leaves specs unset; the page can still succeed without it.
                if (specData != null ) {
                    model.specs = specData.data;
                }

                // Exactly one model is emitted per detail response, whatever parts are missing;
                // onNext alone decides between success and failure.
                return Observable.just(model);
            }})
            .subscribeOn(Schedulers.io())
            .doOnSubscribe(new Action0() {
                @Override
                public void call() {
                    // The subscribeOn(mainThread) placed after this step runs the subscribe-time
                    // work, and so this dialog call, on the main thread. The earlier
                    // subscribeOn(io) keeps the requests and the flatMap off it.
                    if (detailView != null) {
                        detailView.showLoadingDialog();
                    }
                }
            })
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Subscriber<GoodsDetailInfoModel>() {
                @Override
                public void onNext(GoodsDetailInfoModel goodsDetailData) {
                    // If the view has been cleared by now, the result is dropped without any
                    // callback.
                    if (detailView != null) {
                        if (goodsDetailData.goodsGroupDetail != null) {
                            detailView.onGetGoodsInfoSuccess(goodsDetailData);
                        } else {
                            detailView.onGetGoodsInfoFailed();
                        }
                    }
                }

                @Override
                public void onCompleted() {
                    if (detailView != null) {
                        detailView.dismissLoadingDialog();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Every uncaught exception from the chain lands here, including those from the
                    // blocking calls. onCompleted does not run after this, so the dialog is
                    // dismissed here first.
                    YLog.error("", e);
                    if (detailView != null) {
                        detailView.dismissLoadingDialog();
                        detailView.onGetGoodsInfoFailed();
                    }
                }
            }));
    }


    /**
     * Same flow as getGoodGroupDetail, but only the detail, spec and pinTuan parts are fetched.
     * The emitted model's schedule, comments, related data and areas therefore stay at their
     * defaults.
     */
    @Override
    public void refreshGoodsDetail(int pGoodsId, boolean pIsCourseGoods,
                                   int pGroupId, int pChildGoodsId, long pAreaId) {
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        detailView.getCompositeSubscription().add(serverApi.getGoodsGroupDetail(pGoodsId,
                ServiceFactory.getAccountService().getHqToken(), pGroupId, pChildGoodsId, pAreaId)
                .flatMap(new Func1<GoodsGroupDetailRes, Observable<GoodsDetailInfoModel>>() {
                    @Override
                    public Observable<GoodsDetailInfoModel> call(GoodsGroupDetailRes
                                                                         pGoodsGroupDetailRes) {
                        GoodsDetailInfoModel model = new GoodsDetailInfoModel();

                        // 多规格数据
                        GoodsGroupMultiSpecificationBeanRes specData = serverApi.getCourseChildGoods(pGoodsId,
                                ServiceFactory.getAccountService().getHqToken(), pIsCourseGoods, pGroupId);

                        // Same pinTuan rules as the full load. Data is fetched only when a goods
                        // activity exists, a failure of the group goods call sets
                        // pinTuanErrorMessage, and a failure of the group list call is only
                        // logged.
                        if (pGoodsGroupDetailRes != null) {
                            GoodsGroupDetailBean groupDetailBean = pGoodsGroupDetailRes.data;
                            if (groupDetailBean != null
                                    && groupDetailBean.getGoodsActivity() != null) {
                                GoodsPintuanChildGoodsRes goodsPinTuanGroupRes = null;
                                try {
                                    goodsPinTuanGroupRes = serverApi.getGoodsPinTuanGroupGoods(
                                            ServiceFactory.getAccountService().getHqToken(),
                                            pGoodsId);

                                } catch (Exception e) {
                                    YLog.error("", e);
                                    model.pinTuanErrorMessage = "\u53d1\u8d77\u62fc\u56e2\u5546\u54c1\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u8fdb\u5165\u9875\u9762\u6216\u8005\u63d0\u4ea4\u610f\u89c1\u53cd\u9988";
                                }

                                if (goodsPinTuanGroupRes != null) {
                                    model.pinTuanGoods = goodsPinTuanGroupRes.data;
                                }
                                GoodsPintuanGroupRes pintuanListRes = null;

                                try {
                                    pintuanListRes = DataApiFactory.getInstance().getOtherjApi()
                                            .getPintuanList(pGoodsId, 0, 12)
                                            .execute()
                                            .body();
                                } catch (Exception e) {
                                    YLog.error("", e);
                                }

                                if (pintuanListRes != null) {
                                    model.pinTuanGroups = pintuanListRes.getData();
                                }
                            }
                        }

                        if (pGoodsGroupDetailRes != null) {
                            if (!TextUtils.isEmpty(pGoodsGroupDetailRes.data.content)) {
                                // 处理content后存入contentHtml
                                pGoodsGroupDetailRes.data.contentHtml
                                        = StringUtils.toHtmlPage(pGoodsGroupDetailRes.data.content);
                            }

                            // As in the full load, a missing detail response makes onNext report
                            // failure even though specs may have loaded.
                            model.goodsGroupDetail =  pGoodsGroupDetailRes.data;
                        }

                        if (specData != null ) {
                            model.specs = specData.data;
                        }

                        return Observable.just(model);
                    }})
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        if (detailView != null) {
                            detailView.showLoadingDialog();
                        }
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<GoodsDetailInfoModel>() {
                    @Override
                    public void onNext(GoodsDetailInfoModel goodsDetailData) {
                        if (detailView != null) {
                            // Success depends on goodsGroupDetail alone, so a refresh whose spec
                            // or pinTuan calls failed is still delivered as success.
                            if (goodsDetailData.goodsGroupDetail != null) {
                                detailView.onGetGoodsInfoSuccess(goodsDetailData);
                            } else {
                                detailView.onGetGoodsInfoFailed();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (detailView != null) {
                            detailView.dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error("", e);
                        if (detailView != null) {
                            detailView.dismissLoadingDialog();
                            detailView.onGetGoodsInfoFailed();
                        }
                    }
                }));
    }

    /**
     * Sends only goodsId and clsId; the five numeric arguments that follow in the server call are
     * all zero.
     */
    @Override
    public void addToCart(String goodsId, String clsId) {
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        detailView.getCompositeSubscription().add(serverApi.addToCart(goodsId, clsId, 0, 0, 0, 0, 0)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Neither here nor in the callbacks is detailView null-checked, unlike in
                        // the detail loaders.
                        detailView.showLoadingDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onNext(BaseRes res) {
                        // A server-side refusal becomes a failure that carries the status message;
                        // transport errors reach onError and are passed to the view as they are.
                        if (res.isSuccessful()) {
                            detailView.onAddToCartSuccess(clsId);
                        } else {
                            detailView.onAddToCartFailure(new Exception(res.mStatus.msg));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        detailView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The dialog is dismissed on both end paths: onCompleted after onNext, and
                        // here on error.
                        detailView.dismissLoadingDialog();
                        detailView.onAddToCartFailure(e);
                    }
                }));
    }

    /**
     * buyType, couponID and packageId fill the third to fifth arguments, and the last two are
     * zero. On success the coupon and package ids are passed back to the view along with the class
     * id.
     */
    @Override
    public void addToCart(String goodsId, String clsId, int buyType, int couponID, long packageId) {
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        detailView.getCompositeSubscription().add(serverApi.addToCart(goodsId, clsId, buyType, couponID, packageId, 0, 0)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> detailView.showLoadingDialog())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onNext(BaseRes res) {
                        if (res.isSuccessful()) {
                            detailView.onAddToCartSuccess(clsId, couponID, packageId);
                        } else {
                            detailView.onAddToCartFailure(new Exception(res.mStatus.msg));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        detailView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        detailView.dismissLoadingDialog();
                        detailView.onAddToCartFailure(e);
                    }
                }));
    }

    /**
     * Upgrade variant: count goes into the third argument, the slot the other overload uses for
     * buyType. Coupon and package are sent as zero, and oldGoodsId and oldTimeId fill the last two
     * arguments. The interface names the count parameter courseId.
     */
    @Override
    public void addToCartByUpgrade(String goodsId, int count, String clsId, long oldGoodsId, long oldTimeId) {
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        detailView.getCompositeSubscription().add(serverApi.addToCart(goodsId, clsId, count, 0, 0, oldGoodsId, oldTimeId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        detailView.showLoadingDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRes>() {
                    @Override
                    public void onNext(BaseRes res) {
                        if (res.isSuccessful()) {
                            // Success uses the same single-argument callback as the plain add, so
                            // the view cannot tell an upgrade from a plain add by this call.
                            detailView.onAddToCartSuccess(clsId);
                        } else {
                            detailView.onAddToCartFailure(new Exception(res.mStatus.msg));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        detailView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        detailView.dismissLoadingDialog();
                        detailView.onAddToCartFailure(e);
                    }
                }));
    }

    /**
     * Creates a free order with a fixed terminal string, the current hq token and the given
     * channel.
     */
    @Override
    public void createFreeOrder(String pGoodsId, int pChannel) {
        IServerApi serverApi = DataApiFactory.getInstance().getServerApi();
        detailView.getCompositeSubscription().add(serverApi.createFreeGoodsOrder(pGoodsId,
                "terminal_app_android", ServiceFactory.getAccountService().getHqToken(), pChannel)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        detailView.showLoadingDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<FreeGoodsOrderBeanRes>() {
                    @Override
                    public void onNext(FreeGoodsOrderBeanRes order) {
                        if (order.isSuccessful()) {
                            detailView.createFreeGoodsSuccess(order.data);
                        } else {
                            // A server refusal passes the whole response, so the view can read its
                            // status.
                            detailView.createFreeGoodsFailure(order);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        detailView.dismissLoadingDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        detailView.dismissLoadingDialog();
                        // Null here marks a transport error rather than a server refusal, so
                        // createFreeGoodsFailure must accept null; the error is logged after the
                        // view is told.
                        detailView.createFreeGoodsFailure(null);
                        YLog.error(this, e);
                    }
                }));
    }
}
