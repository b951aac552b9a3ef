/*
 * One process-wide instance holds the ModuleConfig that init stores and the test-environment flag.
 * The flag starts false and lives only in memory, so it is false again after a restart. A second
 * init replaces the config.
 */
package com.lorlanex.android.liveplatform;

/**
 * The live module's settings, given once by the app at start; the test environment can be
 * switched on from the debug screen.
 */
public class LiveConfig {
    private static final LiveConfig INSTANCE = new LiveConfig();
    private ModuleConfig config;
    private boolean testEnv;

    public static void init(ModuleConfig config) {
        INSTANCE.config = config;
    }

    public static LiveConfig getInstance() {
        return INSTANCE;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    public void setTestEnv(boolean testEnv) {
        this.testEnv = testEnv;
    }

    public static class ModuleConfig {
        /**
         * These fields are package-private, so only code in this package reads them. The strings
         * stay null and environment stays 0 when their setter is never called.
         */
        String appId, imKey, weChatAppId, weChatPayAppId, signKey;
        int environment;

        public static class Builder {
            private final ModuleConfig config = new ModuleConfig();

            public Builder setAppId(String appId) {
                config.appId = appId;
                return this;
            }

            public Builder setImKey(String imKey) {
                config.imKey = imKey;
                return this;
            }

            public Builder setEnvironment(int environment) {
                config.environment = environment;
                return this;
            }

            public Builder setWeChatAppId(String weChatAppId) {
                config.weChatAppId = weChatAppId;
                return this;
            }

            public Builder setWeChatPayAppId(String weChatPayAppId) {
                config.weChatPayAppId = weChatPayAppId;
                return this;
            }

            public Builder setSignKey(String signKey) {
                config.signKey = signKey;
                return this;
            }

            public ModuleConfig build() {
                // Returns the builder's own instance, not a copy. So setters called after build
                // still change the built config, and every build returns the same object.
                return config;
            }
        }
    }
}
