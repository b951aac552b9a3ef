/*
 * Callbacks a whole-schedule screen gets from its loader: the schedules on success or the error on
 * failure, alongside the shared data-UI calls of IBassDataUI.
 */
package com.zaltenex.newclass.mall.goodsdetail.presenter;

import com.velrono.data.server.goodsdetail.entity.GoodsSchedules;
import com.zaltenex.newclass.mall.base.IBassDataUI;

import java.util.List;

/** A screen showing a goods' whole schedule, as GoodsAllSchedulePresenter loads it. */
public interface IGoodsAllScheduleView extends IBassDataUI {
    /** Receives null when the goods has no schedule. */
    void onGetScheduleSuccess(List<GoodsSchedules> schedules);

    void onGetScheduleFailed(Throwable e);
}
