/*
 * Contract for asking for storage or calendar permission before some work; the answer comes back
 * through a listener as a grant or a denial.
 */
package com.lorlanex.android.platform.utils.permission;

/** Asks for a permission before some work and reports whether it was granted. */
public interface PermissionDelegate {
    /** Runs listener.onGrant() once reading and writing storage is allowed, else onDenied. */
    void rwStorageByCheckPermission(OnPermissionAndDeniedGrantListener listener);

    /** Runs listener.onGrant() once reading and writing the calendar is allowed, else onDenied. */
    void addCalendarByCheckPermission(OnPermissionAndDeniedGrantListener listener);

    interface OnPermissionAndDeniedGrantListener {
        void onGrant();

        /**
         * Receives the platform's rationale flag; what the returned boolean does is up to the
         * implementation.
         */
        boolean onDenied(Boolean shouldShowRequestPermissionRationale);
    }
}
