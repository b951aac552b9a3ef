package com.lorlanex.android.tiku.ui.active.response;

import com.lorlanex.android.platform.server.BaseRes;

/** Reply of the question-box goods API; callers read only the status. */
public class QuestionBoxGoodsRes extends BaseRes {
}
