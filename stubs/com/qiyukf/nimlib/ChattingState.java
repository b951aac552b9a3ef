// Stand-in for the unserved Qiyu customer-service SDK: which conversation is on screen (none noted here, so every received message counts).
package com.qiyukf.nimlib;

public final class ChattingState {
    private static String chattingSession;

    public static String getChattingSession() { return chattingSession; }
}
