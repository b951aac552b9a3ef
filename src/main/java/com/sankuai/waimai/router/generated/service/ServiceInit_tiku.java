/*
 * Looks up three implementation classes by name at run time and records each under its interface
 * in ServiceLoader, keyed by that same name.
 */
package com.sankuai.waimai.router.generated.service;

import com.lorlanex.android.service.IAppService;
import com.lorlanex.android.service.category.ICategoryService;
import com.lorlanex.android.service.strategy.IStrategyService;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Registers the app's @RouterService implementations (one shared instance each), by name so the route
 * tables do not wait on them.
 */
public class ServiceInit_tiku {
    private static final String IMPL = "com.lorlanex.android.tiku.routerservice.AppServiceImpl";
    private static final String CATEGORY = "com.lorlanex.android.tiku.routerservice.CategoryServiceImpl";
    private static final String STRATEGY = "com.lorlanex.android.tiku.routerservice.StrategyServiceImpl";

    public static void init() {
        // All three share one try: if a class is missing, the ones before it stay registered and
        // the ones after it are skipped.
        try {
            // Class.forName also initializes the class, which runs its static initializers.
            ServiceLoader.put(IAppService.class, IMPL, Class.forName(IMPL), true);
            ServiceLoader.put(ICategoryService.class, CATEGORY, Class.forName(CATEGORY), true);
            ServiceLoader.put(IStrategyService.class, STRATEGY, Class.forName(STRATEGY), true);
        } catch (ClassNotFoundException e) {
            // not in this build: ServiceFactory answers null
        }
    }
}
