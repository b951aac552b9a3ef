/*
 * Registers the three account pages for phone login, phone binding and password login with the
 * router handler. Each is named by a class-name string and uses the same empty scheme and host and
 * false flag. None attaches an interceptor, so these pages open without a login check.
 */
package com.sankuai.waimai.router.generated;

import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

/**
 * 路由初始化文件，由UriRouter自动生成，请勿修改
 */
@SuppressWarnings("CheckResult")
public class UriAnnotationInit_e4a26890eb2b9ca3b9c7c4308b509acb implements IUriAnnotationInit {

    public UriAnnotationInit_e4a26890eb2b9ca3b9c7c4308b509acb() {
    }

    @Override
    public void init(UriAnnotationHandler uriAnnotationHandler) {
        uriAnnotationHandler.register("", "", "/phoneLogin", "com.lorlanex.android.account.ui.activity.SmsLoginActivity", false);
        uriAnnotationHandler.register("", "", "/bindPhone", "com.lorlanex.android.account.ui.activity.BindPhoneNumActivity", false);
        uriAnnotationHandler.register("", "", "/passwordLogin", "com.lorlanex.android.account.ui.activity.PasswordLoginActivity", false);
    }
}
