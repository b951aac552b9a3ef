/*
 * Decodes a user's medal counts: four 16-bit values read in a fixed order after the base class
 * takes the buffer. It only decodes. ChatService builds it from the extension entry with key 1002
 * and attaches it to a UserChatInfo.
 */
package com.zaltenex.liveclass.service.chat;

import com.yyproto.base.Marshallable;

/**
 * 勋章数据结构
 */

public class ChatEXTUserMedalInfo extends Marshallable {
    public short cuteCount;
    public short excellentCount;
    public short attentive;
    public short micTested;

    @Override
    public void unmarshall(byte[] buf) {
        super.unmarshall(buf);

        // Fields are popped in wire order: cute, excellent, attentive, mic tested. Reordering
        // these lines would shift every value by one slot.
        cuteCount = popShort();
        excellentCount = popShort();
        attentive = popShort();
        micTested = popShort();
    }

    @Override
    public String toString() {
        return "ChatEXTUserMedalInfo{" +
                "cute_count=" + cuteCount +
                ", excellent_count=" + excellentCount +
                ", attentive=" + attentive +
                ", mic_tested=" + micTested +
                '}';
    }
}
