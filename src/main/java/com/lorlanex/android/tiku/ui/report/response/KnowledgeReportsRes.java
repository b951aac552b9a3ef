package com.lorlanex.android.tiku.ui.report.response;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.ui.report.response.entity.KnowledgeReportsBean;

import java.util.List;

/** The reply of /tiku/getReportKnowledge. */
public class KnowledgeReportsRes extends BaseRes {
    public List<KnowledgeReportsBean> data;
}
