/*
 * Redirect handler that opens OrderGroupListActivity when a URI begins with the order-list prefix,
 * passing a start position read from its index query parameter, and returns whether it handled the
 * URI.
 */
package com.zaltenex.newclass.order.redirect;

import android.content.Context;
import android.net.Uri;

import com.zaltenex.newclass.order.list.OrderGroupListActivity;
import com.lorlanex.android.platform.redirect.SimpleRedirect;
import com.lorlanex.android.platform.utils.UriUtils;
import com.yy.android.educommon.log.YLog;

public class OrderList extends SimpleRedirect {

    @Override
    public boolean redirect(Context context, String uri) {
        /**
         * 跳转到订单列表
         */
        boolean result = uri.startsWith("app://order/list");
        if (result) {
            Uri myUri = Uri.parse(uri);
            int index = 0;
            try {
                int i = UriUtils.getIntParameter(myUri, "index");
                // Values above 2 fall back to 0: index=5 opens position 0, while index=2 is kept;
                // if reading the parameter throws, the error is logged and index stays 0.
                index = i <= 2 ? i : 0;
            } catch (Exception e) {
                YLog.error(this, " OrderlList redirect ", e);
            }
            OrderGroupListActivity.start(context, index);
        }
        return result;
    }
}
