package com.lorlanex.android.tiku.data.active;

import com.lorlanex.android.platform.server.BaseRes;

/** Reply of the question bank's activation check (whether the user has added the WeChat account). */
public class CheckTikuActiveRes extends BaseRes {
}
