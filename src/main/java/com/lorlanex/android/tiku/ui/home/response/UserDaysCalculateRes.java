/*
 * The month's check-in days are strings, while totalDays counts all time, so the two can differ:
 * for example, 3 days this month and 40 in all.
 */
package com.lorlanex.android.tiku.ui.home.response;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/** Reply of /tiku/getUserDaysCalculate: the daily practice's check-in days. */
public class UserDaysCalculateRes extends BaseRes {
    /**
     * May be null when the reply carries no data.
     */
    public DataBean data;

    public static class DataBean {
        /** The days of the asked month with a handed-in daily practice, as yyyy-MM-dd. */
        public List<String> signDays;
        /** How many days in all have a handed-in daily practice. */
        public int totalDays;
    }
}
