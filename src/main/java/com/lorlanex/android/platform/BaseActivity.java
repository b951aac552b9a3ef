/*
 * Base screen for the modules. It gives an isActive check, routes both pairs of loading methods to
 * the one shared ProgressDialogUtil dialog, and reports itself to the analytics auto-tracker by
 * class name with no extra properties.
 */
package com.lorlanex.android.platform;

import androidx.appcompat.app.AppCompatActivity;

import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the module screens: loading dialog, whether the screen is still alive, page tracking.
 */
public class BaseActivity extends AppCompatActivity implements ScreenAutoTracker {

    /**
     * Turns false from the moment finish is called, not only after destruction.
     */
    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    public void showLoading() {
        ProgressDialogUtil.show(this);
    }

    public void hideLoading() {
        ProgressDialogUtil.dismiss();
    }

    public void showLoadingView() {
        showLoading();
    }

    public void hideLoadingView() {
        hideLoading();
    }

    @Override
    public String getScreenUrl() {
        return getClass().getName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return new JSONObject();
    }
}
