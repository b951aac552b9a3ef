// Stand-in for the unserved DingTalk share SDK: the broadcast permissions and actions of app registration.
package com.android.dingtalk.share.ddsharemodule;

public final class ShareConstant {
    public static final String PERMISSION_ACTION_HANDLE_APP_REGISTER = "com.alibaba.android.rimet.permission.ACTION_HANDLE_APP_REGISTER";
    public static final String PERMISSION_ACTION_HANDLE_APP_UNREGISTER = "com.alibaba.android.rimet.permission.ACTION_HANDLE_APP_UNREGISTER";
    public static final String ACTION_APP_REGISTER = "com.alibaba.android.rimet.ACTION_APP_REGISTER:";
    public static final String ACTION_APP_UNREGISTER = "com.alibaba.android.rimet.ACTION_APP_UNREGISTER:";

    private ShareConstant() {
    }
}
