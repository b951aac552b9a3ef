/*
 * Uploads bitmaps to the file service and emits the urls it returns. Nothing runs until
 * subscription; then one OkHttpClient sends each image in turn as a JPEG multipart form and reads
 * each reply through Gson.
 */
package com.velrono.data;

import android.graphics.Bitmap;

import com.google.gson.Gson;
import com.velrono.data.server.response.UploadFileRes;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import rx.Observable;

public class ApiUtils {

    /**
     * Uploads the images (as JPEG) one by one to the kj host's file service and gives their urls in
     * the same order; the first refused upload ends it with an error. "app.server" (a test's local
     * server) replaces the host.
     */
    public static Observable<List<String>> uploadImages(final String authorization, final List<Bitmap> bitmaps) {
        return Observable.fromCallable(() -> {
            OkHttpClient client = new OkHttpClient();
            // Read at each subscription, so the kj base URL must already be set and end in a
            // slash; the upload path is simply appended to it.
            String url = System.getProperty("app.server", DataApiConfig.getInstance().getKjApiBaseUrl()) + "uc/upload/uploadImage";
            List<String> urls = new ArrayList<>();
            for (Bitmap bitmap : bitmaps) {
                ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
                // Quality 80 of 100; the bytes go in form field file, named image.jpg.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
                RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                        .addFormDataPart("file", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), jpeg.toByteArray()))
                        .build();
                Request request = new Request.Builder().url(url).header("Authorization", authorization).post(body).build();
                try (Response response = client.newCall(request).execute()) {
                    // Success is judged from the parsed body, not the HTTP status; this
                    // IOException, like a network error from execute, reaches the subscriber as
                    // onError, and urls gathered so far are dropped.
                    UploadFileRes res = new Gson().fromJson(response.body().string(), UploadFileRes.class);
                    if (res == null || !res.isSuccessful() || res.getData() == null || res.getData().getUrl() == null) {
                        throw new IOException("upload refused");
                    }
                    urls.add(res.getData().getUrl());
                }
            }
            return urls;
        });
    }
}
