// Stand-in for the unserved Qiyu customer-service SDK: a request whose answer is already known.
package com.qiyukf.nimlib.sdk;

public final class InvocationFuture<T> {
    private final int code;

    public InvocationFuture(int code) { this.code = code; }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        // Fires the callback at once, inside setCallback; the NIM SDK answers later, when the
        // server replies.
        if (code == 200) {
            callback.onSuccess(null);
        } else {
            callback.onFailed(code);
        }
    }
}
