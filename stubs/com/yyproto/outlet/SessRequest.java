// Stand-in for the unserved YY protocol SDK: channel (session) requests.
package com.yyproto.outlet;

import com.yyproto.base.ProtoReq;

public class SessRequest {
    /** 查询用户在频道内的聊天权限 */
    public static class SessUserChatCtrlReq extends ProtoReq {
        public final int uid;
        public final int topSid;
        public final int subSid;

        public SessUserChatCtrlReq(int uid, int topSid, int subSid) {
            this.uid = uid;
            this.topSid = topSid;
            this.subSid = subSid;
        }
    }
}
