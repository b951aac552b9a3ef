// Stand-in for the unserved Qiyu customer-service SDK: whether quick replies are on, and how often they are asked for.
package com.qiyukf.unicorn.model;

public class QuickReplySetting {
    private boolean enabled;
    private float interval;

    public boolean isEnabled() {
        return enabled;
    }

    public float getInterval() {
        return interval;
    }
}
