/*
 * Adds one ServiceLoader entry: the UriAnnotationInit_17214469dc76129e72c14e9b22800b81 class under
 * IUriAnnotationInit, keyed by its full class name with false last, so that route table can be
 * found as an implementation of the interface.
 */
package com.sankuai.waimai.router.generated.service;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.generated.UriAnnotationInit_17214469dc76129e72c14e9b22800b81;
import com.sankuai.waimai.router.service.ServiceLoader;

/**
 * 生成的服务初始化代码
 */
public class ServiceInit_ff6c0a517765b0e4461275680fb3dc47 {
	public static void init() {
		ServiceLoader.put(IUriAnnotationInit.class, "com.sankuai.waimai.router.generated.UriAnnotationInit_17214469dc76129e72c14e9b22800b81", UriAnnotationInit_17214469dc76129e72c14e9b22800b81.class, false);
	}
}
