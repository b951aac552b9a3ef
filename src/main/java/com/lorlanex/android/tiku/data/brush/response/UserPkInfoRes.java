/*
 * A BaseRes reply carrying the user's PK counters in data, which is null when absent.
 */
package com.lorlanex.android.tiku.data.brush.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.data.brush.entity.UserPkInfo;

/** The reply of /tiku/getUserPkInfo. */
public class UserPkInfoRes extends BaseRes {
    public UserPkInfo data;
}
