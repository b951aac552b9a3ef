/*
 * A BaseRes reply carrying one UserPkReportInfo in its public data field, which is null when
 * absent.
 */
package com.lorlanex.android.tiku.data.brush.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.data.brush.entity.UserPkReportInfo;

/** The reply of /tiku/getUserPkReport. */
public class UserPkReportInfoRes extends BaseRes {
    public UserPkReportInfo data;
}
