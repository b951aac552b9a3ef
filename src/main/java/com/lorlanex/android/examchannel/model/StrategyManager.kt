/*
 * Keeps one shared registry of strategy beans, indexed by second-level category id and then by
 * strategy type. Callers fill it with putStrategyMap, then read beans, ids or top values, or pass
 * an id to the strategy service through openStrategy. All readers use the same concurrent map, so
 * later puts are seen by later reads.
 */
package com.lorlanex.android.examchannel.model

import android.content.Context
import com.velrono.data.server.mall.bean.StrategyBean
import com.lorlanex.android.service.ServiceFactory
import java.util.concurrent.ConcurrentHashMap

class StrategyManager private constructor() {

    companion object {
        const val STRATEGY_TYPE_1 = 1
        const val STRATEGY_TYPE_2 = 2
        const val STRATEGY_TYPE_3 = 3
        const val STRATEGY_TYPE_4 = 4
        const val STRATEGY_TYPE_5 = 5
        const val STRATEGY_TYPE_6 = 6
        const val STRATEGY_TYPE_7 = 7
        const val STRATEGY_TYPE_8 = 8
        const val STRATEGY_TYPE_9 = 9
        const val STRATEGY_TYPE_10 = 10

        /**
         * Lazily resolves the holder's instance, so the single StrategyManager is built on first
         * access through getInstance.
         */
        private val smInstance by lazy {
            HOLDER.holder
        }

        @JvmStatic
        fun getInstance(): StrategyManager {
            return smInstance
        }
    }

    private object HOLDER{
        val holder = StrategyManager()
    }

    /**
     * The outer key is the second-level category id; each value maps a strategy type to its bean.
     */
    private val strategyMapsByCategory = ConcurrentHashMap<Int, Map<Int, StrategyBean>>()

    fun getStrategyBean(secondCategoryId: Int, type: Int): StrategyBean? {
        val strategyMap = strategyMapsByCategory[secondCategoryId]
        return strategyMap?.get(type)
    }

    fun getStrategyId(secondCategoryId: Int, type: Int): Int? {
        val strategyBean = getStrategyMaps()[secondCategoryId]?.get(type)
        return strategyBean?.id?.toInt()
    }

    fun getStrategyTop(secondCategoryId: Int, type: Int): Int? {
        val strategyBean = getStrategyMaps()[secondCategoryId]?.get(type)
        // Defaults to 1 only when no strategy is registered for this category and type
        return if (strategyBean != null) strategyBean.strategyTop else 1
    }

    fun openStrategy(context: Context?, secondCategoryId: Int, strategyType: Int) {
        // When no id is found, the service is still called, with id 0.
        val strategyId = getStrategyId(secondCategoryId, strategyType) ?: 0
        ServiceFactory.getStrategyService().openStrategy(context, strategyId, strategyType)
    }

    /**
     * Returns the backing map itself under a read-only type, so callers see later puts.
     */
    fun getStrategyMaps(): Map<Int, Map<Int, StrategyBean>> {
        return strategyMapsByCategory
    }

    fun putStrategyMap(secondCategoryId: Int, strategyMap: Map<Int, StrategyBean>) {
        // Replaces any map already stored for this category rather than merging into it.
        strategyMapsByCategory.put(secondCategoryId, strategyMap)
    }

}
