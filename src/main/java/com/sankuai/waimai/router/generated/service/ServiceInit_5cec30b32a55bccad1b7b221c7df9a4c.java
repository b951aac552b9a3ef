/*
 * Adds the fifteen-route initializer class to ServiceLoader under the IUriAnnotationInit
 * interface, keyed by its own full class name, so lookups of that interface can find it.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_8ffe011a60eadfc28e44f6b7fb4ce8fa;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * 服务自注册文件，由UriRouter注解处理器自动生成，请勿修改
 */
public class ServiceInit_5cec30b32a55bccad1b7b221c7df9a4c {

    public ServiceInit_5cec30b32a55bccad1b7b221c7df9a4c() {
    }

    public static void init() {
        // The key string repeats the class's full name separately, so renaming the class without
        // this string leaves the old key.
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_8ffe011a60eadfc28e44f6b7fb4ce8fa", UriAnnotationInit_8ffe011a60eadfc28e44f6b7fb4ce8fa.class, false);
    }
}
