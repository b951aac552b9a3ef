/*
 * data holds the paper's questions; EstimatePaperContentPresenter treats a successful reply with
 * null data as a failure.
 */
package com.lorlanex.android.tiku.estimatescore.data.response;

import com.android.tiku.architect.model.Question;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/** Reply of the score-estimate (估分) API: the questions of one estimate paper. */
public class EstimatePaperContentRes extends BaseRes {
    public List<Question> data;
}
