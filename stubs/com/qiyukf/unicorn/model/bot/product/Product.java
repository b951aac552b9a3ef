// Stand-in for the unserved Qiyu customer-service SDK: a product or shop in a robot's product list
// (type "0" = product, "1" = shop; action "url" opens its link, "block" shows its details).
package com.qiyukf.unicorn.model.bot.product;

public class Product extends com.qiyukf.unicorn.model.message.bot.Product {
    private String type;
    private String actionType;
    private String url;

    public String getType() { return type; }
    public String getActionType() { return actionType; }
    public String getUrl() { return url; }
    public String getImageUrl() { return getImage(); }
    public String getPrice() { return getMoney(); }
}
