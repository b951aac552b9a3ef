/*
 * Holds an order's group-buy status, filled from the JSON keys pintuan_id, status, remain_num and
 * activity. getMsg turns the status code into display text, and plain accessors expose the rest.
 */
package com.zaltenex.newclass.pay.data.entity;

import android.text.Html;

import com.velrono.data.server.entity.GoodsActivity;
import com.google.gson.annotations.SerializedName;

public class OrderPintuanInfo {
    @SerializedName("pintuan_id")
    private int id;
    private int status;
    @SerializedName("remain_num")
    private int remainNum;
    @SerializedName("activity")
    private GoodsActivity.InfoBean mActivityInfo;

    /**
     * Status 1 builds styled text through Html.fromHtml, with remainNum in a red font. For
     * example, remainNum 2 shows as "still 2 people short". Statuses 2 and 3 return plain strings,
     * and any other status returns null, so callers must handle null.
     */
    public CharSequence getMsg() {
        /**
         * 1拼团中,2拼团成功,3拼团失败
         */
        switch (status) {
            case 1:
                return Html.fromHtml("拼团中 还差<font color=\"#f54030\">" + remainNum + "</font>人");
            case 2:
                return "拼团成功";
            case 3:
                return "拼团失败";
            default:
                return null;
        }
    }

    public GoodsActivity.InfoBean getActivityInfo() {
        return mActivityInfo;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setActivityInfo(GoodsActivity.InfoBean activityInfo) {
        mActivityInfo = activityInfo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
