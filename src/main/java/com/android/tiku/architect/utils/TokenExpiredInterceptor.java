/*
 * An OkHttp interceptor that lets each request through, reads the reply's JSON code, and calls
 * UserHelper.logout when that code equals ServerApiOkClientImpl.TOKEN_EXPIRED.
 */
package com.android.tiku.architect.utils;

import android.content.Context;

import com.android.tiku.architect.data.ServerApiOkClientImpl;
import com.lorlanex.android.tiku.utils.UserHelper;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Signs the user out when an app-API reply says the user's token has expired (code 40042), so the
 * next screen asks for a new sign-in.
 */
public class TokenExpiredInterceptor implements Interceptor {
    private final Context context;

    public TokenExpiredInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        try {
            // peekBody copies up to 64 KB without consuming the body, so the caller can still read
            // the whole reply; a longer body is cut off and then fails to parse.
            JSONObject body = new JSONObject(response.peekBody(64 * 1024).string());
            // Uses "code" if present, otherwise "rCode", otherwise 0.
            int code = body.optInt("code", body.optInt("rCode"));
            if (code == ServerApiOkClientImpl.TOKEN_EXPIRED) {
                UserHelper.logout(context);
            }
        } catch (Exception e) {
            // not a JSON reply
        }
        // The reply is always returned unchanged, whatever its code.
        return response;
    }
}
