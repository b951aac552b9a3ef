/*
 * A BaseRes reply whose data lists PaperInfo entries in the server's order, null when absent.
 */
package com.lorlanex.android.tiku.data.response;

import com.android.tiku.architect.model.PaperInfo;
import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/** The reply of /tiku/getWeeklyTest and /tiku/getMonthlyExam: the papers of the week or month. */
public class PaperInfoListRes extends BaseRes {
    public List<PaperInfo> data;
}
