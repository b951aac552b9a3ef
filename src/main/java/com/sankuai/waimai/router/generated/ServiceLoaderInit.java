/*
 * Calls each module's static registration and registers four route-table classes directly, all in
 * one fixed sequence into the router's ServiceLoader. It runs synchronously, and an exception from
 * any module's init stops the rest.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.service.ServiceInit_5cec30b32a55bccad1b7b221c7df9a4c;
import com.sankuai.waimai.router.generated.service.ServiceInit_6ca3d3b24c5e465d5efb563502ae1c53;
import com.sankuai.waimai.router.generated.service.ServiceInit_9a1bcba18063a7cbede83b26c31f519c;
import com.sankuai.waimai.router.generated.service.ServiceInit_a354702bc558b2c83f84e6e253fd4555;
import com.sankuai.waimai.router.generated.service.ServiceInit_ff6c0a517765b0e4461275680fb3dc47;
import com.sankuai.waimai.router.generated.service.ServiceInit_account;
import com.sankuai.waimai.router.generated.service.ServiceInit_tiku;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * Runs every module's service registration (route tables and @RouterService implementations);
 * ServiceLoader calls init() once, on first use. The route tables that no ServiceInit_* names are
 * registered here as their ServiceInit_* would.
 * A path registered twice keeps the later table's target, so the newest tiku table comes last.
 */
public class ServiceLoaderInit {
    public static void init() {
        ServiceInit_5cec30b32a55bccad1b7b221c7df9a4c.init();
        // The UriAnnotationInit_* classes are not imported, so they resolve from this same
        // package.
        table(UriAnnotationInit_59f5c0fc7c7dc6f3bdfa05e9c9953afd.class);
        table(UriAnnotationInit_cdcdc894586d4c67be5cfacccf7cee73.class);
        ServiceInit_a354702bc558b2c83f84e6e253fd4555.init();
        table(UriAnnotationInit_60442c87d39ea018487e1df47aec89ea.class);
        ServiceInit_ff6c0a517765b0e4461275680fb3dc47.init();
        ServiceInit_9a1bcba18063a7cbede83b26c31f519c.init();
        table(UriAnnotationInit_62571c20e036a8513d9a0008813c66c0.class);
        ServiceInit_6ca3d3b24c5e465d5efb563502ae1c53.init();
        ServiceInit_account.init();
        // ServiceInit_tiku catches a missing implementation class itself, so that case cannot stop
        // this sequence.
        ServiceInit_tiku.init();
    }

    /**
     * Records c as an IUriAnnotationInit implementation keyed by its class name, passing false as
     * the last argument where the service registrations pass true. Registering the same class
     * twice reuses its key.
     */
    private static void table(Class<? extends IUriAnnotationInit> c) {
        ServiceLoader.put(IUriAnnotationInit.class, c.getName(), c, false);
    }
}
