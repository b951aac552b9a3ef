/*
 * Product row of a goods schedule with public category, object, name, type and free-study flag.
 */
package com.velrono.data.server.entity;

public class GoodsGroupProductList {
    public int categoryId;
    public String categoryName;
    public int secondCategory;
    public int objId;
    public String productName;
    public int type;
    public int freeStudyFlag;

    /** Only a flag of exactly 1 lets the product be listened to before buying. */
    public boolean isSupportPreListen() {
        return freeStudyFlag == 1;
    }
}
