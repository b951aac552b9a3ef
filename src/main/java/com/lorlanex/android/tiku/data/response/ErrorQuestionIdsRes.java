package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.platform.server.BaseRes;

/** The reply of /qbox_api/v1/error_record/get_error_questions; no caller reads its data, so only the status is kept. */
public class ErrorQuestionIdsRes extends BaseRes {
}
