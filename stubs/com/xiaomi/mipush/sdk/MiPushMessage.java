// Stand-in for the unserved Xiaomi push SDK: a received push message.
package com.xiaomi.mipush.sdk;

public class MiPushMessage {
    private String messageId;
    private String content;
    private String topic;
    private String alias;
    private String userAccount;

    public String getMessageId() {
        return messageId;
    }

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }
}
