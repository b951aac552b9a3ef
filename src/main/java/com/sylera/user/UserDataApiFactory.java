/*
 * Keeps the one IUserApi the app uses: init builds it from a given OkHttpClient plus the app,
 * device and signing settings, and getUserApi hands it out. getUserApi returns null until init has
 * run. The client is wrapped first, so that a system property can send every request to another
 * server.
 */
package com.sylera.user;

import com.sylera.user.impl.UserApiClientImpl;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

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

    /**
     * Each call builds a new client and replaces the previous one.
     */
    public void init(OkHttpClient okHttpClient, String host, String userAgent, String deviceId, String model, int orgId,
                     String appVersion, String deviceInfo, String appId, String secret, String signKey) {
        userApi = new UserApiClientImpl(pointed(okHttpClient), host, userAgent, deviceId, model, orgId, appVersion, deviceInfo,
                appId, secret, signKey);
    }

    /** The system property "app.server" (a test's local server), read at each request, replaces the host. */
    private static OkHttpClient pointed(OkHttpClient client) {
        return client.newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            // When the property does not parse as an HTTP URL, the request goes out unchanged.
            HttpUrl server = HttpUrl.parse(System.getProperty("app.server", ""));
            if (server == null) {
                return chain.proceed(request);
            }
            // Only scheme, host and port change; path, query and headers stay. A property without
            // a port gets its scheme's default port.
            HttpUrl url = request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
            return chain.proceed(request.newBuilder().url(url).build());
        }).build();
    }

    public IUserApi getUserApi() {
        return userApi;
    }
}
