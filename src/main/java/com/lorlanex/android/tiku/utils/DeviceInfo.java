/*
 * A process-wide singleton snapshot of client and device fields, built once from the application
 * context. toJson refreshes only the network type, then serializes the @Expose fields with
 * upper-camel-case names, e.g. clientVer becomes "ClientVer".
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public class DeviceInfo {

    @Expose
    public String channel;
    @Expose
    public final String clientVer;
    @Expose
    public final String cpu;
    @Expose
    public final String sysVer;
    @Expose
    public final String macAddr;
    @Expose
    public final String devId;
    @Expose
    public final String brand;
    @Expose
    public String net;

    public static DeviceInfo mInstance;
    private Context context;

    public static DeviceInfo getInstance(Context context) {
        if (mInstance == null) {
            // The application context is stored for the singleton's lifetime, so it does not hold
            // on to the caller's Activity.
            mInstance = new DeviceInfo(context.getApplicationContext());
        }
        return mInstance;
    }

    private DeviceInfo(Context context) {
        this.context = context;
        Device device = new Device(context);
        String brand = (device.brand).trim();
        clientVer = Manifest.getVersionName(context).trim();
        cpu = device.cpuAbi.trim();
        sysVer = device.sysVersion.trim();
        macAddr = device.macAddress;
        // Reads or creates the persisted unique id, so this also writes shared preferences on
        // first use.
        devId = device.getUniqueId(context).trim();
        this.brand = Utils.encodeChinese(brand).trim();
    }

    public String toJson() {
        // net is re-read on every call, while the other fields keep their construction-time
        // values.
        net = Network.getConnectedNetworkType(context).type;
        return new GsonBuilder().excludeFieldsWithoutExposeAnnotation().enableComplexMapKeySerialization().setDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create().toJson(this);
    }

}
