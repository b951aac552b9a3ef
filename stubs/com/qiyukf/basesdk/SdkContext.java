// Stand-in for the unserved Qiyu customer-service SDK: the application context, and the upload pool, which only the service hands out.
package com.qiyukf.basesdk;

import android.content.Context;

public final class SdkContext {
    private static Context context;

    public static void init(Context c) {
        context = c.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** No service: no pool comes, so uploads wait. */
    public static void requestUploadPool() {
    }
}
