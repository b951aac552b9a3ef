/*
 * Plain data holder for a goods item's name, summary, category levels, prices and activity
 * details, with no behavior.
 */
package com.android.tiku.architect.model;

public class GoodDetails {
    public int goods_id;
    public String name;
    public String summary;
    public int first_category;
    public int second_category;
    public int category_id;
    public int price;
    public int old_price;
    public int activityId;
    public int salePrice;
    public String activityDesc;
    public int disprice;
    public boolean have_contents;
}
