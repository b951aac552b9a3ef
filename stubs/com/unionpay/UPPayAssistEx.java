// Stand-in for the unserved UnionPay SDK: no payment app here; startPay starts nothing, so the order stays unpaid.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {
    /**
     * Always returns -1 and ignores the arguments; the UnionPay SDK starts its payment screen
     * instead.
     */
    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }
}
