package com.lorlanex.android.tiku.data.active;

import com.lorlanex.android.platform.server.BaseRes;

/** Reply of the question-bank activation check; callers read only the status. */
public class CheckTikuActiveRes extends BaseRes {
}
