/*
 * Supplies the app's WeChat app id to modules that need it.
 */
package com.lorlanex.android.service.appinfo;

public interface IAppInfoService {
    String getWechatAppId();
}
