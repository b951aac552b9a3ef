/*
 * Wraps a version number and a list of int-keyed byte payloads. ChatService uses this container as
 * extension slot 8 of a text chat. On send, the list is marshalled, Base64-encoded and attached to
 * the request. On receive, the slot is decoded with the same length type and each entry is
 * dispatched by key.
 */
package com.zaltenex.liveclass.service.chat;

import com.yyproto.base.Marshallable;

import java.util.ArrayList;

/**
 * 聊天扩展信息
 */

public class ChatExtInfo extends Marshallable {
    public int version;
    public ArrayList<KeyValueIntString> keyValues;

    @Override
    public byte[] marshall() {
        // The version written is the constant 3, not the version field. The field is only filled
        // when decoding.
        pushInt(3);
        pushCollection(keyValues, KeyValueIntString.class, ELenType.E_SHORT);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] buf) {
        super.unmarshall(buf);
        version = popInt();
        // The E_SHORT length type matches the one used in marshall, so a list written here reads
        // back in the same shape.
        keyValues = (ArrayList<KeyValueIntString>) popCollection(ArrayList.class, KeyValueIntString.class, ELenType.E_SHORT, "UTF-8");
    }

    @Override
    public String toString() {
        return "ChatExtInfo{" +
                "keyValues=" + keyValues +
                '}';
    }
}
