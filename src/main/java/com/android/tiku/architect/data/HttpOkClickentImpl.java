/*
 * Sends blocking HTTP GET, POST and PUT requests through a shared OkHttpClient and uses Gson to
 * turn a successful response body into an object of the requested class. Each method parses the
 * URL and adds query parameters, a form body or a raw body, then adds headers. It then executes
 * the call on the calling thread and either deserializes the body text or throws HqHttpException
 * with the status code and message. The shorter overloads pass null for the table they omit, which
 * skips that step.
 */
package com.android.tiku.architect.data;

import com.zaltenex.android.hqdns.IHqHttp;
import com.zaltenex.android.hqdns.exception.HqHttpException;
import com.google.gson.Gson;

import java.util.Hashtable;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HttpOkClickentImpl implements IHqHttp {

    /**
     * Every request goes through this one client, so its timeouts, interceptors and connection
     * pool apply to all calls made here.
     */
    private OkHttpClient mClient;
    /**
     * A single Gson instance is reused for all responses; Gson instances are safe to share across
     * threads.
     */
    private Gson mGson;

    public HttpOkClickentImpl(OkHttpClient client) {
        mClient = client;
        mGson = new Gson();
    }

    @Override
    public <T> T get(String url, Hashtable<String, String> getParam, Class<T> response) throws Exception {
        return get(url, null, getParam, response);
    }

    /**
     * execute() blocks until the response arrives, so this must not be called on the Android main
     * thread. Parameters and headers come from Hashtable, whose iteration order is not insertion
     * order, so their order on the wire is not fixed.
     */
    public <T> T get(String url, Hashtable<String, String> headerParam, Hashtable<String, String> getParam, Class<T> response) throws Exception {
        // HttpUrl.parse returns null for a string it cannot read as an http or https URL, and the
        // calls that follow then throw before any network traffic.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (getParam != null) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            Set<String> keys = getParam.keySet();
            for (String key : keys) {
                // addQueryParameter percent-encodes each key and value, so callers pass raw text.
                urlBuilder.addQueryParameter(key, getParam.get(key));
            }
            httpUrl = urlBuilder.build();
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(httpUrl);
        if (headerParam != null) {
            Set<String> keys = headerParam.keySet();
            for (String key : keys) {
                requestBuilder.addHeader(key, headerParam.get(key));
            }
        }
        Request request = requestBuilder.build();
        Response response1 = mClient.newCall(request).execute();
        // isSuccessful is true only for status codes 200 to 299; any other code becomes
        // HqHttpException with the code and reason phrase.
        if (response1.isSuccessful()) {
            ResponseBody body = response1.body();
            // string() reads the whole body into memory and closes it, so it can be read only
            // once.
            String string = body.string();
            return mGson.fromJson(string, response);
        } else {
            throw new HqHttpException(response1.code(), response1.message());
        }
    }

    public <T> T post(String url, Hashtable<String, String> postParam, Class<T> response) throws Exception {
        return post(url, null, postParam, response);
    }

    public <T> T post(String url, Hashtable<String, String> headerParam, Hashtable<String, String> postParam, Class<T> response) throws Exception {
        HttpUrl httpUrl = HttpUrl.parse(url);
        FormBody formBody = null;
        // With postParam null no form body is built, the builder keeps its default method, and the
        // request is sent as a GET without a body.
        if (postParam != null) {
            Set<String> keys = postParam.keySet();
            FormBody.Builder builder = new FormBody.Builder();
            for (String key : keys) {
                builder.add(key, postParam.get(key));
            }
            formBody = builder.build();
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(httpUrl);
        if (formBody != null) {
            requestBuilder.post(formBody);
        }
        if (headerParam != null) {
            Set<String> keys = headerParam.keySet();
            for (String key : keys) {
                requestBuilder.addHeader(key, headerParam.get(key));
            }
        }
        Request request = requestBuilder.build();
        Response response1 = mClient.newCall(request).execute();
        if (response1.isSuccessful()) {
            ResponseBody body = response1.body();
            String string = body.string();
            return mGson.fromJson(string, response);
        } else {
            throw new HqHttpException(response1.code(), response1.message());
        }
    }

    public <T> T put(String url, Hashtable<String, String> headerParam, String bodyContent, String mediaType, Class<T> response) throws Exception {
        return put(url, headerParam, null, bodyContent, mediaType, response);
    }

    public <T> T put(String url, Hashtable<String, String> headerParam, Hashtable<String, String> getParam, String bodyContent, String mediaType, Class<T> response) throws Exception {

        HttpUrl httpUrl = HttpUrl.parse(url);
        if (getParam != null) {
            HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
            Set<String> keys = getParam.keySet();
            for (String key : keys) {
                urlBuilder.addQueryParameter(key, getParam.get(key));
            }
            httpUrl = urlBuilder.build();
        }
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(httpUrl);
        // MediaType.parse returns null for a string it cannot parse, and the body is then sent
        // with no Content-Type. The text is encoded as UTF-8 unless the media type names another
        // charset.
        requestBuilder.put(RequestBody.create(MediaType.parse(mediaType), bodyContent));
        if (headerParam != null) {
            Set<String> keys = headerParam.keySet();
            for (String key : keys) {
                requestBuilder.addHeader(key, headerParam.get(key));
            }
        }
        Request request = requestBuilder.build();
        Response response1 = mClient.newCall(request).execute();
        if (response1.isSuccessful()) {
            ResponseBody body = response1.body();
            String string = body.string();
            return mGson.fromJson(string, response);
        } else {
            throw new HqHttpException(response1.code(), response1.message());
        }
    }
}
