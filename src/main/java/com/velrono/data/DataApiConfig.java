/*
 * Holds, in one process-wide instance, the client identity (user agent, version, app id) and the
 * two base URLs that request building reads.
 */
package com.velrono.data;

/**
 * What the data layer's clients are built with: set once at start-up by DataApiFactory.init.
 */
public class DataApiConfig {

    private static final DataApiConfig sInstance = new DataApiConfig();

    private String userAgent;
    private String appVersion;
    private String appId;
    private String kjApiBaseUrl;
    /**
     * Keeps this default for good, because init never changes it.
     */
    private String jApiBaseUrl = "https://user-api.example/";

    public static DataApiConfig getInstance() {
        return sInstance;
    }

    /**
     * Package-private, so only code in com.velrono.data can set these values; until then every
     * getter except getJApiBaseUrl returns null.
     */
    void init(String userAgent, String appVersion, String appId, String kjApiBaseUrl) {
        this.userAgent = userAgent;
        this.appVersion = appVersion;
        this.appId = appId;
        this.kjApiBaseUrl = kjApiBaseUrl;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppId() {
        return appId;
    }

    public String getKjApiBaseUrl() {
        return kjApiBaseUrl;
    }

    public String getJApiBaseUrl() {
        return jApiBaseUrl;
    }
}
