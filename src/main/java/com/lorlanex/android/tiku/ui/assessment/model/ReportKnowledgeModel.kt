/*
 * Wraps one knowledge-point report for a list; every instance reports view type 0.
 */
package com.lorlanex.android.tiku.ui.assessment.model

import com.lorlanex.android.platform.model.Visitable
import com.lorlanex.android.tiku.ui.report.response.entity.KnowledgeReportsBean

/** A knowledge point's row in a report. */
class ReportKnowledgeModel(val knowledgeReport: KnowledgeReportsBean) : Visitable {
    override fun type(): Int = 0
}
