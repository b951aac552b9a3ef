// Stand-in for the unserved Qiyu customer-service SDK: helper of the product list; it holds nothing here.
package com.qiyukf.unicorn.model.bot.product;

public class ProductHelper {
}
