/*
 * Hands out one shared retrofit client per service interface from a single process-wide instance.
 * Each getter builds its client on the first call and keeps it, locking on the instance so that
 * two threads never build two. The pay, goods, coupon, gift and live getters all return the same
 * IOtherjApi object, and both message getters return the same IMsgCenterApi. The static init fills
 * DataApiConfig, and the instance init stores a Context.
 */
package com.velrono.data;

import android.content.Context;

import com.velrono.data.courseschedule.BaseApi;
import com.velrono.data.server.IServerApi;
import com.velrono.data.server.impl.IOtherjApi;
import com.velrono.data.server.impl.IRetrofitKjApi;
import com.velrono.data.server.integration.IntegrationApi;
import com.velrono.data.server.msgcenter.IMsgCenterApi;

/**
 * The data layer's API clients. init(userAgent, version, appId, kjApiBaseUrl) must run first
 * (at start-up); each client is built on first use against the base URL set then: IServerApi and
 * IRetrofitKjApi on the kj host, IOtherjApi, IntegrationApi and IMsgCenterApi on the j host.
 */
public class DataApiFactory {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile DataApiFactory sInstance;

    private Context context;
    private IServerApi serverApi;
    private IRetrofitKjApi kjApi;
    private IOtherjApi otherjApi;
    private IntegrationApi integrationApi;
    private IMsgCenterApi msgCenterApi;

    /**
     * Clients built before this call keep the base URL they read; only the per-request values
     * (user agent, version, app id) that BaseApi's interceptor reads take effect afterwards.
     */
    public static void init(String userAgent, String appVersion, String appId, String kjApiBaseUrl) {
        DataApiConfig.getInstance().init(userAgent, appVersion, appId, kjApiBaseUrl);
    }

    public static DataApiFactory getInstance() {
        if (sInstance == null) {
            synchronized (DataApiFactory.class) {
                if (sInstance == null) {
                    sInstance = new DataApiFactory();
                }
            }
        }
        return sInstance;
    }

    /**
     * Keeps the application context, so this long-lived singleton does not hold on to a
     * shorter-lived one such as an Activity; getContext returns null until this runs.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public synchronized IServerApi getServerApi() {
        if (serverApi == null) {
            // The base URL is read once, here; a later change in DataApiConfig never reaches this
            // client.
            serverApi = BaseApi.createApi(DataApiConfig.getInstance().getKjApiBaseUrl(), IServerApi.class);
        }
        return serverApi;
    }

    public synchronized IRetrofitKjApi getOrderApi() {
        if (kjApi == null) {
            kjApi = BaseApi.createApi(DataApiConfig.getInstance().getKjApiBaseUrl(), IRetrofitKjApi.class);
        }
        return kjApi;
    }

    public synchronized IOtherjApi getOtherjApi() {
        if (otherjApi == null) {
            otherjApi = BaseApi.createApi(DataApiConfig.getInstance().getJApiBaseUrl(), IOtherjApi.class);
        }
        return otherjApi;
    }

    /** Payment extras (instalment offers) are served by the j host. */
    public IOtherjApi getPayApi() {
        return getOtherjApi();
    }

    public IOtherjApi getGoodsApi() {
        return getOtherjApi();
    }

    public IOtherjApi getGoodsDetailApi() {
        return getOtherjApi();
    }

    public IOtherjApi getCouponApi() {
        return getOtherjApi();
    }

    public IOtherjApi getNewGiftApi() {
        return getOtherjApi();
    }

    /** The live lesson lists are served by the j host too. */
    public IOtherjApi getLiveApi() {
        return getOtherjApi();
    }

    public synchronized IntegrationApi getIntegrationApi() {
        if (integrationApi == null) {
            integrationApi = BaseApi.createApi(DataApiConfig.getInstance().getJApiBaseUrl(), IntegrationApi.class);
        }
        return integrationApi;
    }

    public synchronized IMsgCenterApi getMsgCenterApi() {
        if (msgCenterApi == null) {
            msgCenterApi = BaseApi.createApi(DataApiConfig.getInstance().getJApiBaseUrl(), IMsgCenterApi.class);
        }
        return msgCenterApi;
    }

    public IMsgCenterApi getMessageApi() {
        return getMsgCenterApi();
    }

    public IMsgCenterApi getMessageCenterApi() {
        return getMsgCenterApi();
    }
}
