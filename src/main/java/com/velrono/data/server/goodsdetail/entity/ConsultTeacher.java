/*
 * Holds a consultant's profile as read by Gson, with two fields taking JSON keys that differ from
 * their names, and builds a mini-program page path from it. getPllUpMiniPramaPath packs the goods
 * id and several of these fields into one comma-separated scene parameter, so the order of the
 * appends is the format of that parameter.
 */
package com.velrono.data.server.goodsdetail.entity;

import com.google.gson.annotations.SerializedName;

public class ConsultTeacher {
    /**
     * Gson fills this from the "pic" key, not "avatar".
     */
    @SerializedName("pic")
    private String avatar;
    private long id;
    private String name;
    /**
     * Gson fills this from the "webchatQrcodeUrl" key.
     */
    @SerializedName("webchatQrcodeUrl")
    private String qrCodeUrl;
    private String remark;

    private long secondCategory;
    private String secondCategoryName;
    private String title;
    private String webchatNo;

    public String getAvatar() {
        return avatar;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Scene joins goodsId, id, name, secondCategory and 1 or 0 for within8 with commas; a null
     * name becomes empty, so goodsId 12, id 5, null name, category 30 and within8 true give
     * "pages/contact/contact?scene=12,5,,30,1".
     */
    public String getPllUpMiniPramaPath(long goodsId,boolean within8){
        StringBuffer sb = new StringBuffer("pages/contact/contact?");
        sb.append("scene=").append(goodsId).append(",")
                .append(id).append(",")
                .append(name == null ? "" : name).append(",")
                .append(secondCategory).append(",")
                .append(within8?1:0);
        return sb.toString();
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getRemark() {
        return remark;
    }

    public long getSecondCategory() {
        return secondCategory;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    public String getTitle() {
        return title;
    }

    public String getWebchatNo() {
        return webchatNo;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSecondCategory(long secondCategory) {
        this.secondCategory = secondCategory;
    }

    public void setSecondCategoryName(String secondCategoryName) {
        this.secondCategoryName = secondCategoryName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setWebchatNo(String webchatNo) {
        this.webchatNo = webchatNo;
    }
}
