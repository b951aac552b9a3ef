/*
 * A BaseRes reply whose data holds the ranking rows in the server's order.
 */
package com.lorlanex.android.tiku.data.rank;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

/** The reply of JApi.getRankList: the ranking rows of one category and type, best first. */
public class RankListRes extends BaseRes {
    public List<RankingBean> data;
}
