/*
 * Pairs the current user's own ranking row with the rows for the whole board, all held as
 * RankingBean. Either field stays null when the empty constructor is used and no setter is called.
 */
package com.lorlanex.android.tiku.data.rank;

import com.velrono.data.models.BaseResponseModel;

import java.util.List;

public class RankingModel extends BaseResponseModel {
    private RankingBean userRank;
    private List<RankingBean> rankingBeanList;

    public RankingModel() {
    }

    public RankingModel(RankingBean userRank, List<RankingBean> rankingBeanList) {
        this.userRank = userRank;
        this.rankingBeanList = rankingBeanList;
    }

    public List<RankingBean> getRankingBeanList() {
        return rankingBeanList;
    }

    public RankingBean getUserRank() {
        return userRank;
    }

    public void setRankingBeanList(List<RankingBean> rankingBeanList) {
        this.rankingBeanList = rankingBeanList;
    }

    public void setUserRank(RankingBean userRank) {
        this.userRank = userRank;
    }
}
