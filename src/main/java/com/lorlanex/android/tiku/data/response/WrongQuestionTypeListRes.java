package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.platform.server.BaseRes;

/** The reply of /tiku/wrongQuestionListByType and /tiku/wipedOutQuestionListByType; no caller reads its data, so only the status is kept. */
public class WrongQuestionTypeListRes extends BaseRes {
}
