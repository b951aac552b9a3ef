/*
 * A single shared instance reports device facts. Model, brand and release come from Build.
 * Version, network and device id are read through App.getContext() on every call. The view size is
 * whatever setWidth and setHeight last stored, and 0 before that.
 */
package com.zaltenex.edu;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.zaltenex.ghost.app.App;

/**
 * The device facts the class services report: model, system, app version, network and the
 * class view's size.
 */
public class DevSettingInfo {
    private static final DevSettingInfo INSTANCE = new DevSettingInfo();
    private int width;
    private int height;

    public static DevSettingInfo getInstance() {
        return INSTANCE;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getSystemStatus() {
        Runtime runtime = Runtime.getRuntime();
        // Memory is the heap in use in KiB: width 1080, height 1920 and 52428800 bytes in use give
        // view=1080x1920,mem=51200k.
        return "view=" + width + "x" + height + ",mem=" + (runtime.totalMemory() - runtime.freeMemory()) / 1024 + "k";
    }

    public String getDeviceModel() {
        return Build.MODEL;
    }

    public String getDeviceBrand() {
        return Build.BRAND;
    }

    public String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getAppVersion() {
        Context context = App.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get an empty string instead of an exception when the package can't be found.
            return "";
        }
    }

    public String getNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Gives "none" when there is no service, no active network, or a network that is not
        // connected; otherwise it gives the network's type name.
        return info == null || !info.isConnected() ? "none" : info.getTypeName();
    }

    public String getDeviceId() {
        String id = Settings.Secure.getString(App.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings may return null; callers get an empty string instead.
        return id == null ? "" : id;
    }

    /** Apps can't read the MAC address any more; the system answers this fixed value. */
    public String getMacAddress() {
        return "02:00:00:00:00:00";
    }
}
