/*
 * Registers four account routes on the handler. Only "/userInfo" carries a LoginInterceptor; the
 * SMS login, bind-phone and password login paths have none, so they open before the login check
 * passes. All four use empty scheme and host and false as the fifth argument.
 */
package com.sankuai.waimai.router.generated;

import com.lorlanex.android.service.account.LoginInterceptor;
import com.sankuai.waimai.router.common.IUriAnnotationInit;
import com.sankuai.waimai.router.common.UriAnnotationHandler;

public class UriAnnotationInit_62571c20e036a8513d9a0008813c66c0 implements IUriAnnotationInit {
  public void init(UriAnnotationHandler uriAnnotationHandler) {
    uriAnnotationHandler.register("", "", "/userInfo", "com.lorlanex.android.account.ui.userinfo.UserInfoActivity", false, new LoginInterceptor());
    uriAnnotationHandler.register("", "", "/phoneLogin", "com.lorlanex.android.account.ui.activity.SmsLoginActivity", false);
    uriAnnotationHandler.register("", "", "/bindPhone", "com.lorlanex.android.account.ui.activity.BindPhoneNumActivity", false);
    uriAnnotationHandler.register("", "", "/passwordLogin", "com.lorlanex.android.account.ui.activity.PasswordLoginActivity", false);
  }
}
