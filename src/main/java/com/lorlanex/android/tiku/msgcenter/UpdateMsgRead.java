package com.lorlanex.android.tiku.msgcenter;

/**
 * 提供外部对已读消息进行更新
 */
public interface UpdateMsgRead {

    /**
     * 更新到已读消息
     */
    void markMsgsRead();
}
