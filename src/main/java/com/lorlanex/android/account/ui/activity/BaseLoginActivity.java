/*
 * Base activity for login screens: it creates a LoginResultHandleDelegate in onCreate and forwards
 * login results to it, with or without a tag. It also reports the current intent id string as
 * examinationID in its tracking properties.
 */
package com.lorlanex.android.account.ui.activity;

import android.os.Bundle;

import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.service.ServiceFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseLoginActivity extends BaseActivity {

    private LoginResultHandleDelegate loginResultHandler;

    protected void handleLoginResult(UserResponseRes userResponseRes) {
        // loginResultHandler is only set in onCreate, so these forwarding methods must not be
        // called before it.
        loginResultHandler.handleLoginResult(userResponseRes);
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        properties.put("examinationID", ServiceFactory.getAppService().getIntentIdString());
        return properties;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginResultHandler = LoginResultHandleDelegate.create(this, true);
        loginResultHandler.init();
    }

    protected void handleLoginResultWithTag(UserResponseRes userResponseRes, String tag) {
        loginResultHandler.handleLoginResultWithTag(userResponseRes, tag);
    }
}
