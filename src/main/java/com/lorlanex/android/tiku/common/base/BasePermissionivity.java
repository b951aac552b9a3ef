/*
 * Places phone calls directly with ACTION_CALL, first asking for CALL_PHONE when it is not
 * granted. The number waits in pendingPhone while the system asks, and onRequestPermissionsResult
 * dials it only for this screen's request code and a grant.
 */
package com.lorlanex.android.tiku.common.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * A screen that dials: the phone permission is asked for first, and the call is placed once it is
 * granted.
 */
public abstract class BasePermissionivity extends BaseActivity {
    private static final int REQUEST_CALL_PHONE = 1;
    private static final String SERVICE_PHONE = "4000000000";
    /**
     * Set only while a permission request is out, and cleared by any permission result.
     */
    private String pendingPhone;

    protected void callServicePhone() {
        callPhone(SERVICE_PHONE);
    }

    protected void callPhone(String phone) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
        } else {
            pendingPhone = phone;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, or a denial drops the call.
        if (requestCode == REQUEST_CALL_PHONE && pendingPhone != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + pendingPhone)));
        }
        // Cleared for every request code, so a later result never dials an old number.
        pendingPhone = null;
    }
}
