package com.lorlanex.android.tiku.ui.report.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.ui.report.response.entity.CheckChapterAllDoneBean;

/** The reply of /tiku/checkChapterAllDone. */
public class CheckChapterAllDoneRes extends BaseRes {
    public CheckChapterAllDoneBean data;
}
