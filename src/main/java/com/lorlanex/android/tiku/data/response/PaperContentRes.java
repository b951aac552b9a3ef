/*
 * A BaseRes reply whose data holds a parsed PaperContent, null when the reply has none.
 */
package com.lorlanex.android.tiku.data.response;

import com.android.tiku.architect.model.wrapper.PaperContent;
import com.lorlanex.android.platform.server.BaseRes;

/** The reply of JApi.getPaper: the paper's info and its question groups. */
public class PaperContentRes extends BaseRes {
    public PaperContent data;
}
