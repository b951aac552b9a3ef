/*
 * Holds one OkHttpClient in a volatile static field. init builds it with HQDns, 15-second timeouts
 * and a RetryInterceptor, and getOkHttpClient lazily builds a plain HQDns client when init has not
 * run. Calling init again replaces the client, but callers that already took the old one keep
 * using it.
 */
package com.zaltenex.android.hqdns;

import android.content.Context;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * The app's shared OkHttpClient: it resolves hosts through HQDns and tries a request again
 * when the connection fails, up to the number of retries given to init.
 */
public final class OkHttpHelper {

    private static volatile OkHttpClient sClient;

    private OkHttpHelper() {
    }

    public static synchronized void init(final int retryCount, Context context) {
        sClient = new OkHttpClient.Builder()
                .dns(HQDns.getInstance())
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new RetryInterceptor(retryCount))
                .build();
    }

    public static OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            synchronized (OkHttpHelper.class) {
                if (sClient == null) {
                    // This fallback has no retry interceptor and uses OkHttp's default timeouts.
                    sClient = new OkHttpClient.Builder().dns(HQDns.getInstance()).build();
                }
            }
        }
        return sClient;
    }

    static class RetryInterceptor implements Interceptor {
        private final int retryCount;

        RetryInterceptor(int retryCount) {
            this.retryCount = retryCount;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // This is attempt i+1 of retryCount+1. With retryCount 2, three IOExceptions in a row
            // rethrow the third; with 0 or less there is only one try.
            for (int i = 0; ; i++) {
                try {
                    // An HTTP error status arrives as a normal Response and is returned without a
                    // retry.
                    return chain.proceed(chain.request());
                } catch (IOException e) {
                    DnsLog.e("request " + chain.request().url() + " failed, try " + (i + 1), e);
                    if (i >= retryCount) {
                        throw e;
                    }
                }
            }
        }
    }
}
