package com.lorlanex.android.tiku.data;

import com.lorlanex.android.tiku.data.response.FreeOnLiveCourseResponse;

import rx.Observable;

/**
 * 主/备 Host 上的直播相关接口
 */
public interface IServerApi {

    /**
     * 免费直播课列表；passport 为空时不带登录态
     */
    Observable<FreeOnLiveCourseResponse> getFreeLiveClassRes(String passport, String examIds);
}
