/*
 * data holds the score info; EstimateReportPresenter reports a successful reply with null data as
 * an error.
 */
package com.lorlanex.android.tiku.estimatescore.data.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.estimatescore.data.entity.EstimateScoreInfo;

/** Reply of the score-estimate (估分) API: the user's latest estimated score of a paper. */
public class EstimateScoreRes extends BaseRes {
    public EstimateScoreInfo data;
}
