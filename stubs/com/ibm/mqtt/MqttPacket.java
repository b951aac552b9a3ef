// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): one packet. On the wire: the type (2 bytes, big-endian), a flags
// byte, the remaining length (7 bits a byte, least significant first, high bit = more follows), then the body.
package com.ibm.mqtt;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class MqttPacket implements java.io.Serializable {
    private final short type;
    private long messageId;

    protected MqttPacket(short type) {
        this.type = type;
    }

    public short getType() {
        return type;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    public abstract void accept(MqttProcessor processor) throws MqttException;

    /** Writes the body (after the length). */
    protected void writeBody(DataOutputStream out) throws IOException {
    }

    /** Reads the body written by writeBody. */
    protected void readBody(DataInputStream in) throws IOException {
    }

    public byte[] toBytes() {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            writeBody(new DataOutputStream(body));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(type >> 8 & 0xff);
            out.write(type & 0xff);
            // The flags byte is always 0 in this stub, so no packet carries the DUP, QoS or RETAIN
            // bits, which the IBM client sets in the header of the packets it sends.
            out.write(0);
            int length = body.size();
            do {
                int b = length % 128;
                length /= 128;
                out.write(length > 0 ? b | 0x80 : b);
            } while (length > 0);
            body.writeTo(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static void writeString(DataOutputStream out, String s) throws IOException {
        out.writeUTF(s == null ? "" : s);
    }

    static String readString(DataInputStream in) throws IOException {
        return in.readUTF();
    }
}
