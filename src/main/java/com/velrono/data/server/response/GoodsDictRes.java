/*
 * Response wrapper for one dictionary entry whose only content is a string value, read through
 * getters.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

public class GoodsDictRes extends BaseRes {
    private GoodsDict data;

    public GoodsDict getData() {
        return data;
    }

    public static class GoodsDict {
        private String dictValue;

        public String getDictValue() {
            return dictValue;
        }
    }
}
