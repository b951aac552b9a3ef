/*
 * A BaseRes reply with a single PaperUserAnswer in data, null when the reply has none.
 */
package com.lorlanex.android.tiku.data.response;

import com.android.tiku.architect.model.PaperUserAnswer;
import com.lorlanex.android.platform.server.BaseRes;

/** The reply of ITikuApi.getPaperAnswerDetailSyn: the answers of one attempt, by question id. */
public class PaperUserAnswerRes extends BaseRes {
    public PaperUserAnswer data;
}
