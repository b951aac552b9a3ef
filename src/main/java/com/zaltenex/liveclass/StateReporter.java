/*
 * Forwards step reports to one static reporter and stamps each with the sid, subSid and uid last
 * set; set those before reporting, since they start at zero.
 */
package com.zaltenex.liveclass;

/**
 * 进入课堂各步骤的状态上报; 默认的上报者写日志
 */
public class StateReporter {
    public interface Reporter {
        void report(String state, boolean success, int code, String msg, long sid, long subSid, long uid);
    }

    public static class DefaultStateReporter implements Reporter {
        @Override
        public void report(String state, boolean success, int code, String msg, long sid, long subSid, long uid) {
            CLog.info("StateReporter", state + " success=" + success + " code=" + code + " " + msg
                    + " sid=" + sid + " subSid=" + subSid + " uid=" + uid);
        }
    }

    private static Reporter reporter = new DefaultStateReporter();
    private static long sid;
    private static long subSid;
    private static long uid;
    private static boolean chatReported = false;

    public static void setReporter(Reporter r) {
        reporter = r;
        // A new reporter gets its own first-chat report, so the once-only flag is reset here.
        chatReported = false;
    }

    public static void setSid(long s) {
        sid = s;
    }

    public static void setSubSid(long s) {
        subSid = s;
    }

    public static void setUid(long u) {
        uid = u;
    }

    public static void report(String state, boolean success, int code, String msg) {
        // With a null reporter, the report is dropped.
        if (reporter != null) {
            reporter.report(state, success, code, msg, sid, subSid, uid);
        }
    }

    /**
     * 第一次发言时上报一次
     */
    public static void reportChat() {
        if (!chatReported) {
            // The flag is set before reporting, so even a dropped report counts and later chats
            // send nothing.
            chatReported = true;
            report("HQ_CLASS_CHAT", true, 0, "");
        }
    }
}
