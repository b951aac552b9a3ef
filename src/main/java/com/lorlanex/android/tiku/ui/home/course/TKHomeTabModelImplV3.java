/*
 * Assembles the data for a course home tab from several server requests and a disk cache, as a
 * HomeCourseBean made of typed sections (banner, icon row, goods ids, sale, goods group id list).
 * getHomeCourse first fetches the strategy list and stores it per category in StrategyManager,
 * then reads strategy types 9, 2 and 1 to set the parameters of the recommend, live and goods
 * requests. Every request except the sale bean falls back to an empty response, the seven results
 * are zipped into buildHomeCourse with fromCloud true, and the raw responses are written to disk
 * as JSON before the bean is emitted. Unless fromCache is true, a bean rebuilt from the disk cache
 * is emitted first and the network bean second. updateLiveSubscribe later edits the live list that
 * was stored under its own key.
 */
package com.lorlanex.android.tiku.ui.home.course;

import android.util.Log;

import androidx.core.util.Pair;

import com.velrono.data.server.IServerApi;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.entity.NewBanner;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import com.velrono.data.server.mall.bean.StrategyBean;
import com.velrono.data.server.mall.response.CategoryAndIconListRes;
import com.velrono.data.server.mall.response.GoodsGroupIdListRes;
import com.velrono.data.server.mall.response.LongArrayRes;
import com.velrono.data.server.mall.response.RecommendListRes;
import com.velrono.data.server.mall.response.StrategyRes;
import com.velrono.data.server.response.GoodsGroupRes;
import com.velrono.data.server.response.HomeAdRes;
import com.velrono.data.server.response.HomeLiveListRes;
import com.velrono.data.server.response.NewBannerRes;
import com.velrono.data.server.wechatsale.entity.ISaleBean;
import com.google.gson.Gson;
import com.lorlanex.android.examchannel.HomeCourseBean;
import com.lorlanex.android.examchannel.HomeCourseCacheBean;
import com.lorlanex.android.examchannel.HomeTabModelImpl;
import com.lorlanex.android.examchannel.model.ChannelIconModel;
import com.lorlanex.android.examchannel.model.GiftModel;
import com.lorlanex.android.examchannel.model.StrategyManager;
import com.lorlanex.android.platform.cache.SimpleDiskLruCache;
import com.lorlanex.android.platform.exception.ErrorReport;
import com.lorlanex.android.service.ServiceFactory;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.data.ITikuApi;
import com.lorlanex.android.tiku.data.JApi;
import com.lorlanex.android.tiku.data.response.IconListRes;
import com.lorlanex.android.tiku.data.response.TikuBannerRes;
import com.lorlanex.android.tiku.model.Banner;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TKHomeTabModelImplV3 extends HomeTabModelImpl {
    /**
     * Tag for the debug logs written when the cache is loaded or saved.
     */
    private static final String TAG = "HomeTabModelImplV2";

    //保存缓存用的key
    private static final String KEY_HOME_COURSE_PREFIX = "key_home_course_";
    /**
     * Each key ends with the category id; the live list has its own key, so updateLiveSubscribe
     * can rewrite it without parsing or rewriting the whole course cache entry.
     */
    private static final String KEY_HOME_COURSE_LIVE_PREFIX = "key_home_course_live_";

    private List<CategoryAndIconListRes.DataBean.CateListBean> cateList;
    /**
     * Read only by updateLiveSubscribe to pick the live cache key; getHomeCourse writes keys with
     * its cId argument, so the two meet only when cId equals this value.
     */
    private final int channelId;         //频道id
    /**
     * Source of the banner, icon list and recommend list requests in getHomeCourse.
     */
    JApi jApi;
    private ITikuApi tikuApi;

    /**
     * The server api, disk cache and other api go to the superclass; this class reaches them
     * through the inherited getDiskCache and getOtherjApi accessors.
     */
    public TKHomeTabModelImplV3(JApi jApi, IServerApi serverApi, SimpleDiskLruCache cache, IOtherjApi otherjApi, ITikuApi tikuApi, int channelId) {
        super(serverApi, cache, otherjApi);
        this.channelId = channelId;
        this.jApi = jApi;
        this.tikuApi = tikuApi;
    }

    /**
     * Returns an empty string for null so the cache always receives a string; a Gson read of that
     * empty string later gives null.
     */
    final String liveListToJson(HomeLiveListRes res) {
        if(res == null) {
            return "";
        }
        return new Gson().toJson(res);
    }

    /**
     * Adds sections in a fixed order with type codes 1 banner, 3 icons, 6 goods ids, 5 sale, 7
     * goods group id list, and each only when its source is non-null, successful where checked,
     * and non-empty. With fromCloud true a new cache bean records the raw response behind each
     * added section so saveCourseToCache can store it; with fromCloud false no cache bean is
     * created and getCacheBean is never called here. The banner list of newBannerRes is modified
     * in place.
     */
    @NotNull
    final HomeCourseBean buildHomeCourse(NewBannerRes newBannerRes,
                                         CategoryAndIconListRes categoryAndIconListRes,
                                         ISaleBean iSaleBean,
                                         HomeAdRes homeAdRes,
                                         HomeLiveListRes homeLiveListRes,
                                         GoodsGroupRes goodsGroupRes,
                                         GoodsGroupIdListRes goodsGroupIdList,
                                         LongArrayRes zgzLongArray,
                                         GiftModel giftModel,
                                         RecommendListRes recommendListRes,
                                         boolean fromCloud) {

        HomeCourseBean homeCourse = new HomeCourseBean();
        // The cache bean has to exist before any of the guarded getCacheBean setters below run;
        // all of them check fromCloud too.
        if (fromCloud) {
            HomeCourseCacheBean cacheBean = new HomeCourseCacheBean();
            homeCourse.setCacheBean(cacheBean);
        }
        if (newBannerRes != null && newBannerRes.isSuccessful() && newBannerRes.data != null && newBannerRes.data.size() > 0) {
            // The copy is taken before the padding below changes newBannerRes.data, and it is a
            // new list, so the cache keeps the banners exactly as the server sent them: for [A, B,
            // C] the cache stores [A, B, C] while the section gets [C, A, B, C, A].
            if (fromCloud) {
                NewBannerRes newBannerResCache = new NewBannerRes();
                newBannerResCache.mStatus = newBannerRes.mStatus;
                List<NewBanner> bannerCache = new ArrayList<>(newBannerRes.data.size());
                bannerCache.addAll(newBannerRes.data);
                newBannerResCache.data = bannerCache;
                homeCourse.getCacheBean().setBannerRes(newBannerResCache);
            }
            //这里多加一层，是为了统一对应adapter返回的数据类型为list
            List<List<NewBanner>> data = new ArrayList<>(1);
            int size = newBannerRes.data.size();
            // Both end items are read before the list changes; appending the first and then
            // inserting the last at index 0 turns [A, B, C] into [A, B, C, A] and then [C, A, B,
            // C, A]. A single banner is left without padding.
            if (size > 1) {
                NewBanner firstBanner = newBannerRes.data.get(0);
                NewBanner bannerData = newBannerRes.data.get(size - 1);
                newBannerRes.data.add(firstBanner);
                newBannerRes.data.add(0, bannerData);
            }
            data.add(newBannerRes.data);
            homeCourse.addItem(new Pair<>(1, data));
        }

        // Since && binds tighter than ||, the bracketed part accepts the response when either the
        // icon list or the category list has items.
        if (categoryAndIconListRes != null && categoryAndIconListRes.isSuccessful()
                && categoryAndIconListRes.getData() != null
                && (categoryAndIconListRes.getData().getIconList() != null && categoryAndIconListRes.getData().getIconList().size() > 0
                || categoryAndIconListRes.getData().getCateList() != null && categoryAndIconListRes.getData().getCateList().size() > 0)) {
            //这里多加一层，是为了统一对应adapter返回的数据类型为list
            List<List<ChannelIconModel>> data = new ArrayList<>(1);
            List<ChannelIconModel> iconData = new ArrayList<>();

            //免费直播
            boolean hasLive = homeLiveListRes != null && homeLiveListRes.isSuccessful() && homeLiveListRes.data != null && homeLiveListRes.data.size() > 0;
            if(hasLive) {
                // Local asset and mipmap icon, so this entry needs nothing from the icon response.
                ChannelIconModel iconModel = new ChannelIconModel(2, "app://live/index", "免费直播", "file:///android_asset/channel_ic_live.png", "");
                iconModel.setLocalIconRes(R.mipmap.home_mall_ic_living);
                iconData.add(iconModel);
                if (fromCloud) {
                    homeCourse.getCacheBean().setHomeLiveListRes(homeLiveListRes);
                }
            }

            // Category entries come after the live entry and before the server icons; an isAll
            // value of 1 becomes true, any other value false.
            List<CategoryAndIconListRes.DataBean.CateListBean> cateListData = categoryAndIconListRes.getData().getCateList();
            if (cateListData != null && cateListData.size() > 0) {
                for (CategoryAndIconListRes.DataBean.CateListBean bean : cateListData) {
                    iconData.add(new ChannelIconModel(1
                            , bean.getSecondCategory()
                            , bean.getIsAll() == 1
                            , bean.getTitle()
                            , bean.getBigImage()
                            , bean.getTag()));
                }
            }

            List<CategoryAndIconListRes.DataBean.IconListBean> iconListData = categoryAndIconListRes.getData().getIconList();
            if (iconListData != null && iconListData.size() > 0) {
                for (CategoryAndIconListRes.DataBean.IconListBean bean : iconListData) {
                    // Server icons use the same type 2 constructor as the live entry, with the
                    // server url, title, picture and tag.
                    iconData.add(new ChannelIconModel(2, bean.getUrl(), bean.getTitle(), bean.getPic(), bean.getTag()));
                }
            }

            data.add(iconData);
            // The cache bean keeps the whole icon response, not the built row, so a rebuild from
            // cache repeats this step.
            homeCourse.addItem(new Pair<>(3, data));
            if (fromCloud) {
                homeCourse.getCacheBean().setCategoryAndIconListRes(categoryAndIconListRes);
            }
        }

        //猜你喜欢列表
        //这里多加一层，是为了统一对应adapter返回的数据类型为list
        List<List<Long>> dataGoods = new ArrayList<>(1);
        // Recommended ids come first, then trial goods ids, with no removal of repeats: recommend
        // ids [11, 12] and goods [12, 30] give [11, 12, 12, 30]. The recommend response is taken
        // on non-empty data alone, without an isSuccessful check.
        List<Long> zmGoodsGroupIDResList = new ArrayList<>();
        if (recommendListRes != null && recommendListRes.getData() != null && recommendListRes.getData().size() > 0) {
            for (RecommendListRes.DataBean recommend : recommendListRes.getData()) {
                zmGoodsGroupIDResList.add(Long.valueOf(recommend.getId()));
            }
            if (fromCloud) {
                homeCourse.getCacheBean().setRecommendListRes(recommendListRes);
            }
        }

        if (goodsGroupRes != null && goodsGroupRes.isSuccessful() && goodsGroupRes.getData() != null && goodsGroupRes.getData().size() > 0) {
            for (GoodsGroupListBean bean : goodsGroupRes.getData()) {
                zmGoodsGroupIDResList.add((long) bean.id);
            }
            if (fromCloud) {
                homeCourse.getCacheBean().setGoodsGroupRes(goodsGroupRes);
            }
        }

        // Section 6 appears when either source added at least one id.
        if (zmGoodsGroupIDResList.size() > 0) {
            dataGoods.add(zmGoodsGroupIDResList);
            homeCourse.addItem(new Pair<>(6, dataGoods));
        }

        // The sale bean is added with no further checks and is not written into the cache bean
        // here.
        if (iSaleBean != null) {
            List<ISaleBean> sale = new ArrayList<>();
            sale.add(iSaleBean);
            homeCourse.addItem(new Pair<>(5, sale));
        }

        // Unlike the other sections, this list goes into the pair as it is, without the extra
        // wrapping list.
        if (goodsGroupIdList != null && goodsGroupIdList.isSuccessful() && goodsGroupIdList.getData() != null && goodsGroupIdList.getData().size() > 0) {
            homeCourse.addItem(new Pair<>(7, goodsGroupIdList.getData()));
            if (fromCloud) {  //追加
                homeCourse.getCacheBean().setGoodsGroupIdListRes(goodsGroupIdList);
            }
        }
        return homeCourse;
    }

    /**
     * Same empty-string rule as liveListToJson, for the whole course cache bean.
     */
    final String cacheToJson(HomeCourseCacheBean obj) {
        if(obj == null) {
            return "";
        }
        return new Gson().toJson(obj);
    }

    /**
     * 填充商品的二级分类名称
     */
    private static GoodsGroupRes fillSecondCategoryNames(GoodsGroupRes res) {
        // Requires a non-null response; on success each bean gets its second category name looked
        // up through the category service and set in place, and the same object is returned so the
        // method fits in a map step.
        if (res.isSuccessful()) {
            List<GoodsGroupListBean> data = res.data;
            if (data != null) {
                for (GoodsGroupListBean bean : data) {
                    bean.setSecondCategoryName(ServiceFactory.getCategoryService().getCategoryName(bean.getSecondCategory()));
                }
            }
        }
        return res;
    }

    // 服务端数据出错时不发射任何数据
    private static Observable<HomeCourseBean> emptyOnError(Throwable e) {
        // Final fallback of the zipped network stream: a failure ends it with no item, leaving
        // concat and switchIfEmpty in getHomeCourse to decide what the caller sees.
        return Observable.empty();
    }

    /**
     * Returns an observable whose contents depend on fromCache: when true, only the network bean;
     * when false, the cached bean if any, then the network bean, or a NoSuchElementException when
     * neither was emitted.
     */
    @Override
    public Observable<HomeCourseBean> getHomeCourse(String client, int cId, boolean fromCache, int version, String versionName) {
        // A failed strategy request becomes an empty StrategyRes so the chain goes on; the
        // requests then use whatever strategies StrategyManager already holds for cId.
        return getOtherjApi().getStrategyList(client, cId)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends StrategyRes>>() {
                    @Override
                    public Observable<? extends StrategyRes> call(Throwable throwable) {
                        YLog.error(this, "get recommend goods error!", throwable);
                        return Observable.just(new StrategyRes()); //默认无推荐
                    }
                })
                .flatMap(new Func1<StrategyRes, Observable<HomeCourseBean>>() {


                    /**
                     * 从缓存读取数据
                     * @param categoryId 分类id， 职业和考试
                     * @param subscriber 需要向其发射缓存中数据
                     */
                    private void loadCourseFromCache(int categoryId, Subscriber<? super HomeCourseBean> subscriber) {
                        // Emits at most one bean and then completes; a missing key gives
                        // completion with no item, and any read or parse exception goes to
                        // onError, which modeFromCache turns into an empty stream.
                        try {
                            if (getDiskCache().containsKey(KEY_HOME_COURSE_PREFIX + categoryId)) {
                                // 从缓存中读取
                                Gson gson = new Gson();
                                HomeCourseCacheBean bean = gson.fromJson(getDiskCache().getString(KEY_HOME_COURSE_PREFIX + categoryId), HomeCourseCacheBean.class);
                                // The live list is read from its own key; when it was stored as an
                                // empty string it parses to null, and the rebuilt bean then has no
                                // live icon.
                                HomeLiveListRes liveListRes = gson.fromJson(getDiskCache().getString(KEY_HOME_COURSE_LIVE_PREFIX + categoryId), HomeLiveListRes.class);
                                bean.setHomeLiveListRes(liveListRes);
                                Log.d(TAG, "load: from cache");
                                // fromCloud false, so no cache bean is made and nothing is written
                                // back; the freshly parsed banner list gets the same end padding
                                // as network data.
                                HomeCourseBean homeCourseBean = buildHomeCourse(
                                        bean.getBannerRes(),
                                        bean.getCategoryAndIconListRes(),
                                        bean.getSaleBean(),
                                        null,
                                        bean.getHomeLiveListRes(),
                                        bean.getGoodsGroupRes(),
                                        bean.getGoodsGroupIdListRes(),
                                        null,
                                        null,
                                        bean.getRecommendListRes(),
                                        false);
                                // Lets consumers tell this first bean from the network bean that
                                // concat sends after it.
                                homeCourseBean.setFromCache(true);
                                subscriber.onNext(homeCourseBean);
                            }
                            // Completion is sent whether or not the key existed, so concat always
                            // moves on to the network observable after this.
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                    }

                    /**
                     * 保存课程数据到缓存
                     * @param categoryId 分类id， 职业和考试
                     * @param homeCourse 需要保存缓存的数据
                     */
                    private void saveCourseToCache(int categoryId, HomeCourseBean homeCourse) {
                        // Needs a bean built with fromCloud true, because getCacheBean is
                        // dereferenced. The hasData check keeps an all-empty network result from
                        // overwriting an earlier cache entry, and the cache bean is cleared
                        // afterwards so the emitted bean no longer carries the raw responses.
                        Log.d(TAG, "load: save cache");

                        if(homeCourse.getCacheBean().hasData()) {
                            getDiskCache().putString(KEY_HOME_COURSE_PREFIX + categoryId, cacheToJson(homeCourse.getCacheBean()));
                            //直播的数据单独保存
                            getDiskCache().putString(KEY_HOME_COURSE_LIVE_PREFIX + categoryId, liveListToJson(homeCourse.getCacheBean().getHomeLiveListRes()));
                        }

                        //保存完后，清空
                        homeCourse.setCacheBean(null);
                    }

                    // Raised through switchIfEmpty when neither the cache nor the network produced
                    // a bean.
                    private void emitNoSuchElementError(Subscriber<? super HomeCourseBean> subscriber) {
                        subscriber.onError(new NoSuchElementException());
                    }

                    @Override
                    public Observable<HomeCourseBean> call(final StrategyRes strategyRes) {
                        // Strategies are keyed by type, so a later entry with the same type
                        // replaces an earlier one; an empty map is not stored, which keeps any
                        // strategies saved earlier for cId.
                        if (strategyRes.isSuccessful() && strategyRes.getData() != null) {
                            Map<Integer, StrategyBean> map = new HashMap<>();
                            for (StrategyBean bean : strategyRes.getData()) {
                                map.put(bean.getStrategyType(), bean);
                            }
                            if (!map.isEmpty()) {
                                StrategyManager.getInstance().putStrategyMap(cId, map);
                            }
                        }

                        // Strategy type 9 sets the recommend request; without it both the strategy
                        // id and the top value are sent as null.
                        StrategyBean bean9 = StrategyManager.getInstance().getStrategyBean(cId, 9);
                        Observable<RecommendListRes> recommendListResObservable;
                        if (bean9 == null) {
                            recommendListResObservable = jApi.getTkGoodsGroupIdList(client, cId, null, null);
                        } else {
                            recommendListResObservable = jApi.getTkGoodsGroupIdList(client, cId, bean9.getId(), bean9.getStrategyTop());
                        }
                        // A failed recommend request becomes an empty RecommendListRes, so the zip
                        // still runs and only the recommend ids are missing.
                        recommendListResObservable = recommendListResObservable.onErrorResumeNext(throwable -> {
                            YLog.error(this, "get recommend list error!", throwable);
                            return Observable.just(new RecommendListRes());
                        });

                        // Banner results are mapped to NewBanner with picture and url; copying
                        // mStatus lets buildHomeCourse's isSuccessful check see the source status,
                        // and an unsuccessful result leaves data null so the banner section is
                        // skipped.
                        Observable<NewBannerRes> bannerResObservable = jApi.getTikuBanner(cId, 7)
                                .flatMap(new Func1<TikuBannerRes, Observable<? extends NewBannerRes>>() {
                                    @Override
                                    public Observable<? extends NewBannerRes> call(TikuBannerRes tikuBannerRes) {
                                        NewBannerRes newBannerRes = new NewBannerRes();
                                        newBannerRes.mStatus = tikuBannerRes.mStatus;
                                        if (tikuBannerRes.isSuccessful()) {
                                            List<NewBanner> list = new ArrayList<>(tikuBannerRes.getData().size());
                                            for (Banner banner : tikuBannerRes.getData()) {
                                                NewBanner newBanner = new NewBanner();
                                                newBanner.pic = banner.path;
                                                newBanner.url = banner.url;
                                                list.add(newBanner);
                                            }
                                            newBannerRes.data = list;
                                        }
                                        return Observable.just(newBannerRes);
                                    }
                                })
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends NewBannerRes>>() {
                                    @Override
                                    public Observable<? extends NewBannerRes> call(Throwable throwable) {
                                        ErrorReport.report(new Exception("get banner error", throwable));
                                        YLog.error(this, "get banner error!", throwable);
                                        return Observable.just(new NewBannerRes());
                                    }
                                })
                                .subscribeOn(Schedulers.io());

                        // Only the icon list is filled from IconListRes; the category list stays
                        // unset, so the icon row from this response holds the live entry and the
                        // server icons.
                        Observable<CategoryAndIconListRes> categoryAndIconListResObservable =
                                jApi.getTkIconList(cId, 1)
                                        .flatMap(new Func1<IconListRes, Observable<? extends CategoryAndIconListRes>>() {
                                            @Override
                                            public Observable<? extends CategoryAndIconListRes> call(IconListRes iconListRes) {
                                                CategoryAndIconListRes categoryAndIconListRes = new CategoryAndIconListRes();
                                                CategoryAndIconListRes.DataBean dataBean = new CategoryAndIconListRes.DataBean();
                                                categoryAndIconListRes.mStatus = iconListRes.mStatus;
                                                dataBean.setIconList(iconListRes.getData());
                                                categoryAndIconListRes.setData(dataBean);
                                                return Observable.just(categoryAndIconListRes);
                                            }
                                        })
                                        .onErrorResumeNext(new Func1<Throwable, Observable<? extends CategoryAndIconListRes>>() {
                                            @Override
                                            public Observable<? extends CategoryAndIconListRes> call(Throwable throwable) {
                                                YLog.error(this, "get app category error!", throwable);
                                                ErrorReport.report(new Exception("get app category error!", throwable));
                                                return Observable.just(new CategoryAndIconListRes());
                                            }
                                        }).subscribeOn(Schedulers.io());

                        // Sale bean from the inherited loadSaleBean; it has no error fallback
                        // here, so its failure fails the zip and emptyOnError turns that into an
                        // empty stream.
                        Observable<ISaleBean> sales = loadSaleBean(cId, version, versionName).subscribeOn(Schedulers.io());

                        // Strategy type 2 sets the live request; without it the id is null and the
                        // top value is 1.
                        StrategyBean bean2 = StrategyManager.getInstance().getStrategyBean(cId, 2);
                        Observable<HomeLiveListRes> liveListResObservable = getOtherjApi()
                                .getHomeLiveList(client, cId, 0, 6, bean2 == null ? null : bean2.getId(), bean2 == null ? 1 : bean2.getStrategyTop())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends HomeLiveListRes>>() {
                                    @Override
                                    public Observable<? extends HomeLiveListRes> call(Throwable throwable) {
                                        ErrorReport.report(new Exception("get home live list error!", throwable));
                                        YLog.error(this, "get home live list error!", throwable);
                                        return Observable.just(new HomeLiveListRes());
                                    }
                                })
                                .subscribeOn(Schedulers.io());

                        // Strategy type 1 sets the trial goods request, with the same null id and
                        // top value 1 when it is missing.
                        StrategyBean bean = StrategyManager.getInstance().getStrategyBean(cId, 1);
                        Observable<GoodsGroupRes> trialGoodsGroupResObservable = getOtherjApi()
                                .getTrialGoodsGroupList(client, cId, 1, 3, bean == null ? null : bean.getId(), bean == null ? 1 : bean.getStrategyTop())
                                .flatMap(new Func1<GoodsGroupRes, Observable<GoodsGroupRes>>() {  //无数据时改为请求普通商品
                                    @Override
                                    public Observable<GoodsGroupRes> call(GoodsGroupRes res) {
                                        List<GoodsGroupListBean> data = res.data;
                                        if(data == null || data.isEmpty()) {
                                            IOtherjApi api = getOtherjApi();
                                            Observable<GoodsGroupRes> observable = api.getGoodsGroupList(client, cId, 0, 3);
                                            return observable;
                                        }
                                        return Observable.just(res);
                                    }
                                })
                                .map(res -> fillSecondCategoryNames(res))
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends GoodsGroupRes>>() {
                                    @Override
                                    public Observable<? extends GoodsGroupRes> call(Throwable throwable) {
                                        ErrorReport.report(new Exception("get trialGoodsGroupResObservable goods error!", throwable));
                                        YLog.error(this, "get trialGoodsGroupResObservable goods error!", throwable);
                                        return Observable.just(new GoodsGroupRes());
                                    }
                                });

                        // The same type 1 strategy also sets the intention goods id request that
                        // feeds section 7.
                        StrategyBean bean1 = StrategyManager.getInstance().getStrategyBean(cId, 1);
                        Observable<GoodsGroupIdListRes> goodsGroupResObservable = getOtherjApi()
                                .getIntentionGoodsGroupIdList(client, cId, 1, bean1 == null ? null : bean1.getId(), bean1 == null ? 1 : bean1.getStrategyTop())
                                .onErrorResumeNext(new Func1<Throwable, Observable<? extends GoodsGroupIdListRes>>() {
                                    @Override
                                    public Observable<? extends GoodsGroupIdListRes> call(Throwable throwable) {
                                        ErrorReport.report(new Exception("get intention goods error!", throwable));
                                        YLog.error(this, "get intention goods error!", throwable);
                                        return Observable.just(new GoodsGroupIdListRes());
                                    }
                                })
                                .subscribeOn(Schedulers.io());

                        // The cache read runs when subscribed, and any failure is reported and
                        // swallowed into an empty stream.
                        Observable<HomeCourseBean> modeFromCache = Observable.create(new Observable.OnSubscribe<HomeCourseBean>() {
                            @Override
                            public void call(Subscriber<? super HomeCourseBean> subscriber) {

                                loadCourseFromCache(cId, subscriber);
                            }
                        }).onErrorResumeNext(new Func1<Throwable, Observable<? extends HomeCourseBean>>() {
                            @Override
                            public Observable<? extends HomeCourseBean> call(Throwable throwable) {
                                ErrorReport.report(new Exception("get mode from cache error!", throwable));
                                YLog.error(this, "get mode from cache error!", throwable);
                                return Observable.empty();
                            }
                        });

                        // Zip waits for one item from each of the seven sources; with default
                        // responses on failure, a broken request only empties its section, but a
                        // source that completes without an item ends the zip with none.
                        Observable<HomeCourseBean> modelFromService = Observable.zip(bannerResObservable
                                , categoryAndIconListResObservable
                                , sales
                                , liveListResObservable
                                , trialGoodsGroupResObservable
                                , recommendListResObservable
                                , goodsGroupResObservable,

                                (bannerRes, categoryRes, iSales, liveListRes, trialGoodsGroupRes, recommendRes, goodsGroupIdList) -> {
                                    // fromCloud true so the cache bean collects the raw responses;
                                    // the ad, long array and gift arguments are passed as null.
                                    return buildHomeCourse(bannerRes, categoryRes, iSales, null, liveListRes, trialGoodsGroupRes, goodsGroupIdList, null, null, recommendRes, true);
                                }

                        ).doOnNext(new Action1<HomeCourseBean>() {
                            @Override
                            public void call(HomeCourseBean bean) {
                                // Runs before the bean reaches subscribers, so the emitted bean
                                // has already had its cache bean cleared.
                                saveCourseToCache(cId, bean);
                            }
                        }).onErrorResumeNext(e -> TKHomeTabModelImplV3.emptyOnError(e));

                        // Example with fromCache false: cache entry present and network failing
                        // gives one cached bean; no cache and network failing gives
                        // NoSuchElementException.
                        return fromCache ?
                                modelFromService : Observable
                                .concat(modeFromCache, modelFromService)
                                .switchIfEmpty(Observable.create(new Observable.OnSubscribe<HomeCourseBean>() {
                                    @Override
                                    public void call(Subscriber<? super HomeCourseBean> subscriber) {
                                        emitNoSuchElementError(subscriber);
                                    }
                                }));
                    }
                });


    }

    /**
     * Sets isSubscribe on the first cached live entry with a matching id and rewrites the live key
     * only when one matched; a missing key, null parse, empty list or unknown id leaves the cache
     * as it was.
     */
    @Override
    public void updateLiveSubscribe(long id, int isSubscribe) {
        if(getDiskCache().containsKey(KEY_HOME_COURSE_LIVE_PREFIX + channelId)) {
            Gson gson = new Gson();
            HomeLiveListRes liveListRes = gson.fromJson(getDiskCache().getString(KEY_HOME_COURSE_LIVE_PREFIX + channelId), HomeLiveListRes.class);
            boolean found = false;
            // A live key stored as an empty string parses to null, hence the null check before
            // reading data.
            List<GoodsLiveDetailBean> data = liveListRes == null ? null : liveListRes.data;
            if(data != null && data.size() > 0) {
                for (GoodsLiveDetailBean bean : liveListRes.data) {
                    if(bean.id == id) {
                        bean.isSubscribe = isSubscribe;
                        found = true;
                        break;
                    }
                }
                if(found) {
                    getDiskCache().putString(KEY_HOME_COURSE_LIVE_PREFIX + channelId, liveListToJson(liveListRes));
                }

            }
        }
    }
}
