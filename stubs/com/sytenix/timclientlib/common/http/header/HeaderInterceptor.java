// Stand-in for the unserved in-house online-service library (timclientlib): the headers every request carries.
package com.sytenix.timclientlib.common.http.header;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException { return chain.proceed(chain.request().newBuilder().header("Accept", "application/json").build()); }
}
