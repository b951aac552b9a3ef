/*
 * Opens a strategy by id and type for other modules.
 */
package com.lorlanex.android.service.strategy;

import android.content.Context;

public interface IStrategyService {
    void openStrategy(Context context, int strategyId, int strategyType);
}
