/*
 * Holds a user's display name in two string fields, which are written as 16-bit length-prefixed
 * strings. On send, ChatService fills both fields and stores the result under key 1001. On
 * receive, it keeps only nickUtf8.
 */
package com.zaltenex.liveclass.service.chat;

import com.yyproto.base.Marshallable;

public class ChatExtUserNickInfo extends Marshallable {
    public String nick = "";
    public String nickUtf8 = "";

    @Override
    public byte[] marshall() {
        pushString16(nick);
        pushString16(nickUtf8);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] buf) {
        super.unmarshall(buf);

        // Both fields are read back as UTF-8, in the same order marshall wrote them.
        nick = popString16UTF8();
        nickUtf8 = popString16UTF8();
    }

    @Override
    public String toString() {
        return "ChatExtUserNickInfo{" +
                "nick='" + nick + '\'' +
                ", nickUtf8='" + nickUtf8 + '\'' +
                '}';
    }
}
