/*
 * When the static init is called, puts the first init class above into ServiceLoader under the
 * IUriAnnotationInit interface.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_4e69fa3359ecc648cb0f9f2a23d98cfb;
import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_a354702bc558b2c83f84e6e253fd4555 {

    public static void init() {
        // The key string matches the fully qualified name of the class literal passed after it.
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_4e69fa3359ecc648cb0f9f2a23d98cfb", UriAnnotationInit_4e69fa3359ecc648cb0f9f2a23d98cfb.class, false);
    }
}
