/*
 * Response wrapper exposing product list entries as a public list field, with no logic.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.entity.GoodsGroupProductList;
import java.util.List;

public class GoodsGroupProductListRes extends BaseRes {
    public List<GoodsGroupProductList> data;
}
