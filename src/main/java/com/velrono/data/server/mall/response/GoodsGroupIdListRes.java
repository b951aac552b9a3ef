package com.velrono.data.server.mall.response;

import com.lorlanex.android.platform.server.BaseRes;

public class GoodsGroupIdListRes extends BaseRes {
}
