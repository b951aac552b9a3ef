package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.platform.server.BaseRes;

/** The reply of /qbox_api/v1/paper/get_papers_by_paper_ids; no caller reads its data, so only the status is kept. */
public class PaperInfoRes extends BaseRes {
}
