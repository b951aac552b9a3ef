/*
 * Lets page JavaScript call login(), which opens LoginActivity from the context given at
 * construction.
 */
package com.android.tiku.architect.web;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.lorlanex.android.sso.LoginActivity;

/**
 * 公用JS方法
 */
public class CommonJs {
    private Context context;

    public CommonJs(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void login() {
        Intent intent = new Intent(context, LoginActivity.class);
        // The flag lets startActivity work when the stored context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
