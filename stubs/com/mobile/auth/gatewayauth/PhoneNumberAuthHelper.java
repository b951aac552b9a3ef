// Stand-in for the unserved Aliyun one-key (carrier) login SDK: carrier login is never available here,
// so every attempt fails and the app falls back to SMS sign-in.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {
    static final String NOT_AVAILABLE = "one-key login is not available";
    private final TokenResultListener tokenListener;

    private PhoneNumberAuthHelper(TokenResultListener tokenListener) {
        this.tokenListener = tokenListener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        if (listener != null) {
            listener.onTokenFailed("", NOT_AVAILABLE);
        }
    }
}
