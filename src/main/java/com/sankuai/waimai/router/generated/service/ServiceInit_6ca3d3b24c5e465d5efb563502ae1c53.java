/*
 * Makes the route table class known to ServiceLoader as an IUriAnnotationInit implementation.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_e719a751af359b695eb54ad818bdce08;
import com.sankuai.waimai.router.service.ServiceLoader;

public class ServiceInit_6ca3d3b24c5e465d5efb563502ae1c53 {
    public static void init() {
        // The key repeats the class's fully qualified name, so renaming or moving that class also
        // means updating this string.
        ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_e719a751af359b695eb54ad818bdce08", UriAnnotationInit_e719a751af359b695eb54ad818bdce08.class, false);
    }
}
