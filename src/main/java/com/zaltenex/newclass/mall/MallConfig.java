/*
 * Keeps the mall module's settings in a static field. Until the app calls init with its own
 * ModuleConfig, the field holds a default built with nothing set, and after that getInstance
 * returns the given config.
 */
package com.zaltenex.newclass.mall;

/** Settings the app hands the mall module at start-up. */
public class MallConfig {
    /**
     * Before init, getInstance returns this default, whose getWxAppId is null.
     */
    private static ModuleConfig config = new ModuleConfig.Builder().build();

    public static void init(ModuleConfig moduleConfig) {
        config = moduleConfig;
    }

    public static ModuleConfig getInstance() {
        return config;
    }

    public static class ModuleConfig {
        private final String wxAppId;

        /**
         * The value is copied out of the builder, so later changes to the builder do not reach a
         * built config.
         */
        private ModuleConfig(Builder builder) {
            wxAppId = builder.weChatAppId;
        }

        public String getWxAppId() {
            return wxAppId;
        }

        public static class Builder {
            private String weChatAppId;

            public Builder setWeChatAppId(String weChatAppId) {
                this.weChatAppId = weChatAppId;
                return this;
            }

            public ModuleConfig build() {
                return new ModuleConfig(this);
            }
        }
    }
}
