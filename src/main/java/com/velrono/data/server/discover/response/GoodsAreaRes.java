package com.velrono.data.server.discover.response;

import com.lorlanex.android.platform.server.BaseRes;

public class GoodsAreaRes extends BaseRes {
}
