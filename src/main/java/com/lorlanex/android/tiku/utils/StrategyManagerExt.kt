/*
 * Wraps a strategy lookup in an Observable that emits exactly one value, which may be null, and
 * then completes. On a cache miss it fetches every strategy for the category, indexes them by
 * strategyType and caches them before doing the lookup.
 */
package com.lorlanex.android.tiku.utils

import com.velrono.data.server.impl.IOtherjApi
import com.velrono.data.server.mall.bean.StrategyBean
import com.velrono.data.server.mall.response.StrategyRes
import com.lorlanex.android.examchannel.model.StrategyManager
import rx.Observable

/**
 * 获取攻略内容
 * 优先从本地缓存获取，本地没有则请求
 */
fun StrategyManager.getStrategyObservable(
        secondCategoryId: Int,
        strategyType: Int,
        jApi: IOtherjApi,
        passport: String?
) : Observable<StrategyBean?> {
    return Observable.create<StrategyBean?> { subscriber ->
        var strategyBean: StrategyBean? = null
        val bean = getStrategyMaps()[secondCategoryId]
        if(bean == null) {
            try {
                // toBlocking().first() waits for the request on whichever thread subscribes, so
                // the caller picks that thread. Any exception is only printed, and the lookup
                // below still runs.
                val strategyRes: StrategyRes? = jApi.getStrategyRes(passport, secondCategoryId).toBlocking().first()
                if (strategyRes != null) {
                    if (strategyRes.isSuccessful && strategyRes.data != null) {
                        val mBeanMap = HashMap<Int, StrategyBean>()
                        for (tempStrategyBean in strategyRes.data) {
                            // A later bean with the same strategyType replaces an earlier one.
                            mBeanMap[tempStrategyBean.strategyType] = tempStrategyBean
                        }
                        // An empty result is not cached, so the next call for this category
                        // requests again.
                        if (mBeanMap.isNotEmpty()) {
                            putStrategyMap(secondCategoryId, mBeanMap)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            getStrategyBean(secondCategoryId, strategyType)?.let {
                strategyBean = it
            }
        } else {
            getStrategyBean(secondCategoryId, strategyType)?.let {
                strategyBean = it
            }
        }

        subscriber.onNext(strategyBean)
        subscriber.onCompleted()
    }
}
