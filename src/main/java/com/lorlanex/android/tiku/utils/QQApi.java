/*
 * Builds a QQ group link from a key and starts whatever app handles it, reporting whether one was
 * found.
 */
package com.lorlanex.android.tiku.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the QQ app on a group by the group's key. */
public class QQApi {

    /** False when no app on the device opens QQ groups. */
    public static boolean openQQGroup(Context context, String key) {
        // The key is percent-encoded so characters such as & or spaces cannot break the query.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqopensdkapi://bizAgent/qm/qr?k=" + Uri.encode(key)));
        // NEW_TASK lets the call start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
