/*
 * A no-op version of the listener-based one-key API. init, the UI config, the view-click listener,
 * hiding and quitting do nothing, and isSupported is always false. Only the main listener is kept,
 * and showLoginPage is the one call that reaches it.
 */
package com.lorlanex.android.account;

import android.app.Activity;

import com.mobile.auth.gatewayauth.AuthUIConfig;

/**
 * Carrier one-key sign-in. The carrier gateway SDK is not part of this build, so no device is
 * supported and callers fall back to the SMS sign-in; the page calls are then never made.
 */
public class OneKeyLogin {

    public interface OneKeyLoginListener {
        void onGetTokenSuccess(String token);

        void onGetTokenFailure();

        void onShowAuthPageSuccess();

        void onShowAuthPageFailure();

        void onCancel();

        void onFailure();
    }

    public interface OneKeyLoginViewClickListener {
        void onLoginClicked(String s);

        void onSwitchLoginClicked();
    }

    /**
     * The only state kept; apart from onShowAuthPageFailure, none of its callbacks is ever called
     * here.
     */
    private OneKeyLoginListener listener;

    public void init(Activity activity) {
    }

    /**
     * Always false, whatever activity init was given.
     */
    public boolean isSupported() {
        return false;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
    }

    public void setOneKeyLoginListener(OneKeyLoginListener listener) {
        this.listener = listener;
    }

    public void setViewClickListener(OneKeyLoginViewClickListener listener) {
    }

    /** No carrier page can be shown here: the listener hears that at once. */
    public void showLoginPage(Activity activity) {
        if (listener != null) {
            listener.onShowAuthPageFailure();
        }
    }

    public void hideLoginLoading() {
    }

    public void quitLoginPage() {
    }
}
