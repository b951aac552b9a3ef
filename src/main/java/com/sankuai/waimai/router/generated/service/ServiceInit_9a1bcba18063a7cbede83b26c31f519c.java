/*
 * Adds the three-route account initializer class to ServiceLoader under IUriAnnotationInit, keyed
 * by its own full class name, so lookups of that interface can find it.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_e4a26890eb2b9ca3b9c7c4308b509acb;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * 服务自注册文件，由UriRouter注解处理器自动生成，请勿修改
 */
public class ServiceInit_9a1bcba18063a7cbede83b26c31f519c {

    public ServiceInit_9a1bcba18063a7cbede83b26c31f519c() {
    }

    public static void init() {
        // The key string repeats the class's full name separately, so renaming the class without
        // this string leaves the old key.
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_e4a26890eb2b9ca3b9c7c4308b509acb", UriAnnotationInit_e4a26890eb2b9ca3b9c7c4308b509acb.class, false);
    }
}
