/*
 * Holds the int resource id for the app_name string; the private constructor blocks instances.
 */
package com.yy.android.educommon.log;

public final class R$string {

    public static final int app_name = 0x7f110027;

    private R$string() {
    }
}
