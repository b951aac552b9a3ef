// Stand-in for the unserved Qiyu customer-service SDK: listener of the unread message count.
package com.qiyukf.unicorn.api;

public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
