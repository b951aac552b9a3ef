// Stand-in for the unserved WMRouter library: the root handler that runs a request and reports its result.
package com.sankuai.waimai.router.core;

import android.content.Context;

public abstract class RootUriHandler {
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

    /**
     * No check of the request's context or uri here; WMRouter's RootUriHandler fails such a
     * request with CODE_BAD_REQUEST.
     */
    public void startUri(UriRequest request) {
        handle(request);
    }

    protected void complete(UriRequest request, int resultCode) {
        OnCompleteListener listener = globalOnCompleteListener;
        if (listener == null) {
            return;
        }
        if (resultCode == UriResult.CODE_SUCCESS) {
            listener.onSuccess(request);
        } else {
            listener.onError(request, resultCode);
        }
    }
}
