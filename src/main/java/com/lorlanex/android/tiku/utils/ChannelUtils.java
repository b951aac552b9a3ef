/*
 * Reads the packer channel string once and splits it at "-". The first part becomes the channel
 * name and the second the numeric chid. Both are cached in static fields.
 */
package com.lorlanex.android.tiku.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mcxiaoke.packer.helper.PackerNg;
import com.yy.android.educommon.log.YLog;

public class ChannelUtils {
    public static String sChannel = "";
    public static int sChid;

    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(sChannel)) {
            return sChannel;
        }
        setup(context);
        return sChannel;
    }

    private static void setup(Context context) {
        // "abc-12" gives channel "abc" and chid 12; "abc" or "a-b-c" leaves chid unchanged, which
        // is 0 if never set.
        String[] channel = PackerNg.getChannel(context).split("-");
        sChannel = channel[0];
        if (channel.length == 2) {
            try {
                sChid = Integer.valueOf(channel[1]);
            } catch (NumberFormatException e) {
                YLog.error("", "getChannel: ", e);
            }
        }
        Log.i("ChannelUtils", "channel/chid " + sChannel + "/" + sChid);
    }

    public static int getChid(Context context) {
        // A chid of 0 is not treated as cached, so setup runs again on every call while no
        // positive chid exists.
        if (sChid > 0) {
            return sChid;
        }
        setup(context);
        return sChid;
    }
}
