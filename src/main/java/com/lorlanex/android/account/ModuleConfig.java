/*
 * Built through its Builder, which creates the instance up front and fills it field by field.
 * build hands out that same object, so setter calls made afterwards still change it. Fields are
 * package-private, which lets AccountConfig in the same package read them directly. Unset ones
 * stay null, false or 0.
 */
package com.lorlanex.android.account;

import android.content.Context;

/**
 * What the app tells the account module: its ids and keys, device, agreement pages and sign-in
 * options.
 */
public class ModuleConfig {
    /**
     * The only final field; every other field can still change through the Builder.
     */
    final Context context;
    String appId, appKey, appSecret, userAgent, version, privacyProtocolUrl, userProtocolUrl, deviceId,
            deviceInfo, deviceModel, oneKeyLoginSecret, weChatAppId, weChatAppSecret;
    boolean supportQqLogin;
    int appType;

    private ModuleConfig(Context context) {
        // Keeps the application context rather than the caller's, so holding this config does not
        // keep an activity alive; context must not be null.
        this.context = context.getApplicationContext();
    }

    public static class Builder {
        private final ModuleConfig config;

        /**
         * The context is required at once, and every other setting is optional.
         */
        public Builder(Context context) {
            config = new ModuleConfig(context);
        }

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setAppKey(String appKey) {
            config.appKey = appKey;
            return this;
        }

        public Builder setAppSecret(String appSecret) {
            config.appSecret = appSecret;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            config.userAgent = userAgent;
            return this;
        }

        public Builder setVersion(String version) {
            config.version = version;
            return this;
        }

        /**
         * False unless set here.
         */
        public Builder setSupportQqLogin(boolean supportQqLogin) {
            config.supportQqLogin = supportQqLogin;
            return this;
        }

        public Builder setPrivacyProtocolUrl(String url) {
            config.privacyProtocolUrl = url;
            return this;
        }

        public Builder setUserProtocolUrl(String url) {
            config.userProtocolUrl = url;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder setDeviceInfo(String deviceInfo) {
            config.deviceInfo = deviceInfo;
            return this;
        }

        public Builder setDeviceModel(String deviceModel) {
            config.deviceModel = deviceModel;
            return this;
        }

        public Builder setOneKeyLoginSecret(String secret) {
            config.oneKeyLoginSecret = secret;
            return this;
        }

        public Builder setWeChatAppId(String weChatAppId) {
            config.weChatAppId = weChatAppId;
            return this;
        }

        public Builder setWeChatAppSecret(String weChatAppSecret) {
            config.weChatAppSecret = weChatAppSecret;
            return this;
        }

        /**
         * 0 unless set here.
         */
        public Builder setAppType(int appType) {
            config.appType = appType;
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy: two build calls give the same object.
         */
        public ModuleConfig build() {
            return config;
        }
    }
}
