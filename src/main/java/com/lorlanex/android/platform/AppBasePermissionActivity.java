/*
 * Runs a callback-style permission check for storage or calendar access. check asks only when some
 * permission of the group is missing, and otherwise calls onGrant at once. When it asks, it parks
 * the listener and group in fields; onRequestPermissionsResult takes the listener and clears it so
 * the answer is reported once, then calls onGrant or onDenied. A second check before the answer
 * arrives replaces the parked pair.
 */
package com.lorlanex.android.platform;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorlanex.android.platform.utils.permission.PermissionDelegate;

/**
 * A module screen that asks for storage access itself before work that needs it.
 */
public class AppBasePermissionActivity extends BaseActivity implements PermissionDelegate {
    /**
     * Used for both groups; results that arrive under any other request code are passed over.
     */
    private static final int REQUEST_RW_STORAGE = 0x5a1;
    private static final String[] RW_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] RW_CALENDAR = {
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    private OnPermissionAndDeniedGrantListener pendingListener;
    private String[] pendingPermissions;

    @Override
    public void rwStorageByCheckPermission(OnPermissionAndDeniedGrantListener listener) {
        check(RW_STORAGE, listener);
    }

    @Override
    public void addCalendarByCheckPermission(OnPermissionAndDeniedGrantListener listener) {
        check(RW_CALENDAR, listener);
    }

    /**
     * Example: with read storage granted and write storage missing, the loop stops at write and
     * requests the whole group, so the user answers for both.
     */
    private void check(String[] permissions, OnPermissionAndDeniedGrantListener listener) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                pendingListener = listener;
                pendingPermissions = permissions;
                ActivityCompat.requestPermissions(this, permissions, REQUEST_RW_STORAGE);
                return;
            }
        }
        listener.onGrant();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_RW_STORAGE || pendingListener == null) {
            return;
        }
        OnPermissionAndDeniedGrantListener listener = pendingListener;
        pendingListener = null;
        // Starts false for an empty result, which Android returns when the request is interrupted,
        // so that case is reported as a denial.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            listener.onGrant();
        } else {
            // Only the group's first permission is consulted; the flag is false once the user has
            // chosen not to be asked again.
            listener.onDenied(ActivityCompat.shouldShowRequestPermissionRationale(this, pendingPermissions[0]));
        }
    }
}
