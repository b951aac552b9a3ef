/*
 * Pairs an int key with a raw byte payload, and ChatExtInfo carries a list of these pairs. Both
 * unmarshall overloads share readFields, so a byte array and a ByteBuffer decode the same way, as
 * the key followed by the payload.
 */
package com.zaltenex.liveclass.service.chat;

import com.yyproto.base.Marshallable;

import java.nio.ByteBuffer;

public class KeyValueIntString extends Marshallable {
    public int key;
    public byte[] value;

    @Override
    public byte[] marshall() {
        pushInt(key);
        pushBytes(value);
        return super.marshall();
    }

    /**
     * The read order of key then value must mirror the push order in marshall.
     */
    private void readFields() {
        key = popInt();
        value = popBytes();
    }

    @Override
    public void unmarshall(byte[] buf) {
        super.unmarshall(buf);
        readFields();
    }

    @Override
    public void marshall(ByteBuffer buf) {
        super.marshall(buf);
        pushInt(key);
        pushBytes(value);
    }

    @Override
    public void unmarshall(ByteBuffer buf) {
        super.unmarshall(buf);
        readFields();
    }

    @Override
    public String toString() {
        // The value is an array, so it prints as the array's identity string, not its bytes.
        return "KeyValueIntString{" +
                "key=" + key +
                ", value='" + value + '\'' +
                '}';
    }
}
