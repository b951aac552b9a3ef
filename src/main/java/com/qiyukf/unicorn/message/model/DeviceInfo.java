/*
 * Attachment tagged with command id 208 that snapshots device identity when built: field
 * initializers supply the app key and stored device id, then the constructor fills in IMEI, MAC,
 * Android id, brand, model and OS release. The MAC comes from DeviceUtils first and, when that
 * gives nothing usable, from the wlan0 network interface through getWifiMacAddress. The resulting
 * mac is never null, only a real address or "".
 */
package com.qiyukf.unicorn.message.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qiyukf.unicorn.UnicornManager;
import com.qiyukf.unicorn.message.model.CustomAttachment;
import com.qiyukf.unicorn.message.model.annotation.AttachTag;
import com.qiyukf.unicorn.message.model.annotation.CmdId;
import com.qiyukf.unicorn.storage.UnicornPreferences;
import com.qiyukf.unicorn.util.DeviceUtils;

import java.net.NetworkInterface;
import java.util.Collections;

@CmdId(value = 208)
public final class DeviceInfo extends CustomAttachment {

    /**
     * Field initializers run before the constructor body, so appKey and deviceId hold what their
     * sources returned at the moment each instance is created.
     */
    @AttachTag(value = "appKey")
    private String appKey = UnicornManager.getAppKey();
    @AttachTag(value = "deviceId")
    private String deviceId = UnicornPreferences.getDeviceId();
    @AttachTag(value = "imei")
    private String imei;
    @AttachTag(value = "mac")
    private String mac;
    @AttachTag(value = "androidId")
    private String androidId;
    @AttachTag(value = "brand")
    private String brand;
    @AttachTag(value = "model")
    private String model;
    @AttachTag(value = "os")
    private String os;

    public DeviceInfo(Context context) {
        imei = DeviceUtils.getImei(context);
        String address = DeviceUtils.getMacAddress(context);
        // fall back to the wlan0 interface when the MAC is missing or the placeholder value
        if (TextUtils.isEmpty(address) || address.equalsIgnoreCase("02:00:00:00:00:00")) {
            // NetworkInterface.getHardwareAddress needs API level 9 (Gingerbread), so older
            // devices get an empty MAC instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                address = getWifiMacAddress();
                if (TextUtils.isEmpty(address)) {
                    address = "";
                }
            } else {
                address = "";
            }
        }
        mac = address;
        androidId = DeviceUtils.getAndroidId(context);
        brand = Build.BRAND;
        model = Build.MODEL;
        // With Build.VERSION.RELEASE equal to "13", os becomes "Android 13".
        os = "Android " + Build.VERSION.RELEASE;
        System.currentTimeMillis();
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static String getWifiMacAddress() {
        try {
            // Scans the interfaces and stops at the first one named wlan0, ignoring case; if none
            // matches, the loop ends and "" is returned.
            for (NetworkInterface intf :
                    Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (intf.getName().equalsIgnoreCase("wlan0")) {
                    byte[] mac = intf.getHardwareAddress();
                    if (mac == null) {
                        return "";
                    }
                    StringBuilder buf = new StringBuilder();
                    for (byte aMac : mac) {
                        // Each byte becomes two uppercase hex digits and a colon, and a negative
                        // byte prints unsigned, so the bytes {0x0A, -1} build "0A:FF:".
                        buf.append(String.format("%02X:", aMac));
                    }
                    // Drops the trailing colon, turning "0A:FF:" into "0A:FF"; a zero-length
                    // address skips this and returns "".
                    if (buf.length() > 0) {
                        buf.deleteCharAt(buf.length() - 1);
                    }
                    return buf.toString();
                }
            }
        } catch (Exception e) {
            // Any exception during the scan is printed, and control falls through to return "".
            e.printStackTrace();
        }
        return "";
    }
}
