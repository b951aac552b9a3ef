/*
 * Holds one schedule's product rows, read through getScheduleInfo; the list is null if never
 * filled.
 */
package com.velrono.data.server.goodsdetail.entity;

import com.velrono.data.server.entity.GoodsGroupProductList;
import java.util.List;

public class GoodsSchedules {
    private List<GoodsGroupProductList> scheduleInfo;

    public List<GoodsGroupProductList> getScheduleInfo() {
        return scheduleInfo;
    }
}
