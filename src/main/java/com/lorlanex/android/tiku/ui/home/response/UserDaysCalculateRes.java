package com.lorlanex.android.tiku.ui.home.response;

import com.lorlanex.android.platform.server.BaseRes;

/** Reply of a home-page API; callers read only the status. */
public class UserDaysCalculateRes extends BaseRes {
}
