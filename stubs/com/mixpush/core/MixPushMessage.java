// Stand-in for the unserved mixpush library: a push message (payload and the platform it came from).
package com.mixpush.core;

public class MixPushMessage {
    private String payload;
    private String platform;

    public String getPayload() {
        return payload;
    }

    public String getPlatform() {
        return platform;
    }
}
