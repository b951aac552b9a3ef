/*
 * Response wrapper for one pay request; payUrl is public while the other four strings are private
 * with getters only.
 */
package com.velrono.data.server.response;

import com.lorlanex.android.platform.server.BaseRes;

public class PayUrlRes extends BaseRes {
    public PayUrlBean data;

    public static class PayUrlBean {
        /** What the pay channel opens or signs. */
        public String payUrl;
        /**
         * With no setters, merchant and the ids keep whatever values the object was given.
         */
        private String merchant;
        /** The pay system's order id and app id of the payment, to ask its result with. */
        private String appOrderId;
        private String payAppId;
        /** The channel's app id (JD) when the server names one. */
        private String appId;

        /**
         * Gives the same value as reading the public payUrl field directly.
         */
        public String getPayUrl() {
            return payUrl;
        }

        public String getMerchant() {
            return merchant;
        }

        public String getAppOrderId() {
            return appOrderId;
        }

        public String getPayAppId() {
            return payAppId;
        }

        public String getAppId() {
            return appId;
        }
    }
}
