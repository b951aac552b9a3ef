package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

public class PayUrlRes extends BaseRes {
    public PayUrlBean data;

    public static class PayUrlBean {
        /** What the pay channel opens or signs. */
        public String payUrl;
        private String merchant;

        public String getMerchant() {
            return merchant;
        }
    }
}
