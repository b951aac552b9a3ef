/*
 * Read-only poster data: a name, QR code and page URLs, a category name, a list of highlight
 * lines, a price and a summary, plus a nested user with a face URL and a nickname. Every field is
 * private, with a getter and no setter.
 */
package com.velrono.data.server.newgift.entity;

import java.util.List;

public class GiftPosterInfo {
    private String name;
    private String qrcodeUrl;
    private UserBean user;
    private String url;
    private String secondCategoryName;
    private List<String> brightSpotList;
    /**
     * A primitive double, so an unset price reads 0.0 and looks the same as a real zero price.
     */
    private double goodsPrice;
    private String summary;

    public String getName() {
        return name;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public UserBean getUser() {
        return user;
    }

    public String getUrl() {
        return url;
    }

    public String getSecondCategoryName() {
        return secondCategoryName;
    }

    /**
     * Returns the held list itself, so changes made by a caller alter the bean.
     */
    public List<String> getBrightSpotList() {
        return brightSpotList;
    }

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public String getSummary() {
        return summary;
    }

    public static class UserBean {
        private String faceUrl;
        private String nickName;

        public String getFaceUrl() {
            return faceUrl;
        }

        public String getNickName() {
            return nickName;
        }
    }
}
