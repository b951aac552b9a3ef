/*
 * Asks for a udb token with GET, sending only the current user's token, read from the application
 * context, on top of the base parameters.
 */
package com.android.tiku.architect.net.request;

import com.lorlanex.android.tiku.common.base.AbsApp;
import com.android.tiku.architect.net.request.base.BaseEduRequest;
import com.lorlanex.android.tiku.utils.UserHelper;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * 获取udb token
 */

public class GetUdbTokenRequest extends BaseEduRequest {

    @Override
    public List<BasicNameValuePair> getParams() {
        List<BasicNameValuePair> list = super.getParams();
        list.add(new BasicNameValuePair("zaltenex_token", UserHelper.getUserPassport(AbsApp.getApp())));
        return list;
    }


    @Override
    public String getUrl() {
        // The base address comes from the app.server system property when it is set, otherwise
        // from a built-in default, and the fixed path is appended directly, so a property value
        // must end with a slash.
        return System.getProperty("app.server", "https://api.example/") + "mobile/v2/user/get_udb_token";
    }

    @Override
    public String getMethod() {
        return "GET";
    }
}
