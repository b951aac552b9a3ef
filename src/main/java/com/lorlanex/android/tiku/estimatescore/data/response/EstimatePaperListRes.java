/*
 * data holds the papers in reply order; EstimateCategoryFragment shows them as they come and
 * treats null as no papers.
 */
package com.lorlanex.android.tiku.estimatescore.data.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.estimatescore.data.entity.EstimatePaperInfo;

import java.util.List;

/** Reply of the score-estimate (估分) API: the papers of one estimate category. */
public class EstimatePaperListRes extends BaseRes {
    public List<EstimatePaperInfo> data;
}
