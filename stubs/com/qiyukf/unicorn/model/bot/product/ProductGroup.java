// Stand-in for the unserved Qiyu customer-service SDK: one tab of a robot's product list.
package com.qiyukf.unicorn.model.bot.product;

import java.util.ArrayList;
import java.util.List;

public class ProductGroup {
    private String tabName;
    private final List<Product> products = new ArrayList<>();

    public String getTabName() { return tabName; }
    public List<Product> getProducts() { return products; }
}
