// Stand-in for the unserved WMRouter library: the root handler that runs a request and reports its result.
package com.sankuai.waimai.router.core;

import android.content.Context;

public abstract class RootUriHandler {
    public static final int CODE_SUCCESS = 200;
    public static final int CODE_FORBIDDEN = 403;
    public static final int CODE_NOT_FOUND = 404;
    public static final int CODE_ERROR = 500;

    private final Context context;
    private OnCompleteListener globalOnCompleteListener;

    public RootUriHandler(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setGlobalOnCompleteListener(OnCompleteListener listener) {
        this.globalOnCompleteListener = listener;
    }

    /** Handles the request and calls {@link #complete} once with the result code. */
    protected abstract void handle(UriRequest request);

    public void startUri(UriRequest request) {
        handle(request);
    }

    protected void complete(UriRequest request, int resultCode) {
        OnCompleteListener listener = globalOnCompleteListener;
        if (listener == null) {
            return;
        }
        if (resultCode == CODE_SUCCESS) {
            listener.onSuccess(request);
        } else {
            listener.onError(request, resultCode);
        }
    }
}
