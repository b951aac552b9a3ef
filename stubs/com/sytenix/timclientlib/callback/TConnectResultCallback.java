// Stand-in for the unserved in-house online-service library (timclientlib): the result of connecting.
package com.sytenix.timclientlib.callback;

public interface TConnectResultCallback {
    void onSuccessHandler(String userId);

    void onErrorHandler(int code, String message);
}
