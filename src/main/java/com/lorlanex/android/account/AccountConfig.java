/*
 * Keeps the ModuleConfig that the app passes to init in one shared instance. Every getter reads a
 * field from it and returns null until init has run. Two switches return false outright, whatever
 * the config holds.
 */
package com.lorlanex.android.account;

import android.content.Context;

/**
 * The account module's settings, given once by the app at start.
 */
public class AccountConfig {
    private static final AccountConfig INSTANCE = new AccountConfig();
    private ModuleConfig config;

    public static void init(ModuleConfig config) {
        // A later call replaces the settings for every getter at once.
        INSTANCE.config = config;
    }

    public static AccountConfig getInstance() {
        return INSTANCE;
    }

    /** The application, once the app has given the settings. */
    public Context getContext() {
        // ModuleConfig has already reduced this to the application context.
        return config != null ? config.context : null;
    }

    /** Carrier one-key sign-in is offered only when the app turns it on; nothing here does. */
    public boolean isOneKeyLoginEnabled() {
        return false;
    }

    public String getOneKeyLoginKey() {
        // Returns whatever was set through ModuleConfig.Builder.setOneKeyLoginSecret, or null.
        return config != null ? config.oneKeyLoginSecret : null;
    }

    /** Whether the one-key screen may close without falling back to the phone sign-in. */
    public boolean isSkipPhoneLogin() {
        return false;
    }

    /** The service name of the app's own WeChat account ids (its WeChat app id). */
    public String getSrvName() {
        return config != null ? config.weChatAppId : null;
    }

    public String getPrivacyPolicyUrl() {
        return config != null ? config.privacyProtocolUrl : null;
    }

    public String getUserAgreementUrl() {
        return config != null ? config.userProtocolUrl : null;
    }
}
