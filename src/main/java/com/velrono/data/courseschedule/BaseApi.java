/*
 * Builds a retrofit client for a base URL and a service interface. It uses an OkHttp client with
 * 20-second connect and read timeouts whose interceptor rewrites each request, Gson for bodies,
 * RxJava for Observable methods and a blocking adapter for plain return types. Every call makes a
 * new OkHttpClient, so the clients share no connections.
 */
package com.velrono.data.courseschedule;

import android.text.TextUtils;

import com.velrono.data.DataApiConfig;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the retrofit clients of the data layer. Every request carries the app id, version and
 * terminal as query parameters and the app's User-Agent. Besides Observable and Call, a method may
 * return the response type itself: it then runs the request on the calling thread.
 * The system property "app.server" (a test's local server) replaces the host, as ApiFactory does.
 */
public class BaseApi {

    public static <T> T createApi(String baseUrl, Class<T> cls) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // Config is read for each request, not when the client is built, so values set
                    // after createApi still reach each call.
                    DataApiConfig config = DataApiConfig.getInstance();
                    Request request = chain.request();
                    // _os is always added as 1; _appid and _v are added only when non-null, and
                    // the User-Agent only when non-empty.
                    HttpUrl.Builder url = request.url().newBuilder().addQueryParameter("_os", "1");
                    if (config.getAppId() != null) {
                        url.addQueryParameter("_appid", config.getAppId());
                    }
                    if (config.getAppVersion() != null) {
                        url.addQueryParameter("_v", config.getAppVersion());
                    }
                    Request.Builder builder = request.newBuilder().url(url.build());
                    if (!TextUtils.isEmpty(config.getUserAgent())) {
                        builder.header("User-Agent", config.getUserAgent());
                    }
                    return chain.proceed(builder.build());
                })
                .build();
        // The app.server property, when set, replaces baseUrl entirely; retrofit requires the URL
        // to end in a slash.
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("app.server", baseUrl))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addCallAdapterFactory(new BlockingCallAdapterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(cls);
    }

    /** Adapts a method returning the body type: executes the call and returns the body, or throws. */
    private static class BlockingCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            Class<?> raw = getRawType(returnType);
            // Returning null passes Call and rx.* types on to the other adapters.
            if (raw == Call.class || raw.getName().startsWith("rx.")) {
                return null;
            }
            return new CallAdapter<Object, Object>() {
                @Override
                public Type responseType() {
                    // The whole return type is the body type, so Gson converts straight into it.
                    return returnType;
                }

                @Override
                public Object adapt(Call<Object> call) {
                    try {
                        retrofit2.Response<Object> response = call.execute();
                        // A non-2xx status throws even when a body arrived; a 404, for example,
                        // becomes IOException HTTP 404, which is rethrown unchecked to the caller.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        return response.body();
                    } catch (IOException e) {
                        throw new RuntimeException(e);
                    }
                }
            };
        }
    }
}
