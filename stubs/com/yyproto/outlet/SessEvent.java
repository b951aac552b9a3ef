// Stand-in for the unserved YY protocol SDK: channel (session) events, with the fields the code reads.
package com.yyproto.outlet;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class SessEvent {
    /** 频道文字消息 (20003) */
    public static class ETSessOnText {
        public int topSid;
        public int sid;
        public long uid;
        public String nickname = "";
        public String text = "";
        public SparseArray<byte[]> extInfo = new SparseArray<>();
    }

    /** 频道文字开关 (20042): mStatus 2 为禁止 */
    public static class ETSessSetChannelText {
        public int mTopSid;
        public int mSubSid;
        public int mStatus;
    }

    /** 禁止某用户语音/文字 (20041): mType 1 为文字 */
    public static class ETSessDisableVoiceText {
        public int mTopSid;
        public int mSubSid;
        public long mUid;
        public int mType;
        public boolean mDisable;
    }

    /** 用户聊天控制 (20040) */
    public static class ETSessUserChatCtrl {
        public int mTopSid;
        public int mSubSid;
        public long mUid;
        public boolean mDisableAllText;
        public boolean mDisableText;
    }

    /** 子频道信息 (20015) */
    public static class ETGetSubChInfoKeyVal {
        public ChInfoKeyVal[] chInfos = new ChInfoKeyVal[0];
    }

    public static class ChInfoKeyVal {
        public Map<Integer, byte[]> strVal = new HashMap<>();

        public byte[] getStrVal(int key) {
            byte[] v = strVal.get(key);
            return v == null ? new byte[0] : v;
        }
    }

    /** 文字消息发送结果 (20030): reason 0 为成功 */
    public static class ETTextChatSvcResultRes {
        public int topSid;
        public int sid;
        public int reason;

        @Override
        public String toString() {
            return "ETTextChatSvcResultRes{topSid=" + topSid + ", sid=" + sid + ", reason=" + reason + "}";
        }
    }
}
