/*
 * Holds the settings of a shared module: host, debug flag, version code, source id, tag, platform
 * and channel. The nested Builder collects the values, and build() copies each one into a new
 * instance. The constructor is private, so outside code can only get an instance through Builder.
 * The public setters still allow fields to be changed after building. Tag and channel start as
 * empty strings, host starts as null and the numeric fields start at 0.
 */
package com.lorlanex.android.repository.config;

public class CommonModuleConfig {

    private boolean debug;

    private String host;

    private int sourceId;

    private String tag = "";

    private int platform;

    private String channel = "";

    private int versionCode;

    /**
     * Private, so Builder.build() is the only way other classes can create a config.
     */
    private CommonModuleConfig() {
    }


    public String getHost() {
        return host;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getSourceId() {
        return sourceId;
    }

    public String getTag() {
        return tag;
    }

    public int getPlatform() {
        return platform;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }



    /**
     * Mutable builder whose with* methods return the same builder so calls can be chained. Any
     * field never set keeps the default declared below.
     */
    public static class Builder {
        private String host;
        private boolean debug;
        private int versionCode;
        private int sourceId;
        /**
         * Tag and channel start non-null, so build() passes a string rather than null when withTag
         * or withChannel is never called. An explicit withTag(null) still stores null.
         */
        private String tag = "";
        private int platform;
        private String channel = "";

        /**
         * Each call creates a new config from the builder's current values. The builder can be
         * reused, and later with* calls do not affect configs already built.
         */
        public CommonModuleConfig build() {
            CommonModuleConfig config = new CommonModuleConfig();
            config.setHost(host);
            config.setVersionCode(versionCode);
            config.setSourceId(sourceId);
            config.setChannel(channel);
            config.setPlatform(platform);
            config.setTag(tag);
            config.setDebug(debug);
            return config;
        }

        public Builder withHost(String host) {
            this.host = host;
            return this;
        }

        public Builder withDebug(boolean isDebug) {
            this.debug = isDebug;
            return this;
        }

        public Builder withVersionCode(int versionCode) {
            this.versionCode = versionCode;
            return this;
        }

        public Builder withSourceId(int sourceId) {
            this.sourceId = sourceId;
            return this;
        }

        public Builder withTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder withPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        public Builder withChannel(String channel) {
            this.channel = channel;
            return this;
        }

    }

}
