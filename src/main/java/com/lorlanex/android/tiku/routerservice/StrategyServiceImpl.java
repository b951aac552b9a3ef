/*
 * Records the opening as a single openStrategy statistics event whose parameters carry the
 * strategy id and type; it does not open anything itself.
 */
package com.lorlanex.android.tiku.routerservice;

import android.content.Context;

import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.service.strategy.IStrategyService;
import com.sankuai.waimai.router.annotation.RouterService;

import java.util.HashMap;
import java.util.Map;

/**
 * The home's strategies (StrategyManager's beans by category and type): opening one, after its link was
 * followed, is counted as the strategy's event (id 0: the category has no strategy of the type).
 */
@RouterService
public class StrategyServiceImpl implements IStrategyService {
    @Override
    public void openStrategy(Context context, int strategyId, int strategyType) {
        // Ids are boxed into the map as Integer; an id of 0 is sent like any other.
        Map<String, Object> params = new HashMap<>();
        params.put("strategyId", strategyId);
        params.put("strategyType", strategyType);
        StatAgent.onEvent(context, "openStrategy", params);
    }
}
