/*
 * Maps the active connection to one of four kinds, each carrying the lowercase text stored in
 * type.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of the connected network, as DeviceInfo reports it.
 */
public enum Network {
    WIFI("wifi"), MOBILE("mobile"), OTHER("other"), NONE("none");

    public final String type;

    Network(String type) {
        this.type = type;
    }

    public static Network getConnectedNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No ConnectivityManager, no active network and a network not yet connected all count as
        // NONE.
        if (info == null || !info.isConnected()) {
            return NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return WIFI;
        }
        // Any other connected type, ethernet for one, falls under OTHER.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? MOBILE : OTHER;
    }
}
