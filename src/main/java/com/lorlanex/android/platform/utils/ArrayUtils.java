/*
 * Two small collection helpers that treat null input as empty rather than failing.
 */
package com.lorlanex.android.platform.utils;

import java.util.Collection;
import java.util.List;

public class ArrayUtils {

    /** The items joined by the separator: [1, 2] and "," give "1,2"; null gives "". */
    public static String join(String separator, Collection<?> items) {
        StringBuilder sb = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (sb.length() > 0) {
                    sb.append(separator);
                }
                // Each item is appended through String.valueOf, so a null item shows as "null".
                sb.append(item);
            }
        }
        return sb.toString();
    }

    public static int[] toIntArray(List<Integer> list) {
        int[] result = new int[list == null ? 0 : list.size()];
        for (int i = 0; i < result.length; i++) {
            // Unboxing a null element throws NullPointerException.
            result[i] = list.get(i);
        }
        return result;
    }
}
