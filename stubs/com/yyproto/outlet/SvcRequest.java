// Stand-in for the unserved YY protocol SDK: service requests (text chat).
package com.yyproto.outlet;

import android.util.SparseArray;

import com.yyproto.base.ProtoReq;

public class SvcRequest {
    /** 发送频道文字消息 */
    public static class SvcTextChatReq extends ProtoReq {
        public final int appId;
        public final int topSid;
        public final int subSid;
        public final int chatType;
        public final String text;
        public final SparseArray<byte[]> extInfo = new SparseArray<>();
        public String ctx = "";

        public SvcTextChatReq(int appId, int topSid, int subSid, int chatType, String text) {
            this.appId = appId;
            this.topSid = topSid;
            this.subSid = subSid;
            this.chatType = chatType;
            this.text = text;
        }

        public void setExtInfo(int key, byte[] value) {
            extInfo.put(key, value);
        }

        public void setCtx(String ctx) {
            this.ctx = ctx;
        }
    }
}
