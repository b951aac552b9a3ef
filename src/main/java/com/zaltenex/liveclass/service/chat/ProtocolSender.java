package com.zaltenex.liveclass.service.chat;

import com.yyproto.base.ProtoReq;

/**
 * 协议发送器
 */
public interface ProtocolSender {
    /**
     * 发送协议
     *
     * @param request 发送的协议数据
     */
    void send(ProtoReq request);
}
