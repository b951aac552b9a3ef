/*
 * Holds a prediction result parsed by Gson: a map from ids to paper id lists, plus a purchase
 * status and a goods group id that the three checks combine.
 */
package com.lorlanex.android.tiku.ui.testprediction.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class TestPredictionInfo implements Serializable {

    /**
     * 未购买
     */
    public static final int NO_BUY = 0;

    /**
     * 已购买已开通
     */
    public static final int BUY_AND_OPEN = 1;

    /**
     * 已购买未开通
     */
    public static final int BUY_AN_NOT_OPEN = 2;

    /**
     * A LinkedHashMap keeps keys in insertion order, which for parsing is the JSON order; the
     * initializer leaves an empty map when the key is absent.
     */
    @SerializedName("paperIdMap")
    private LinkedHashMap<Long, ArrayList<Long>> paperMap = new LinkedHashMap<>();
    private long goodsGroupId;
    private int status;

    public long getGoodsGroupId() {
        return goodsGroupId;
    }

    public LinkedHashMap<Long, ArrayList<Long>> getPaperMap() {
        return paperMap;
    }

    public int getStatus() {
        return status;
    }

    public void setGoodsGroupId(long goodsGroupId) {
        this.goodsGroupId = goodsGroupId;
    }

    public void setPaperMap(LinkedHashMap<Long, ArrayList<Long>> paperMap) {
        this.paperMap = paperMap;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * True when the item is bought (status 1 or 2), or when it is unbought but a goods group is
     * offered. For example, status 0 with goodsGroupId 5 gives true, and status 0 with
     * goodsGroupId 0 gives false.
     */
    public boolean isSuccessful() {
        return status > NO_BUY || handleToBuy();
    }

    public boolean handleToBuy() {
        return goodsGroupId > 0L && status == NO_BUY;
    }

    /**
     * A negative goodsGroupId with status 0 matches neither this check nor handleToBuy.
     */
    public boolean noRecommendToBuy() {
        return goodsGroupId == 0L && status == NO_BUY;
    }

}
