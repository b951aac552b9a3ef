package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.platform.server.BaseRes;

/** The reply of /qbox_api/v1/record/get_user_homework_record; no caller reads its data, so only the status is kept. */
public class HomeworkExerciseRecordRes extends BaseRes {
}
