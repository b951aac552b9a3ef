/*
 * The observable's subscribe call runs a blocking HTTP GET on whatever thread subscribes; nothing
 * here moves it to another thread. onInit must run first, because it supplies the user id that
 * goes into the signed request. buildParam wraps the message as JSON, with header H holding
 * identity fields, a timestamp and a token hashed from them plus signKey, and data D holding the
 * text, then URL-encodes it as query parameter r. The reply's H.RCode decides whether the text in
 * D.S is emitted or the subscriber gets an error.
 */
package com.zaltenex.liveclass.component.filter;

import com.zaltenex.ghost.network.http.HttpRequest;
import com.zaltenex.ghost.utils.Hash;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * Sends chat text to a remote filter service and emits the filtered text.
 * The system property "app.server" (a test's local server) replaces the host.
 */
public class FilterComponent extends BaseComponent {

    /**
     * Stays 0 until onInit reads it from the launcher.
     */
    private long userId;
    private String appId = "YOUR_APP_ID";
    /**
     * Used only as the last part of the token hash; it is never sent in the request itself.
     */
    private String signKey = "YOUR_SIGN_KEY";
    private String platform = "and";
    private String version = "1.11.9-327-SNAPSHOT";
    private String buildCode = "327";

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Filter;
    }

    @Override
    protected void onInit() {
        LiveClassLauncher launcher = (LiveClassLauncher) getService(ServiceType.Launcher);
        userId = launcher.getAppUid();
    }

    @Override
    protected void onDestroy() {
    }

    public Observable<String> filterSensitiveWords(final String msg) {
        // The observable is created lazily, so every subscription sends a new request; it emits
        // the filtered text once and completes, or ends with an IllegalStateException carrying the
        // message and code.
        return Observable
                .create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        String respMsg = null;
                        int code = 0;
                        String errMsg = "";

                        try {
                            // The name "ImDoFilter" is appended directly to the base, so any value
                            // of app.server must end with a slash.
                            respMsg = new HttpRequest.Builder()
                                    .url(System.getProperty("app.server", "http://im.chatfilter.example/") + "ImDoFilter")
                                    .method("GET")
                                    .param("r", buildParam(msg)).build()
                                    .execute();

                            CLog.info("FilterComponent", "resp: " + respMsg);
                            JSONObject json = new JSONObject(respMsg);
                            JSONObject jsonHeader = json.getJSONObject("H");
                            // A missing H, RCode or RMsg throws JSONException here, which is
                            // reported as code -999.
                            code = jsonHeader.getInt("RCode");
                            errMsg = jsonHeader.getString("RMsg");

                            // A non-zero RCode fails with the server's own message, for example
                            // RCode 3 produces an error text ending in "RMsg(3)".
                            if (code == 0) {
                                respMsg = json.getJSONObject("D").getString("S");
                            } else {
                                respMsg = null;
                            }
                        } catch (IOException e) {
                            // If execute or buildParam throws, respMsg is still null, so an error
                            // with code -998 follows.
                            code = -998;
                            errMsg = "连接服务器失败";
                            CLog.warn("FilterComponent", "connect filter server fail: " + e.getMessage());
                        } catch (JSONException e) {
                            code = -999;
                            errMsg = "解析json失败";
                            // respMsg is logged before it is cleared, so when the header parses
                            // but D.S is missing the log shows the raw body.
                            CLog.warn("FilterComponent", "parse json fail: " + respMsg);
                            respMsg = null;
                        }

                        // Exactly one terminal signal is sent: either onNext followed by
                        // onCompleted, or onError.
                        if (respMsg != null) {
                            subscriber.onNext(respMsg);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new IllegalStateException("敏感词过滤失败，" + errMsg + "(" + code + ")"));
                        }
                    }
                });
    }

    private String buildParam(String msg) throws IOException {
        // Local time to the second, in the default time zone; the same string is used both in the
        // hash and in the Time field.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // The token covers the concatenation of uid, appid, platform, version, buildCode, time and
        // signKey in that order; changing the order or any field changes the token.
        String token = Hash.digest(
                new StringBuffer()
                        .append(userId)
                        .append(appId)
                        .append(platform)
                        .append(version)
                        .append(buildCode)
                        .append(time)
                        .append(signKey)
                        .toString());

        // Each put block has its own catch, so a failure is only printed and the request is still
        // sent with whatever fields were set.
        JSONObject header = new JSONObject();
        try {
            header.put("Uid", userId);
            header.put("Appid", appId);
            header.put("Platform", platform);
            header.put("Version", version);
            header.put("BuildCode", buildCode);
            header.put("Time", time);
            header.put("Token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject data = new JSONObject();
        try {
            data.put("S", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JSONObject request = new JSONObject();
        try {
            request.put("H", header);
            request.put("D", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String param = request.toString();
        CLog.debug("FilterComponent", "filter param: " + param);
        // The JSON is sent as a query parameter, so it is UTF-8 URL-encoded; the
        // UnsupportedEncodingException this can throw is an IOException, which the caller maps to
        // -998.
        return URLEncoder.encode(param, "UTF-8");
    }
}
