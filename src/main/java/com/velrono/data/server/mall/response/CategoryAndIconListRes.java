package com.velrono.data.server.mall.response;

import com.lorlanex.android.platform.server.BaseRes;

public class CategoryAndIconListRes extends BaseRes {
}
