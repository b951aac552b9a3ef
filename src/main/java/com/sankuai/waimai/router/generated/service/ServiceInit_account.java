package com.sankuai.waimai.router.generated.service;

import com.lorlanex.android.service.account.IAccountService;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Registers the account module's @RouterService implementation (one shared instance), by name so
 * the route tables do not wait on that module.
 */
public class ServiceInit_account {
    private static final String IMPL = "com.lorlanex.android.account.AccountServiceImpl";

    public static void init() {
        try {
            ServiceLoader.put(IAccountService.class, IMPL, Class.forName(IMPL), true);
        } catch (ClassNotFoundException e) {
            // not in this build: ServiceFactory answers null
        }
    }
}
