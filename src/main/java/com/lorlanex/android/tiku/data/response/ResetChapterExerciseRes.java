package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.platform.server.BaseRes;

/** The reply of /tiku/resetChapterPractice; no caller reads its data, so only the status is kept. */
public class ResetChapterExerciseRes extends BaseRes {
}
