/*
 * Builds a new Retrofit for every createApi call, so the base URL and the "app.server" property
 * are read at call time.
 */
package com.lorlanex.android.repository;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes the retrofit APIs of the modules (Gson replies, rx Observables). The system property
 * "app.server" (a test's local server) replaces the host, as the app's ApiFactory does.
 */
public class RepositoryFactory {
    private static final RepositoryFactory INSTANCE = new RepositoryFactory();

    public static RepositoryFactory getInstance() {
        return INSTANCE;
    }

    public <T> T createApi(String baseUrl, Class<T> cls) {
        // Retrofit rejects a base URL that does not end in "/", and that holds for the
        // "app.server" value too.
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("app.server", baseUrl))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(cls);
    }
}
