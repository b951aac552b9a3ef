// Stand-in for the unserved JPush SDK: no push service here, init does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    /**
     * Does nothing here, whereas JPush's init starts its push service.
     */
    public static void init(Context context) {
    }
}
