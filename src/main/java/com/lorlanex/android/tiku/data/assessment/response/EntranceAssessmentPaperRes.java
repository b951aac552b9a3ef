/*
 * A BaseRes reply whose public data field holds the parsed paper; data is null when the reply
 * carries none.
 */
package com.lorlanex.android.tiku.data.assessment.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.data.assessment.entity.EntranceAssessmentPaper;

/** The reply of /tiku/getEntranceAssessmentPaper. */
public class EntranceAssessmentPaperRes extends BaseRes {
    public EntranceAssessmentPaper data;
}
