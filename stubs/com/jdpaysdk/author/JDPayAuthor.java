// Stand-in for the unserved JD Pay SDK: no payment app here; author starts nothing, so the order stays unpaid.
package com.jdpaysdk.author;

import android.app.Activity;

public class JDPayAuthor {
    public void author(Activity activity, String orderId, String merchant, String appId, String signData, String extraInfo) {
    }
}
