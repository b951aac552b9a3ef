package com.sankuai.waimai.router.generated.service;

import com.lorlanex.android.service.IAppService;
import com.lorlanex.android.tiku.routerservice.AppServiceImpl;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Registers the app's @RouterService implementation (one shared instance).
 */
public class ServiceInit_tiku {
    public static void init() {
        ServiceLoader.put(IAppService.class, "com.lorlanex.android.tiku.routerservice.AppServiceImpl", AppServiceImpl.class, true);
    }
}
