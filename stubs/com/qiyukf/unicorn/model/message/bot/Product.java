// Stand-in for the unserved Qiyu customer-service SDK: a product a robot offers.
package com.qiyukf.unicorn.model.message.bot;

public class Product {
    private String image;
    private String title;
    private String money;
    private String sku;
    private String status;
    private String info;

    public String getImage() { return image; }
    public String getTitle() { return title; }
    public String getMoney() { return money; }
    public String getSku() { return sku; }
    public String getStatus() { return status; }
    public String getInfo() { return info; }
}
