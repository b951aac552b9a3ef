/*
 * Declares the server calls the app makes, each returning an RxJava Observable that emits the
 * parsed response, plus two init methods that take a host string. ServerApiOkClientImpl calls both
 * init methods from its constructor.
 */
package com.android.tiku.architect.data;

import com.android.tiku.architect.data.response.CheckAuthorityRes;
import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;
import com.android.tiku.architect.data.response.HomeConfigurationRes;
import com.android.tiku.architect.data.response.ShareInfoRes;
import com.android.tiku.architect.storage.bean.Chapter;

import java.util.List;

import rx.Observable;

/**
 * Function: 接口上下文
 */
public interface IServerApi {

    void initKjApi(String hostUrl);

    void initHQWXUrl(String hostUrl);

    Observable<ShareInfoRes> getShareInfo(String shareKey, String zaltenexToken);

    Observable<CheckAuthorityRes> checkAuthority(int classId, String eduToken);

    Observable<FreeOnLiveCourseResponse> geFreeLiveClassRes(String eduToken, String examIds);

    /**
     * 获取首页
     */
    Observable<HomeConfigurationRes> getHomeConfiguration(long secondCategory);

    Observable<List<Chapter>> getChapterListHaveKnowledge(long boxId, long techId, long mode, String eduToken);
}
