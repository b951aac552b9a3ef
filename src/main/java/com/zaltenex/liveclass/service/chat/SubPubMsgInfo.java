/*
 * Decodes a published-message entry, the key 1003 payload in a chat extension. It holds a message
 * type and a nested SubImageMsgInfo, which UserChatInfo uses to raise a message's priority.
 */
package com.zaltenex.liveclass.service.chat;

import com.yyproto.base.Marshallable;

/**
 * 公布消息信息
 */
public class SubPubMsgInfo extends Marshallable {
    public int version;      //版本
    public int msgType;     //扩展信息类型
    public SubImageMsgInfo image;

    @Override
    public void unmarshall(byte[] buf) {
        super.unmarshall(buf);
        msgType = popInt();
        // The nested image is decoded from the bytes that remain after msgType, as a
        // SubImageMsgInfo.
        image = (SubImageMsgInfo) popMarshallable(SubImageMsgInfo.class);
    }

    @Override
    public String toString() {
        return "SubPubMsgInfo{" +
                "version=" + version +
                ", msgType=" + msgType +
                ", image=" + image +
                '}';
    }
}
