// Stand-in for the unserved Qiyu customer-service SDK: quick replies the service suggests.
package com.qiyukf.unicorn.protocol.attach.notification;

public class QuickReplyAttachment {
    public static class Item {
        private String text;

        public String getText() {
            return text;
        }
    }
}
