/*
 * One platform call that other modules make, taking a Context.
 */
package com.lorlanex.android.service.platform;

import android.content.Context;

public interface IPlatformService {
    /** Extra device data the sign-in requests carry. */
    String getLoginExtra(Context context);
}
