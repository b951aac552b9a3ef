/*
 * Carries a result code plus a nested params object, both Gson-mapped private fields with plain
 * getters and setters. ParamsBean holds location, contact, exam date, price and goods identifiers
 * under JSON keys that match the field names. The sample in the existing comment shows that
 * several values arrive as strings, including the price and an encoded list, so callers must parse
 * them themselves.
 */
package com.zaltenex.newclass.pay.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParamContainerBean {

    /**
     * intCode : -5
     * params : {"city":"市辖区","email":"",
     * "examdate":"",
     * "goodsAddType":"[]",
     * "price":"9900",
     * "province":"湖北省",
     * "proxyGoodsId":1182,
     * "skuIds":[],
     * "telephone":"",
     * "username":""}
     */

    @SerializedName("intCode")
    private int intCode;
    /**
     * The nested "params" JSON object. Gson leaves this null when the key is absent, so getParams
     * can return null.
     */
    @SerializedName("params")
    private ParamsBean params;

    public int getIntCode() {
        return intCode;
    }

    public void setIntCode(int intCode) {
        this.intCode = intCode;
    }

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean {
        /**
         * city : 市辖区
         * email :
         * examdate :
         * goodsAddType : []
         * price : 9900
         * province : 湖北省
         * proxyGoodsId : 1182
         * skuIds : []
         * telephone :
         * username :
         */

        @SerializedName("city")
        private String city;
        @SerializedName("email")
        private String email;
        @SerializedName("examdate")
        private String examdate;
        /**
         * Kept as a String. In the sample its value is the text "[]", so any list inside has to be
         * parsed separately from this field.
         */
        @SerializedName("goodsAddType")
        private String goodsAddType;
        /**
         * A String, not a number. The sample value "9900" must be parsed before any arithmetic.
         */
        @SerializedName("price")
        private String price;
        @SerializedName("province")
        private String province;
        /**
         * An int, matching the bare number in the sample, unlike the string fields around it.
         */
        @SerializedName("proxyGoodsId")
        private int proxyGoodsId;
        @SerializedName("telephone")
        private String telephone;
        @SerializedName("username")
        private String username;
        /**
         * A real JSON array of integers; the sample shows it can be empty.
         */
        @SerializedName("skuIds")
        private List<Integer> skuIds;
        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getExamdate() {
            return examdate;
        }

        public void setExamdate(String examdate) {
            this.examdate = examdate;
        }

        public String getGoodsAddType() {
            return goodsAddType;
        }

        public void setGoodsAddType(String goodsAddType) {
            this.goodsAddType = goodsAddType;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public int getProxyGoodsId() {
            return proxyGoodsId;
        }

        public void setProxyGoodsId(int proxyGoodsId) {
            this.proxyGoodsId = proxyGoodsId;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public List<Integer> getSkuIds() {
            return skuIds;
        }

        public void setSkuIds(List<Integer> skuIds) {
            this.skuIds = skuIds;
        }
    }
}
