/*
 * Looks up each module's service interface through the router's ServiceLoader and returns the
 * first implementation found. There is one typed getter per interface, so callers need no generics
 * but must check the result for null.
 */
package com.lorlanex.android.service;

import com.lorlanex.android.service.account.IAccountService;
import com.lorlanex.android.service.appinfo.IAppInfoService;
import com.lorlanex.android.service.category.ICategoryService;
import com.lorlanex.android.service.exam.IExamService;
import com.lorlanex.android.service.member.IMemberService;
import com.lorlanex.android.service.platform.IPlatformService;
import com.lorlanex.android.service.pref.IPrefService;
import com.lorlanex.android.service.strategy.IStrategyService;
import com.sankuai.waimai.router.service.ServiceLoader;

import java.util.List;

/**
 * The modules' services, as registered with the router (@RouterService); null when none is.
 */
public class ServiceFactory {

    /**
     * Takes the first item of getAll(). When several implementations are registered, the others
     * are ignored; a null or empty list gives null.
     */
    private static <T> T get(Class<T> clazz) {
        // Each call queries the loader again; nothing is cached in this class.
        List<T> services = ServiceLoader.load(clazz).getAll();
        return services == null || services.isEmpty() ? null : services.get(0);
    }

    /**
     * LoginInterceptor reads this one and treats a null result as signed out.
     */
    public static IAccountService getAccountService() {
        return get(IAccountService.class);
    }

    public static IAppService getAppService() {
        return get(IAppService.class);
    }

    public static IExamService getExamService() {
        return get(IExamService.class);
    }

    public static ICategoryService getCategoryService() {
        return get(ICategoryService.class);
    }

    public static IMemberService getMemberService() {
        return get(IMemberService.class);
    }

    public static IStrategyService getStrategyService() {
        return get(IStrategyService.class);
    }

    public static IPrefService getPrefService() {
        return get(IPrefService.class);
    }

    public static IPlatformService getPlatformService() {
        return get(IPlatformService.class);
    }

    public static IAppInfoService getAppInfoService() {
        return get(IAppInfoService.class);
    }
}
