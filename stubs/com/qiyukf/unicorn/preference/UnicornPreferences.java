// Stand-in for the unserved Qiyu customer-service SDK: whether voice messages play through the earpiece.
package com.qiyukf.unicorn.preference;

import android.content.SharedPreferences;

import com.qiyukf.basesdk.SdkContext;

public final class UnicornPreferences {
    private static SharedPreferences prefs() { return SdkContext.getContext().getSharedPreferences("ysf_prefs", 0); }
    public static boolean isEarphoneMode() { return prefs().getBoolean("earphoneMode", false); }
    public static void setEarphoneMode(boolean on) { prefs().edit().putBoolean("earphoneMode", on).apply(); }
}
