/*
 * Routes each finished okhttp call: a 2xx reply goes to onResponseSuccessful, and any other status
 * goes to onResponseFailure with its code and message.
 */
package com.android.tiku.architect.net.callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * An okhttp callback that splits a reply into success (HTTP 2xx) and failure (other codes).
 */
public abstract class BaseCallback implements Callback {

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            onResponseSuccessful(response);
        } else {
            onResponseFailure(response, response.code(), response.message());
        }
    }

    /**
     * Empty by default, so a call that never got a reply is dropped unless a subclass overrides
     * this.
     */
    @Override
    public void onFailure(Call call, IOException e) {
    }

    public abstract void onResponseSuccessful(Response response);

    public void onResponseFailure(Response response, int errorCode, String message) {
    }
}
