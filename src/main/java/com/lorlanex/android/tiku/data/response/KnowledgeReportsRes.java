/*
 * data stays a raw Gson JsonArray, so each caller maps its elements itself; it is null when
 * absent.
 */
package com.lorlanex.android.tiku.data.response;

import com.google.gson.JsonArray;
import com.lorlanex.android.platform.server.BaseRes;

/** The reply of /tiku/getReportKnowledge: the report's knowledge points, read by the presenter that asked. */
public class KnowledgeReportsRes extends BaseRes {
    public JsonArray data;
}
