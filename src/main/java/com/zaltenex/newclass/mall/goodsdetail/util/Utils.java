/*
 * Resolves a category id to its display name from the local category table.
 */
package com.zaltenex.newclass.mall.goodsdetail.util;

import com.velrono.data.server.entity.Category;
import com.zaltenex.newclass.storage.DbStore;

public class Utils {

    public static String getCategoryName(int categoryId) {
        Category category = DbStore.getInstance().getCategoryDao().getCategoryById(categoryId);
        if (category != null) {
            return category.name;
        } else {
            // An unknown id yields an empty string rather than null, so callers can set it on
            // views directly.
            return "";
        }
    }
}
