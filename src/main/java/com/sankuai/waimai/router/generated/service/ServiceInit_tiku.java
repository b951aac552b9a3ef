package com.sankuai.waimai.router.generated.service;

import com.lorlanex.android.service.IAppService;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Registers the app's @RouterService implementation (one shared instance), by name so the route
 * tables do not wait on it.
 */
public class ServiceInit_tiku {
    private static final String IMPL = "com.lorlanex.android.tiku.routerservice.AppServiceImpl";

    public static void init() {
        try {
            ServiceLoader.put(IAppService.class, IMPL, Class.forName(IMPL), true);
        } catch (ClassNotFoundException e) {
            // not in this build: ServiceFactory answers null
        }
    }
}
