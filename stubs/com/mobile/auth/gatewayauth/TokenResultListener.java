// Stand-in for the unserved Aliyun one-key (carrier) login SDK: token callbacks.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String token);

    void onTokenFailed(String token);
}
