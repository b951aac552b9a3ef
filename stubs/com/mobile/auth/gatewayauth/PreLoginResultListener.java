// Stand-in for the unserved Aliyun one-key (carrier) login SDK: pre-login callbacks.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String message);
}
