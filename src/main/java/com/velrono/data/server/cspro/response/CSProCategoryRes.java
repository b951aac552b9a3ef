/*
 * Base response that nests the category type; the reply itself declares no field that holds
 * categories.
 */
package com.velrono.data.server.cspro.response;

import com.lorlanex.android.platform.server.BaseRes;

public class CSProCategoryRes extends BaseRes {
    /** A category of the adaptive-learning goods, e.g. {"categoryId":"1"}. */
    public static class CSProCategory {
        private int categoryId;

        public int getCategoryId() {
            return categoryId;
        }
    }
}
