/*
 * Describes a free-course share poster and builds the mini program path that opens the course gift
 * page for a given goods, category and sharing user. Those three ids are fixed at construction,
 * while the template, resource id, code image URL and target page stay settable.
 */
package com.velrono.data.server.invite.entity;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.UUID;

public class ShareFreeCoursePosterBean implements Serializable {
    public static final int TYPE_STYLE1 = 1;
    public static final int TYPE_STYLE2 = 2;

    private String miniProgramCodeUrl;
    private int type; // 模版
    private int resourceId; // 模版资源id

    private String sharePage = "pages/courseGift/courseGift"; //小程序页面

    private int goodsId;

    private int secondCategoryId;

    private long userId;

    public ShareFreeCoursePosterBean(int goodsId, int secondCategoryId, long userId) {
        this.goodsId = goodsId;
        this.secondCategoryId = secondCategoryId;
        this.userId = userId;
    }

    /**
     * Generates a new random share id on each call.
     */
    public String getPullUpMiniProgramCodeUrl() {
        String appShareId = UUID.randomUUID().toString();
        return getPullUpMiniProgramCodeUrl(appShareId);
    }

    /**
     * Joins the ids with commas and a fixed trailing 9214, which matches the web_id used in the
     * pull-up path.
     */
    public String getSceneParam() {
        return secondCategoryId + "," + goodsId + "," + userId + ",9214";
    }

    public String getSceneParam2() {
        return secondCategoryId + "&" + goodsId + "&" + userId + "&9214";
    }

    /**
     * With secondCategoryId 3, goodsId 10 and userId 42, this yields
     * pages/courseGift/courseGift?web_id=9214&appShareId=<id>&scene=3%2610%2642%269214. The
     * ampersand form is encoded so it stays a single query value.
     */
    public String getPullUpMiniProgramCodeUrl(String appShareId) {
        StringBuffer path = new StringBuffer(getSharePage());
        path.append("?");
        path.append("web_id=9214");
        path.append("&appShareId=").append(appShareId);
        path.append("&scene=").append(URLEncoder.encode(getSceneParam2()));
        return path.toString();
    }

    public String getMiniProgramCodeUrl() {
        return miniProgramCodeUrl;
    }

    public int getResourceId() {
        return resourceId;
    }

    public String getSharePage() {
        return sharePage;
    }

    public int getType() {
        return type;
    }


    public void setMiniProgramCodeUrl(String miniProgramCodeUrl) {
        this.miniProgramCodeUrl = miniProgramCodeUrl;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setSharePage(String sharePage) {
        this.sharePage = sharePage;
    }

    public void setType(int type) {
        this.type = type;
    }
}
