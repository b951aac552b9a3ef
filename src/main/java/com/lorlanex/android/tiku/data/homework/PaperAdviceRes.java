/*
 * A BaseRes reply whose data holds the PaperAdviceInfo, null when absent.
 */
package com.lorlanex.android.tiku.data.homework;

import com.lorlanex.android.platform.server.BaseRes;

/** The reply of JApi.getPaperAdvice: the advice for a finished paper. */
public class PaperAdviceRes extends BaseRes {
    public PaperAdviceInfo data;
}
