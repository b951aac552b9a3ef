/*
 * One row of a scrolling list: a user's id, image URL, name and commission, plus a caption built
 * from the name and commission.
 */
package com.velrono.data.server.goodsdetail.entity;

public class GoodsDetailDistributionRollItem {

    private int commission;
    private String faceUrl;
    private String name;
    private long uid;

    public String getDescription(){
        // A positive commission such as 30 gives the name, two spaces, then "赚了30元". A zero or
        // negative commission shows the name alone.
        if (commission > 0){
            return name + "  赚了" + commission + "元";
        } else {
            return name;
        }
    }

    public int getCommission() {
        return commission;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getName() {
        return name;
    }

    public long getUid() {
        return uid;
    }

    public void setCommission(int commission) {
        this.commission = commission;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
