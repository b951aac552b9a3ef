// Stand-in for the unserved Qiyu customer-service SDK: runs the callback's onGranted when the permissions are held; else asks for them and reports denied (tap again
// once they are given).
package com.qiyukf.basesdk.util;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public final class PermissionHelper {
    public interface Callback {
        void onGranted();

        void onDenied();
    }

    private final Activity activity;
    private String[] permissions = new String[0];
    private Callback callback;

    private PermissionHelper(Activity activity) { this.activity = activity; }
    public static PermissionHelper with(Activity activity) { return new PermissionHelper(activity); }
    public void permissions(String... permissions) { this.permissions = permissions; }
    public void callback(Callback callback) { this.callback = callback; }

    public void request() {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 0);
                callback.onDenied();
                return;
            }
        }
        callback.onGranted();
    }
}
