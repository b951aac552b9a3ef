// Stand-in for the unserved SensorsFocus (pop-up campaign) SDK: starting it does nothing; no campaign pop-up is shown.
package com.sensorsdata.sf.core;

import android.content.Context;

public class SensorsFocusAPI {
    public static void startWithConfigOptions(Context context, SFConfigOptions options) {
    }
}
