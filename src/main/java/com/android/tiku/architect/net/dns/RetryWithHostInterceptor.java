/*
 * Runs an OkHttp request as an RxJava Observable, sending it to a known-good IP and retrying on
 * other verified IPs. Before the first attempt, the URL host is replaced by the IP cached for it
 * in DnsCache, with the real name kept in the Host header. A 2xx response from a literal IP is
 * written back to that cache. A 5xx status or an IOException other than InterruptedIOException
 * rebuilds the request with the next IP polled from DnsManager. This happens for up to three
 * retries and only while the network is connected. The subscriber gets either a ResponseWrapper or
 * a NetException holding the last Call.
 */
package com.android.tiku.architect.net.dns;

import android.content.Context;
import android.text.TextUtils;

import com.android.tiku.architect.common.base.BaseApplication;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.Subscriber;

public class RetryWithHostInterceptor {

    /**
     * The loop runs i from 0 to 3, so there are at most four attempts.
     */
    private final static int MAX_RETRY_COUNT = 3;

    /**
     * The call blocks on the subscribing thread. A single RequestOnSubscribe backs every
     * subscription and overwrites its request field, so a second subscription starts from the last
     * rewritten request.
     */
    public static Observable<ResponseWrapper> observeWithRetry(OkHttpClient client, Request request) {
        return Observable.create(new RequestOnSubscribe(client, request));
    }

    private static void cacheHostIp(Response response) {
        if (response != null && response.isSuccessful()) {
            String ip = response.request().url().host();
            if (!StringUtils.isIp(ip)) {
                return;
            }
            String host = response.request().header("Host");
            DnsManager.getInstance().getDnsCache().putIp(host, ip);
        }
    }

    /**
     * Falls back to the Host header when the URL already holds an IP, so a rewritten request still
     * finds its name.
     */
    private static String getCachedIp(Request request) {
        String host = request.url().host();
        if (StringUtils.isIp(host)) {
            host = request.header("Host");
        }
        if (StringUtils.isEmpty(host)) {
            return null;
        }
        return DnsManager.getInstance().getDnsCache().getIp(host);
    }

    private static Request buildRetryRequest(Request request) {
        String url = request.url().host();
        String host;
        if (StringUtils.isIp(url)) {
            host = request.header("Host");
        } else {
            host = url;
        }

        // pollIp consumes the IP, so each retry uses a different verified one; an empty queue
        // returns null and DnsManager then asks the service for more.
        String ip = DnsManager.getInstance().pollIp(host);
        if (TextUtils.isEmpty(ip)) {
            return null;
        }
        return rebuildRequest(ip, url, host, request);
    }

    private static Request useCachedIp(Request request) {
        String cachedIp = getCachedIp(request);
        if (StringUtils.isEmpty(cachedIp)) {
            return request;
        }
        String logStr = "-- get ip from dns cache \uff0curl is " + request.url()
                + " . ip is " + cachedIp;
        LocalLog.i("RetryWithHostInterceptor", logStr);
        String url = request.url().host();
        String host = StringUtils.isIp(url) ? request.header("Host") : url;
        return rebuildRequest(cachedIp, url, host, request);
    }

    private static Request rebuildRequest(String ip, String url, String host, Request request) {
        // String.replace swaps every occurrence of the host text in the full URL, including any in
        // the path or query. Method, body, headers and tag are copied, and Host is reset to the
        // real name.
        String newUrl = request.url().toString().replace(url, ip);
        Request.Builder newRequest = new Request.Builder();
        newRequest.url(newUrl)
                .method(request.method(), request.body())
                .headers(request.headers())
                .tag(request.tag())
                .removeHeader("Host")
                .header("Host", host);
        return newRequest.build();
    }

    /**
     * Retries are refused while offline, so the current error goes straight to the subscriber.
     */
    private static boolean isNetworkAvailable() {
        Context context = BaseApplication.getInstance();
        if (NetUtils.isNetConnected(context)) {
            return true;
        } else {
            LogUtils.i("RetryWithHostInterceptor", "\u7f51\u7edc\u672a\u8fde\u63a5");
            return false;
        }
    }

    /**
     * Keeps the Call next to the Response so the caller can cancel it.
     */
    public static class ResponseWrapper {
        public Call call;
        public Response response;
    }

    /**
     * Carries the Call and the underlying IOException; the exception's own message is left unset.
     */
    public static class NetException extends IOException {
        public IOException cause;
        public Call call;
    }

    private static class RequestOnSubscribe implements Observable.OnSubscribe<ResponseWrapper> {

        private Request request;
        private OkHttpClient client;

        private RequestOnSubscribe(OkHttpClient client, Request request) {
            this.request = request;
            this.client = client;
        }

        @Override
        public void call(Subscriber<? super ResponseWrapper> subscriber) {
            doRequest(subscriber);
        }

        public void doRequest(Subscriber<? super ResponseWrapper> subscriber) {
            LocalLog.i(this, "-- \u62e6\u622a\u5230\u8bf7\u6c42 \nurl is " + request.url());
            request = useCachedIp(request);
            Call call = null;
            for (int i = 0; i <= MAX_RETRY_COUNT; ++i) {
                try {
                    call = client.newCall(request);
                    Response response = call.execute();
                    // Only 2xx responses update the cache, but every status below 500 is
                    // delivered, including 3xx and 4xx.
                    if (response.isSuccessful()) {
                        String log = "-- \u8bf7\u6c42\u6210\u529f\uff0c\u91cd\u8bd5\u6b21\u6570\uff1a" + i + "\nurl is " + request.url();
                        LocalLog.i(this, log);
                        cacheHostIp(response);
                    }
                    int code = response.code();
                    LocalLog.i(this, "-- \u72b6\u6001\u7801\uff1a" + code + "\n url is " + request.url());
                    if (code < 500) {
                        ResponseWrapper responseWrapper = new ResponseWrapper();
                        responseWrapper.call = call;
                        responseWrapper.response = response;
                        subscriber.onNext(responseWrapper);
                        subscriber.onCompleted();
                        return;
                    } else {
                        // The failed call is cancelled before the request is swapped for a retry.
                        call.cancel();
                        if (!retryRequest()) {
                            NetException exception = new NetException();
                            exception.call = call;
                            exception.cause = new IOException("error code is " + code);
                            subscriber.onError(exception);
                            return;
                        } else {
                            LocalLog.i(this, "-- \u91cd\u8bd5 \nurl is " + request.url());
                        }
                    }
                } catch (Exception e) {
                    String log = "-- " + e.getClass().getSimpleName() + " \nurl is " + request.url()
                            + "\n\u91cd\u8bd5\u6b21\u6570\uff1a" + i;
                    LocalLog.e(this, log, e);
                    // Any IOException except InterruptedIOException, which covers socket timeouts,
                    // leads to a retry. Other exceptions, or the lack of another IP, end with
                    // onError.
                    if (e instanceof UnknownHostException || e instanceof IOException) {
                        if (!(e instanceof InterruptedIOException)) {
                            call.cancel();
                            if (retryRequest()) {
                                continue;
                            }
                        }
                    }
                    NetException exception = new NetException();
                    exception.call = call;
                    exception.cause = e instanceof IOException ? (IOException) e : new IOException(e);
                    subscriber.onError(exception);
                    return;
                }
            }
            // Reached only when the fourth attempt also got a retry IP.
            NetException exception = new NetException();
            exception.call = call;
            exception.cause = new IOException("retry count exceeded");
            subscriber.onError(exception);
        }

        /**
         * On success it replaces the request field, so the next loop pass and its logs use the new
         * IP.
         */
        private boolean retryRequest() {
            if (!isNetworkAvailable()) {
                return false;
            }
            Request retryRequest = buildRetryRequest(request);
            if (retryRequest != null) {
                request = retryRequest;
                return true;
            }
            return false;
        }
    }
}
