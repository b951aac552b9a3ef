/*
 * Holds one app-wide ModuleConfig in a static field that init or setModuleConfig replaces and
 * getInstance reads. The field is null until one of them runs, so the pay code that reads app ids
 * through getInstance needs the app to have called init first. ModuleConfig keeps the Builder it
 * was built from rather than copying its values, so each getter reads the builder's field at call
 * time.
 */
package com.zaltenex.newclass.order;

import android.content.Context;
import android.text.TextUtils;

/** Settings the app hands the order and pay module at start-up. */
public class OrderConfig {
    /**
     * Shared by every caller; whichever of init and setModuleConfig runs last wins.
     */
    private static ModuleConfig config;

    public static void init(ModuleConfig moduleConfig) {
        config = moduleConfig;
    }

    public static void setModuleConfig(ModuleConfig moduleConfig) {
        config = moduleConfig;
    }

    public static ModuleConfig getInstance() {
        return config;
    }

    public static class ModuleConfig {
        /**
         * Not copied: setter calls on this builder after build still change what the getters
         * return.
         */
        private final Builder builder;

        private ModuleConfig(Builder builder) {
            this.builder = builder;
        }

        /** The app id, sent as the platform of a pay request. */
        public String getPlatform() {
            return builder.appId;
        }

        /** The instalment (FenQiLe) merchant code, empty when the app does not offer it. */
        public String getMerchant() {
            return builder.fqlCode;
        }

        public String getWxAppId() {
            return builder.weChatAppId;
        }

        public String getWeChatPayAppId() {
            return builder.weChatPayAppId;
        }

        public String getJdPayAppId() {
            return builder.jdPayAppId;
        }

        /**
         * fqlCode starts as "", so instalments stay off unless setFqlCode gives a non-empty code;
         * null also counts as empty here.
         */
        public boolean isFenQiLeEnabled() {
            return !TextUtils.isEmpty(builder.fqlCode);
        }

        /** Goods tags are not shown on the order screens of this app. */
        public boolean isShowTags() {
            return false;
        }

        public static class Builder {
            private final Context context;
            private String appId, jdPayAppId, weChatAppId, weChatPayAppId, fqlCode = "";
            private String packageNames, account, source, app, domain;
            private boolean debug;

            public Builder(Context context) {
                // Only the application context is kept, so the builder does not hold on to the
                // context passed in.
                this.context = context.getApplicationContext();
            }

            public Builder setAppId(String v) { appId = v; return this; }
            public Builder setDebug(boolean v) { debug = v; return this; }
            public Builder setJdPayAppId(String v) { jdPayAppId = v; return this; }
            public Builder setWeChatAppId(String v) { weChatAppId = v; return this; }
            public Builder setWeChatPayAppId(String v) { weChatPayAppId = v; return this; }
            public Builder setFqlCode(String v) { fqlCode = v; return this; }
            public Builder setPackageNames(String v) { packageNames = v; return this; }
            public Builder setAccount(String v) { account = v; return this; }
            public Builder setSource(String v) { source = v; return this; }
            public Builder setApp(String v) { app = v; return this; }
            public Builder setDomain(String v) { domain = v; return this; }

            public ModuleConfig build() {
                return new ModuleConfig(this);
            }
        }
    }
}
