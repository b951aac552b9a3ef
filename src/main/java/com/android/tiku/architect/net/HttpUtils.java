/*
 * Keeps one shared OkHttpClient for the older request classes and offers calls to queue, run,
 * cancel and parse requests through it. init should run first so the shared client carries the
 * interceptor; otherwise the first getHttpClient call makes a plain client with the same timeouts.
 * requestParallel fans several calls out on a thread pool and posts one combined result to the
 * main thread.
 */
package com.android.tiku.architect.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.tiku.architect.net.download.DownloadInterceptor;
import com.android.tiku.architect.net.download.Download;
import com.android.tiku.architect.net.request.base.BaseEduRequest;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The client of the older generation's requests (BaseEduRequest): one shared OkHttpClient, with
 * calls to send them, cancel them by their screen's tag and read the replies.
 */
public class HttpUtils {
    /**
     * Made lazily by getHttpClient or replaced by init; every caller shares its connection pool
     * and dispatcher.
     */
    private static OkHttpClient client;
    /**
     * A cached pool adds threads as needed, so the outer task in requestParallel can wait on inner
     * tasks without starving them.
     */
    private static final ExecutorService PARALLEL = Executors.newCachedThreadPool();

    /** Sets up the program's HTTP settings, and an interceptor on every request of the shared client (e.g. token expiry). */
    public static void init(Context context, Interceptor interceptor) {
        com.lorlanex.android.tiku.net.HttpUtils.init(context);
        // Replaces any client getHttpClient already made, so calls queued earlier stay on the old
        // client.
        client = newBuilder().addInterceptor(interceptor).build();
    }

    private static OkHttpClient.Builder newBuilder() {
        // 15 seconds to connect and 30 between reads; both the plain and the intercepted client
        // use these.
        return new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS);
    }

    /**
     * Synchronized so concurrent first calls build only one client.
     */
    public static synchronized OkHttpClient getHttpClient() {
        if (client == null) {
            client = newBuilder().build();
        }
        return client;
    }

    /**
     * getClient, getOkHttpClient and getInstance all return this same shared client.
     */
    public static OkHttpClient getClient() {
        return getHttpClient();
    }

    public static OkHttpClient getOkHttpClient() {
        return getHttpClient();
    }

    public static OkHttpClient getInstance() {
        return getHttpClient();
    }

    /** A client whose replies report their read progress to the download. */
    public static OkHttpClient getDownloadClient(Download download) {
        // Built from the shared client, so it reuses its pool and dispatcher; a network
        // interceptor sees the raw reply body, which lets the download follow bytes as they are
        // read.
        return getHttpClient().newBuilder().addNetworkInterceptor(new DownloadInterceptor(download)).build();
    }

    public static void enqueue(Request request, Callback callback) {
        getHttpClient().newCall(request).enqueue(callback);
    }

    public static void sendRequest(BaseEduRequest request, Callback callback) {
        enqueue(request.build(), callback);
    }

    /**
     * Like sendRequest, this queues the request; it does not run on the calling thread.
     */
    public static void execute(BaseEduRequest request, Callback callback) {
        enqueue(request.build(), callback);
    }

    /** Runs the request on this thread. */
    public static Response execute(Request request) throws IOException {
        // Blocks until the reply arrives; the caller has to close the returned Response.
        return getHttpClient().newCall(request).execute();
    }

    /** Cancels the queued and running calls that carry the tag. */
    public static void cancelByTag(OkHttpClient client, Object tag) {
        if (client == null || tag == null) return;
        // Queued calls are checked as well as running ones, so a call not yet started is dropped
        // too; tags are compared with equals.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }

    public static void cancelRequests(OkHttpClient client, Object tag) {
        cancelByTag(client, tag);
    }

    /** The reply text less a leading byte-order mark. */
    public static String decodeResponse(String body) {
        // Only one leading mark is removed; a null body comes back as null.
        if (body != null && body.startsWith("\uFEFF")) {
            return body.substring(1);
        }
        return body;
    }

    public static String processResponseBody(String body) {
        return decodeResponse(body);
    }

    public static String readBody(String body) {
        return decodeResponse(body);
    }

    /** The url with the parameters added to its query. */
    public static String appendParams(String url, List<BasicNameValuePair> params) {
        HttpUrl.Builder b = HttpUrl.parse(url).newBuilder();
        for (BasicNameValuePair p : params) {
            // setQueryParameter replaces any value already under that name: adding a=2 and b=3 to
            // a url ending "?a=1" gives "?a=2&b=3".
            b.setQueryParameter(p.getName(), p.getValue());
        }
        return b.build().toString();
    }

    /**
     * Runs the calls at once and, on the main thread, hands the handler a map from each reply's
     * URL to its "data" (a failed reply gives its HTTP code). Any exception fails the load.
     */
    @SafeVarargs
    public static void requestParallel(Context context, IEnvironment environment, final IBaseLoadHandler handler,
                                       final Callable<ParallerModel>... callables) {
        // Made here so results reach the main thread whichever thread calls this.
        final Handler ui = new Handler(Looper.getMainLooper());
        // The gathering runs off the caller's thread, since it blocks on every future.
        PARALLEL.execute(new Runnable() {
            @Override
            public void run() {
                final Map<String, Object> rets = new HashMap<>();
                try {
                    List<Future<ParallerModel>> futures = new ArrayList<>();
                    for (Callable<ParallerModel> c : callables) {
                        // Every call starts before any result is read, so they overlap.
                        futures.add(PARALLEL.submit(c));
                    }
                    for (Future<ParallerModel> f : futures) {
                        // Waits in argument order; the first call that failed throws here and ends
                        // the whole load.
                        ParallerModel m = f.get();
                        // A 2xx reply stores the body's "data" member (null if missing); any other
                        // code, e.g. 404, stores the Integer 404 itself. Two calls with the same
                        // URL keep only the later value.
                        if (m.code >= 200 && m.code < 300) {
                            // A body that isn't a JSON object throws here and fails the whole load
                            // as well.
                            rets.put(m.url, new JSONObject(decodeResponse(m.body)).opt("data"));
                        } else {
                            rets.put(m.url, m.code);
                        }
                    }
                } catch (final Exception e) {
                    ui.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onDataFail(DataFailType.DATA_FAIL);
                        }
                    });
                    // Returns so the handler gets only the failure, never a partial map.
                    return;
                }
                ui.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onDataBack(rets);
                    }
                });
            }
        });
    }
}
