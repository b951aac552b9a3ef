/*
 * Extends a ranking entry with an invitee's registration and purchase details. It also turns the
 * status code and date strings into display text.
 */
package com.velrono.data.server.invite.entity;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class InvitedBean extends RankingBean {

    private String createDate;

    private int status;
    private float boughtAmount; // 付款金额
    private String boughtTime; // 付款时间

    private String statusDescription;

    /**
     * A non-empty stored description wins. Otherwise codes 0, 1 and 2 map to fixed labels, and any
     * other code returns the stored empty or null value.
     */
    public String getStatusDescription() {
        if (!TextUtils.isEmpty(statusDescription)){
            return statusDescription;
        }
        if (status == 0) {
            return "奖励在路上";
        } else if (status == 1) {
            return "奖励已到账";
        } else if (status == 2) {
            return "完成首单";
        }
        return statusDescription;
    }


    /**
     * Reformats a yyyy-MM-dd string into yyyy.MM.dd. Strict parsing rejects impossible values such
     * as month 13, and any parse failure or empty input yields an empty string. parse reads from
     * the start and ignores trailing text, so a value with a time suffix still converts.
     */
    public String getTime(String bought) {
        if (TextUtils.isEmpty(bought)) {
            return "";
        }
        SimpleDateFormat start = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat end = new SimpleDateFormat("yyyy.MM.dd");
        try {
            start.setLenient(false);
            Date parse = start.parse(bought);
            end.setLenient(false);
            return end.format(parse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public float getBoughtAmount() {
        return boughtAmount;
    }

    public String getBoughtTime() {
        return boughtTime;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getStatus() {
        return status;
    }

    public void setBoughtAmount(long boughtAmount) {
        this.boughtAmount = boughtAmount;
    }

    public void setBoughtTime(String boughtTime) {
        this.boughtTime = boughtTime;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
