/*
 * Adds nothing to BaseRes; WeakKnowledgeDataBean declares no fields, so an instance carries no
 * data.
 */
package com.lorlanex.android.tiku.ui.report.response;

import com.lorlanex.android.platform.server.BaseRes;

/** The reply listing a box's weak knowledge points, one WeakKnowledgeDataBean each (ReportContract's showWeakKnowledge). */
public class WeakKnowledgeListRes extends BaseRes {
    public static class WeakKnowledgeDataBean {
    }
}
