/*
 * Response wrapper exposing live detail beans as a public list field.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.liveinfo.entity.GoodsLiveDetailBean;
import java.util.List;

public class HomeLiveListRes extends BaseRes {
    public List<GoodsLiveDetailBean> data;
}
