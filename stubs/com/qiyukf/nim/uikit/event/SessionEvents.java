// Stand-in for the unserved Qiyu customer-service SDK: events of a conversation.
package com.qiyukf.nim.uikit.event;

public final class SessionEvents {
    public interface Callback {
    }
}
