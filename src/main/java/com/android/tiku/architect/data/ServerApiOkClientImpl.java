/*
 * Exposes the server calls as RxJava Observables, each wrapping one blocking request. The requests
 * go through a ServerApiRetrofitImpl or ServerHQWXApiImpl delegate, and both delegates share one
 * HttpOkClickentImpl over the given OkHttpClient. Nothing runs until a subscriber subscribes. Each
 * subscription then makes its own request on the subscribing thread and receives one onNext
 * followed by onCompleted, or onError with the thrown exception. The constructor sets the shared
 * fields before it creates the delegates.
 */
package com.android.tiku.architect.data;

import android.support.annotation.Nullable;

import com.android.tiku.architect.data.response.ChapterListRes;
import com.android.tiku.architect.data.response.CheckAuthorityRes;
import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;
import com.android.tiku.architect.data.response.HomeConfigurationRes;
import com.android.tiku.architect.data.response.ShareInfoRes;
import com.android.tiku.architect.dataconverter.ChapterExerciseConverter;
import com.android.tiku.architect.storage.bean.Chapter;
import com.zaltenex.android.hqdns.IHqHttp;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit.RestAdapter;

import rx.Observable;
import rx.Subscriber;

public class ServerApiOkClientImpl implements IServerApi {

    private static final String TAG = "ServerApi";
    public static final int TOKEN_EXPIRED = 40042;
    private static final int RETRY_COUNT = 2;

    /**
     * Delegate for the api host, replaced whenever initKjApi runs.
     */
    private IServerApiRetrofit mKjApi;
    /**
     * Delegate for the free live class host, replaced whenever initHQWXUrl runs.
     */
    private IServerHQWXApi mServerHQWXApi;
    private IServerApiRetrofit mZalteNexIo;
    private OkHttpClient mOkHttpClient;
    private IHqHttp mHqHttp;

    private String mKJApiUrl;
    private String mHQWXUrl;
    private String mAppVersionName;
    private String mAppId;

    /**
     * The HTTP wrapper, version name and app id must be set before initKjApi, because
     * ServerApiRetrofitImpl copies them at construction. If they were set later, it would hold
     * nulls, and its newParams would then throw on Hashtable.put.
     */
    public ServerApiOkClientImpl(OkHttpClient okHttpClient, String kjapiUrl, String hqwxUrl, String appId, String appVersionName, @Nullable RestAdapter.Log log){
        mOkHttpClient = okHttpClient;
        mHqHttp = new HttpOkClickentImpl(mOkHttpClient);
        mAppVersionName = appVersionName;
        mAppId = appId;
        initKjApi(kjapiUrl);
        initHQWXUrl(hqwxUrl);
    }

    @Override
    public void initKjApi(String hostUrl) {
        mKjApi = new ServerApiRetrofitImpl(mHqHttp, mAppVersionName, mAppId);
        mKJApiUrl = hostUrl;
    }

    @Override
    public void initHQWXUrl(String hostUrl) {
        mServerHQWXApi = new ServerHQWXApiImpl(mHqHttp);
        mHQWXUrl = hostUrl;
    }

    @Override
    public Observable<ShareInfoRes> getShareInfo(final String shareKey, final String zaltenexToken) {
        // Observable.create gives a cold source: the request is made again for every subscription,
        // on the subscribing thread unless the caller applies a scheduler.
        return Observable.create(new Observable.OnSubscribe<ShareInfoRes>() {
            @Override
            public void call(Subscriber<? super ShareInfoRes> subscriber) {
                try {
                    subscriber.onNext(mKjApi.getShareInfo(shareKey));
                    subscriber.onCompleted();
                } catch (Exception e){
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CheckAuthorityRes> checkAuthority(final int classId, final String eduToken) {
        return Observable.create(new Observable.OnSubscribe<CheckAuthorityRes>() {
            @Override
            public void call(Subscriber<? super CheckAuthorityRes> subscriber) {
                try {
                    subscriber.onNext(mKjApi.checkAuthority(classId, eduToken));
                    subscriber.onCompleted();
                } catch (Exception e){
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<FreeOnLiveCourseResponse> geFreeLiveClassRes(final String eduToken, final String examIds) {
        return Observable.create(new Observable.OnSubscribe<FreeOnLiveCourseResponse>() {
            @Override
            public void call(Subscriber<? super FreeOnLiveCourseResponse> subscriber) {
                try {
                    // The arguments are passed in the delegate's order: examIds goes in as examId
                    // and eduToken as passportCors.
                    subscriber.onNext(mServerHQWXApi.getFreeLiveClassRes(examIds, eduToken));
                    subscriber.onCompleted();
                } catch (Exception e){
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<HomeConfigurationRes> getHomeConfiguration(final long second_category) {
        return Observable.create(new Observable.OnSubscribe<HomeConfigurationRes>() {
            @Override
            public void call(Subscriber<? super HomeConfigurationRes> subscriber) {
                try {
                    subscriber.onNext(mKjApi.getHomeConfiguration(second_category));
                    subscriber.onCompleted();
                } catch (Exception e){
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<List<Chapter>> getChapterListHaveKnowledge(final long box_id, final long tech_id, final long mode,
                                                                 final String zaltenex_token) {
        return Observable.create(new Observable.OnSubscribe<List<Chapter>>() {
            @Override
            public void call(Subscriber<? super List<Chapter>> subscriber) {
                try {
                    // 只调用一个接口
                    ChapterListRes chapterListRes = mKjApi.getChapterList(box_id, tech_id, mode, zaltenex_token);
                    // A null result from the delegate is emitted as a single null item followed by
                    // completion, so subscribers must accept null.
                    if (chapterListRes != null) {
                        // 知识点 id join
                        if (chapterListRes.data != null && chapterListRes.data.size() > 0){
                            ChapterExerciseConverter.joinKnowledgeIds(chapterListRes.data);
                        }
                        subscriber.onNext(chapterListRes.data);
                        subscriber.onCompleted();
                    } else {
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                } catch (Exception e){
                    subscriber.onError(e);
                }
            }
        });
    }
}
