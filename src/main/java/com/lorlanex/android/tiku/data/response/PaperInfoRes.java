/*
 * The keys are paper ids as strings, so a numeric id must be turned into a string before lookup;
 * data is null when absent.
 */
package com.lorlanex.android.tiku.data.response;

import com.android.tiku.architect.model.PaperInfo;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.Map;

/** The reply of /qbox_api/v1/paper/get_papers_by_paper_ids: the papers named, by paper id (in the order asked). */
public class PaperInfoRes extends BaseRes {
    public Map<String, PaperInfo> data;
}
