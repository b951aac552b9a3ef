/*
 * A BaseRes reply with a single RankingBean in data, null when absent.
 */
package com.lorlanex.android.tiku.data.rank;

import com.lorlanex.android.platform.server.BaseRes;

/** The reply of JApi.getUserRankInfo: the signed-in user's own ranking row. */
public class UserRankInfoRes extends BaseRes {
    public RankingBean data;
}
