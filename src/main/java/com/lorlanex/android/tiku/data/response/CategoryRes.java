package com.lorlanex.android.tiku.data.response;

import com.lorlanex.android.platform.server.BaseRes;

/** The reply of /mobile/v2/categories/all_lists; no caller reads its data, so only the status is kept. */
public class CategoryRes extends BaseRes {
}
