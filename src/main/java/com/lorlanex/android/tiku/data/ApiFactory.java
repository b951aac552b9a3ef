/*
 * Builds and caches the Retrofit services the app calls over HTTP. getInstance hands out one
 * shared factory. Each getter on it creates its service on first use through newRetrofitCreate and
 * reuses it afterwards, while getServerApi returns the instance made by initServerApi.
 * newRetrofitCreate gives each service its own OkHttp client with 20-second timeouts, debug-only
 * body logging, and an interceptor that appends common query parameters and the User-Agent. That
 * interceptor reads the static app id, version and user agent at request time, so initServerApi or
 * setUserAgent also change the requests of services already built.
 */
package com.lorlanex.android.tiku.data;

import android.text.TextUtils;

import com.zaltenex.android.hqdns.OkHttpHelper;
import com.lorlanex.android.tiku.data.home.reponse.IHomeApi;
import com.yy.android.educommon.log.YLog;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {
    public static boolean sDebug = false;

    /**
     * 统一设置 userAgent
     */
    private static String sUserAgent = "";
    /**
     * 统一设置 appid
     */
    private static String sAppId;
    private static String sAppVersion;

    private static ApiFactory sDataApiFactory;
    // 习题服务
    private ITikuApi mTikuApi;
    // 首页配置项接口
    private IHomeApi mIHomeApi;

    private JApi mJApi;

    private IRetrofitKjApi mRetrofitKjApi;

    private IServerApi mServerApi;

    private IHelpCenterApi mHelpCenterApi;

    /**
     * Creates the shared factory on the first call; the getters below then cache one service of
     * each kind on it.
     */
    public static ApiFactory getInstance() {
        if (null == sDataApiFactory) {
            synchronized (ApiFactory.class) {
                if (null == sDataApiFactory) {
                    sDataApiFactory = new ApiFactory();
                }
            }
        }
        return sDataApiFactory;
    }

    public static <T> T newRetrofitCreate(String baseUrl, Class<T> cls) {
        final String APP_TERMINAL = "1";
        OkHttpClient okClient = null;
        // In debug a bare client is used; otherwise the client comes from OkHttpHelper. Either way
        // only a builder derived from it is changed below, so the source client keeps its own
        // settings.
        if (sDebug) {
            okClient = new OkHttpClient();
        } else {
            okClient = OkHttpHelper.getOkHttpClient();
        }
        OkHttpClient.Builder builder = okClient.newBuilder();
        builder.connectTimeout(20, TimeUnit.SECONDS);
        builder.readTimeout(20, TimeUnit.SECONDS);

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                YLog.warn(this, message);
            }
        });
        // The logging interceptor is added before the parameter interceptor, so the URL it logs is
        // the one before the common parameters are appended.
        loggingInterceptor.setLevel(sDebug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(loggingInterceptor);
        // 为每个请求追加公共参数与 User-Agent
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // addQueryParameter appends rather than replaces, so a request that already
                // carries, say, _v gets it twice. Until initServerApi runs, sAppId and sAppVersion
                // are still null here.
                HttpUrl httpUrl = request.url().newBuilder()
                        .addQueryParameter("_os", APP_TERMINAL)
                        .addQueryParameter("_appid", sAppId)
                        .addQueryParameter("org_id", "2")
                        .addQueryParameter("pschId", "14")
                        .addQueryParameter("schId", "2")
                        .addQueryParameter("_v", sAppVersion)
                        .build();
                Request.Builder builder = request.newBuilder();
                // With an empty user agent the request keeps its own User-Agent header or OkHttp's
                // default.
                if (!TextUtils.isEmpty(sUserAgent)) {
                    builder.header("User-Agent", sUserAgent);
                }
                builder.url(httpUrl);
                request = builder.build();
                return chain.proceed(request);
            }
        });

        OkHttpClient client = builder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.client(client);
        retrofitBuilder.baseUrl(host(baseUrl));
        retrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        Retrofit retrofit = retrofitBuilder.build();
        return retrofit.create(cls);
    }

    /**
     * The system property "app.server" (a test's local server, e.g. http://127.0.0.1:PORT/)
     * replaces every host; a phone never sets it and keeps the hosts of the code.
     */
    private static String host(String baseUrl) {
        return System.getProperty("app.server", baseUrl);
    }

    /**
     * Read only inside newRetrofitCreate, so services already cached keep the client they were
     * built with.
     */
    public static void setDebug(boolean isDebug) {
        ApiFactory.sDebug = isDebug;
    }

    public static void setUserAgent(String userAgent) {
        sUserAgent = userAgent;
    }

    public IHomeApi getHomeApi() {
        if (mIHomeApi == null) {
            // 首页配置项接口
            mIHomeApi = newRetrofitCreate("https://question-api.example", IHomeApi.class);
        }

        return mIHomeApi;
    }

    /** The score-estimate and mini-program activity API. */
    public IRetrofitKjApi getRetrofitKjApi() {
        if (mRetrofitKjApi == null) {
            mRetrofitKjApi = newRetrofitCreate("https://kjapi.example/", IRetrofitKjApi.class);
        }
        return mRetrofitKjApi;
    }

    public JApi getJApi() {
        if (mJApi == null) {
            mJApi = newRetrofitCreate("https://user-api.example/", JApi.class);
        }

        return mJApi;
    }

    /**
     * Null until initServerApi has run.
     */
    public IServerApi getServerApi() {
        return mServerApi;
    }

    /** The help centre's lists, on the user host. */
    public IHelpCenterApi getHelpCenterApi() {
        if (mHelpCenterApi == null) {
            mHelpCenterApi = newRetrofitCreate("https://user-api.example/", IHelpCenterApi.class);
        }
        return mHelpCenterApi;
    }

    public ITikuApi getTikuApi() {
        if (mTikuApi == null) {
            mTikuApi = newRetrofitCreate("https://question-api.example/", ITikuApi.class);
        }

        return mTikuApi;
    }

    /**
     * @param hostMain   主Host
     * @param hostBackup 备份Host
     */
    public void initServerApi(String hostMain, String hostBackup, String appId, String appVer, String userAgent) {
        // Only the first call creates the server API; later calls keep its hosts but still replace
        // the app id, version and user agent that every later request reads.
        if (mServerApi == null) {
            mServerApi = new ServerApiOkClientImpl(hostMain, hostBackup);
        }
        sAppId = appId;
        sAppVersion = appVer;
        sUserAgent = userAgent;
    }
}
