/*
 * Response with a top-level authority flag next to its share information data.
 */
package com.android.tiku.architect.data.response;

import com.android.tiku.architect.data.entity.ShareInfo;

public class ShareInfoRes extends BaseRes {
    public boolean authority;
    public ShareInfo data;
}
