package com.lorlanex.android.tiku.estimatescore.data.response;

import com.lorlanex.android.platform.server.BaseRes;

/** Reply of the score-estimate (估分) API; callers read only the status. */
public class EstimatePaperListRes extends BaseRes {
}
