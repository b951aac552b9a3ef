/*
 * Records AccountServiceImpl under IAccountService in ServiceLoader, with true as the last
 * argument.
 */
package com.sankuai.waimai.router.generated.service;

import com.lorlanex.android.account.AccountServiceImpl;
import com.lorlanex.android.service.account.IAccountService;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Registers the account module's @RouterService (what the router's annotation processor writes for
 * AccountServiceImpl).
 */
public class ServiceInit_account {
    public static void init() {
        // The key repeats the implementation's class name as text, so a rename must change both.
        ServiceLoader.put(IAccountService.class, "com.lorlanex.android.account.AccountServiceImpl", AccountServiceImpl.class, true);
    }
}
