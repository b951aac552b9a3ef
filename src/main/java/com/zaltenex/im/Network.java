/*
 * Reports whether the device has a connected active network and, if so, sorts it into WIFI, 2G, 3G
 * or none. Both public methods ask the ConnectivityManager for the active network. They treat a
 * null result, or any state other than CONNECTED, as no connection. resolveType then classifies a
 * connected network.
 */
package com.zaltenex.im;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class Network {
    public enum Type {
        G2("2G"),
        G3("3G"),
        WIFI("WIFI"),
        NO_NET("NO_NET");

        public String label;

        Type(String label) {
            this.label = label;
        }
    }

    public static Type getNetworkType(Context context) {
        Type type = Type.NO_NET;
        ConnectivityManager manager = getConnectivityManager(context);
        // getActiveNetworkInfo returns null when there is no default network, which the check
        // below turns into NO_NET.
        NetworkInfo info = manager.getActiveNetworkInfo();
        if ((info != null) && (info.getState() == NetworkInfo.State.CONNECTED)) {
            type = resolveType(info);
        }

        return type;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        ConnectivityManager manager = getConnectivityManager(context);
        NetworkInfo info = manager.getActiveNetworkInfo();
        if (info == null) {
            return false;
        }

        if (info.getState() == NetworkInfo.State.CONNECTED) {
            connected = true;
        }

        return connected;
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static Type resolveType(NetworkInfo info) {
        // Only WIFI is tested by network type; every other type, mobile or not, is classified by
        // its subtype.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return Type.WIFI;
        } else {
            switch (info.getSubtype()) {
                // An unknown subtype counts as no network even though the connection is up.
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return Type.NO_NET;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                    return Type.G2;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                    return Type.G3;
            }

            // Subtypes not listed, such as NETWORK_TYPE_LTE, also come back as G3.
            return Type.G3;
        }
    }
}
