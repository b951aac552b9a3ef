/*
 * Returns services by type as a plain Object; callers cast the result.
 */
package com.zaltenex.liveclass.base.service;

/**
 * 按类型取得直播间的服务
 */
public interface IServiceGetter {
    Object getService(ServiceType type);
}
