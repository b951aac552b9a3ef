/*
 * Joins ids with commas for request parameters.
 */
package com.android.tiku.architect.utils;

import java.util.Collection;

/**
 * Small helpers of the request parameters.
 */
public class MiscUtils {

    /** The ids joined by commas, e.g. [3, 7] gives "3,7". */
    public static String idsToString(int[] ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (int id : ids) {
                // A comma goes before every id except the first; null or empty ids give an empty
                // string.
                if (sb.length() > 0) sb.append(",");
                sb.append(id);
            }
        }
        return sb.toString();
    }

    /**
     * Same joining for any collection, using each element's toString, e.g. a list holding "a" and
     * 5 gives "a,5".
     */
    public static String idsToString(Collection<?> ids) {
        StringBuilder sb = new StringBuilder();
        if (ids != null) {
            for (Object id : ids) {
                if (sb.length() > 0) sb.append(",");
                sb.append(id);
            }
        }
        return sb.toString();
    }
}
