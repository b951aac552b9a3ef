package com.sylera.user;

import com.sylera.user.impl.UserApiClientImpl;

import okhttp3.OkHttpClient;

/**
 * Holds the user-service client; init must run (at start-up) before getUserApi is used.
 */
public class UserDataApiFactory {

    private static UserDataApiFactory sInstance;

    private IUserApi userApi;

    public static UserDataApiFactory getInstance() {
        if (sInstance == null) {
            synchronized (UserDataApiFactory.class) {
                if (sInstance == null) {
                    sInstance = new UserDataApiFactory();
                }
            }
        }
        return sInstance;
    }

    public void init(OkHttpClient okHttpClient, String host, String userAgent, String deviceId, String model, int orgId,
                     String appVersion, String deviceInfo, String appId, String secret, String signKey) {
        userApi = new UserApiClientImpl(okHttpClient, host, userAgent, deviceId, model, orgId, appVersion, deviceInfo,
                appId, secret, signKey);
    }

    public IUserApi getUserApi() {
        return userApi;
    }
}
