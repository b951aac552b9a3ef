/*
 * Keeps the app's identity fields that init sets and sends them with the report text and user as
 * one multipart form POST through OkHttp. feedback blocks on the network call and returns whether
 * the reply status was successful. feedbackAsync runs it on a new thread and afterwards releases
 * the CrashHandler's latch, which is how a crash report gets time to go out before the previous
 * handler runs. Nothing is sent until init has set a URL.
 */
package com.android.tiku.architect.utils.local_log;

import java.io.File;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends a user's feedback or a crash report, with a zipped log attached, to the feedback service
 * set with init.
 */
public class FeedbackController {
    private static final FeedbackController INSTANCE = new FeedbackController();
    /**
     * Default client with a ten-second connect timeout; the second init replaces it with the
     * caller's client.
     */
    private OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).build();
    /**
     * All null until init; each goes out through String.valueOf, so an unset one is sent as the
     * text null.
     */
    private String appId, url, channel, platform, versionCode, versionName, deviceInfo;

    public static FeedbackController getInstance() {
        return INSTANCE;
    }

    public void init(String appId, String url, String channel, String platform, String versionCode,
                     String versionName, String deviceInfo, String extra) {
        this.appId = appId;
        this.url = url;
        this.channel = channel;
        this.platform = platform;
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.deviceInfo = deviceInfo;
    }

    /** As above, sending on the given client; the executor is the caller's (feedback already runs off the main thread). */
    public void init(String appId, String url, String channel, String platform, String versionCode,
                     String versionName, String deviceInfo, Executor executor, OkHttpClient client) {
        // Sets the fields through the eight-argument overload, with no extra.
        init(appId, url, channel, platform, versionCode, versionName, deviceInfo, (String) null);
        this.client = client;
    }

    /** Sends the report; true when the service accepted it. */
    public boolean feedback(String content, String filePath, String userName, long uid, FeedbackLogLevelEnum level) {
        // Without init there is no address, so nothing is sent and the report counts as refused.
        if (url == null) {
            return false;
        }
        // The system property "app.server" (a test's local server), as it is when sending, replaces the host.
        String local = System.getProperty("app.server");
        String to = local == null ? url : local + url.replaceFirst("^\\w+://[^/]+/", "");
        // uid is always sent, 0 included. level is read through name() outside the try, so a null
        // level throws to the caller instead of returning false.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("appId", String.valueOf(appId))
                .addFormDataPart("channel", String.valueOf(channel))
                .addFormDataPart("platform", String.valueOf(platform))
                .addFormDataPart("versionCode", String.valueOf(versionCode))
                .addFormDataPart("versionName", String.valueOf(versionName))
                .addFormDataPart("device", String.valueOf(deviceInfo))
                .addFormDataPart("content", String.valueOf(content))
                .addFormDataPart("userName", String.valueOf(userName))
                .addFormDataPart("uid", String.valueOf(uid))
                .addFormDataPart("level", level.name());
        // The log part is added only when the file exists; otherwise the text fields go alone.
        if (filePath != null && new File(filePath).exists()) {
            File file = new File(filePath);
            body.addFormDataPart("log", file.getName(), RequestBody.create(MediaType.parse("application/zip"), file));
        }
        // execute blocks this thread until the reply, and try-with-resources closes the response.
        // Any failure, whether a bad address or a network error, comes back as false.
        try (Response response = client.newCall(new Request.Builder().url(to).post(body.build()).build()).execute()) {
            return response.isSuccessful();
        } catch (Exception e) {
            return false;
        }
    }

    /** Sends the report on another thread, then tells the crash handler it is done. */
    public void feedbackAsync(final String content, final String filePath, final String userName, final long uid,
                              final FeedbackLogLevelEnum level, final CrashHandler crashHandler) {
        // A new plain thread for each call; feedback's result is dropped, and finish runs once
        // feedback returns, whatever it returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                feedback(content, filePath, userName, uid, level);
                if (crashHandler != null) {
                    crashHandler.finish();
                }
            }
        }).start();
    }
}
