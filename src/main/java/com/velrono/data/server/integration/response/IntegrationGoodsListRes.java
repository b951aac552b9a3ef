/*
 * Response wrapper exposing the goods as a public list field, null until something assigns it.
 */
package com.velrono.data.server.integration.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.velrono.data.server.integration.entity.IntegrationGoods;

import java.util.List;

/** Goods to exchange points for. */
public class IntegrationGoodsListRes extends BaseRes {
    public List<IntegrationGoods> data;
}
