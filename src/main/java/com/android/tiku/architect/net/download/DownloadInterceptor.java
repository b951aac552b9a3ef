/*
 * Wraps each response body passing through the client in a ProgressResponseBody, so that reading
 * it reports progress to the given Download.
 */
package com.android.tiku.architect.net.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 下载进度拦截器
 */

public class DownloadInterceptor implements Interceptor {

    Download download;

    public DownloadInterceptor(Download download){
        this.download = download;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        // Headers and status pass through unchanged; only the body is replaced.
        Response originResponse = chain.proceed(chain.request());

        Response.Builder builder = originResponse.newBuilder();
        return builder.body(new ProgressResponseBody(originResponse.body(),download)).build();

    }
}
