/*
 * Plain data holder pairing a goods group and goods id with four int figures; no logic.
 */
package com.velrono.data.server.integration.entity;

import com.velrono.data.server.entity.GoodsGroupListBean;

public class IntegrationCourseDetailBean {
    public GoodsGroupListBean goodsGroup;
    public int goodsId;
    public int credit;
    public int exchangeCount;
    public int limit;
}
