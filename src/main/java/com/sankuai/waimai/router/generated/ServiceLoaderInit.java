package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.generated.service.ServiceInit_5cec30b32a55bccad1b7b221c7df9a4c;
import com.sankuai.waimai.router.generated.service.ServiceInit_6ca3d3b24c5e465d5efb563502ae1c53;
import com.sankuai.waimai.router.generated.service.ServiceInit_9a1bcba18063a7cbede83b26c31f519c;
import com.sankuai.waimai.router.generated.service.ServiceInit_a354702bc558b2c83f84e6e253fd4555;
import com.sankuai.waimai.router.generated.service.ServiceInit_ff6c0a517765b0e4461275680fb3dc47;
import com.sankuai.waimai.router.generated.service.ServiceInit_account;
import com.sankuai.waimai.router.generated.service.ServiceInit_tiku;

/**
 * Runs every module's service registration (route tables and @RouterService implementations);
 * ServiceLoader calls init() once, on first use.
 * A path registered twice keeps the later table's target, so the newest tiku table comes last.
 */
public class ServiceLoaderInit {
    public static void init() {
        ServiceInit_5cec30b32a55bccad1b7b221c7df9a4c.a();
        ServiceInit_a354702bc558b2c83f84e6e253fd4555.a();
        ServiceInit_ff6c0a517765b0e4461275680fb3dc47.registerUriAnnotationInit();
        ServiceInit_9a1bcba18063a7cbede83b26c31f519c.a();
        ServiceInit_6ca3d3b24c5e465d5efb563502ae1c53.a();
        ServiceInit_account.init();
        ServiceInit_tiku.init();
    }
}
