// Stand-in for the unserved WMRouter library: the default completion listener; it logs a failed route.
package com.sankuai.waimai.router.components;

import android.util.Log;

import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

public class DefaultOnCompleteListener implements OnCompleteListener {
    public static final DefaultOnCompleteListener INSTANCE = new DefaultOnCompleteListener();

    @Override
    public void onSuccess(UriRequest request) {
    }

    @Override
    public void onError(UriRequest request, int resultCode) {
        // Only logs; WMRouter's listener shows the error text in a toast.
        Log.w("Router", "route failed (" + resultCode + "): " + request.getUri());
    }
}
