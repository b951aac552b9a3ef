/*
 * Keeps one process-wide holder for the app's server API client. initServerApi must run before
 * getServerApi, which returns null until then; repeated init calls leave the newest client.
 */
package com.android.tiku.architect.data;

import okhttp3.OkHttpClient;
import retrofit.RestAdapter;

/**
 * Holds the app-API client made once in the application's onCreate.
 */
public class DataApiFactory {
    private static DataApiFactory sInstance;
    private IServerApi mServerApi;

    /**
     * Synchronized so two threads can't each create a holder.
     */
    public static synchronized DataApiFactory getInstance() {
        if (sInstance == null) {
            sInstance = new DataApiFactory();
        }
        return sInstance;
    }

    public void initServerApi(OkHttpClient client, String kjApiUrl, String hqwxUrl, String appId, String appVersionName, RestAdapter.Log log) {
        mServerApi = new ServerApiOkClientImpl(client, kjApiUrl, hqwxUrl, appId, appVersionName, log);
    }

    public IServerApi getServerApi() {
        return mServerApi;
    }
}
