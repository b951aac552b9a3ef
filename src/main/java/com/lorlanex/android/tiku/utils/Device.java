/*
 * Gathers build and hardware identifiers when constructed; a missing identifier is stored as "".
 * getUniqueId picks the first non-empty one among device id, MAC and Android id, with "0" as the
 * last resort. It saves that choice in shared preferences, so later calls return the stored value
 * even if the device ids change.
 */
package com.lorlanex.android.tiku.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.tiku.architect.utils.helper.SharedPrefHelper;
import com.yy.android.educommon.log.YLog;

public class Device {

    public String brand;
    public String cpuAbi;
    public String deviceId;
    public String macAddress;
    public String androidId;
    public String sysVersion;

    @SuppressLint("HardwareIds")
    public Device(Context context) {
        try {
            // Without phone-state permission this throws SecurityException; deviceId is then null
            // and becomes "".
            deviceId = getTelephonyManager(context).getDeviceId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        if (deviceId == null) {
            deviceId = "";
        }
        sysVersion = "Android " + Build.VERSION.RELEASE;
        brand = Build.BRAND + " " + Build.MODEL;
        // Secondary ABI is appended unless it is "unknown", e.g. "armeabi-v7a, armeabi".
        cpuAbi = Build.CPU_ABI + (Build.CPU_ABI2.equals("unknown") ? "" : ", " + Build.CPU_ABI2);
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(
                Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifi.getConnectionInfo();
        macAddress = wifiInfo == null ? "" : wifiInfo.getMacAddress();
        // This fixed address is treated like no address, so getUniqueId falls through to the
        // Android id.
        if (macAddress == null || "02:00:00:00:00:00".equals(macAddress)) {
            macAddress = "";
        }
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            androidId = "";
        }
    }

    public String getUniqueId(Context context) {
        // A stored id always wins; the fallback chain runs only when nothing is saved yet.
        String result = SharedPrefHelper.DeviceS.getUniqueId(context);
        if (TextUtils.isEmpty(result)) {
            if (!TextUtils.isEmpty(deviceId)) {
                result = deviceId;
            } else if (!TextUtils.isEmpty(macAddress)) {
                result = macAddress;
            } else if (!TextUtils.isEmpty(androidId)) {
                result = androidId;
            } else {
                result = "0";
            }

            YLog.info(this, "device id: %s ", result);
            SharedPrefHelper.DeviceS.saveUniqueId(context, result);
        }
        return result;
    }

    private TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
