/*
 * A BaseRes reply with a single PaperUserAnswerBrief in data, null when the reply has none.
 */
package com.lorlanex.android.tiku.data.response;

import com.android.tiku.architect.model.PaperUserAnswerBrief;
import com.lorlanex.android.platform.server.BaseRes;

/** The reply of JApi.getPaperUserAnswerDetail: one attempt at a paper (its times and score). */
public class PaperUserAnswerBriefResV2 extends BaseRes {
    public PaperUserAnswerBrief data;
}
