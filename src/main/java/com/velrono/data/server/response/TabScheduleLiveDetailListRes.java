package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.TabScheduleLiveDetailBean;
import java.util.List;

/**
 * Response wrapper exposing schedule live detail beans as a public list field.
 */
public class TabScheduleLiveDetailListRes extends BaseRes {
    public List<TabScheduleLiveDetailBean> data;
}
