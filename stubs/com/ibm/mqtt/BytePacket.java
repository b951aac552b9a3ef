// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): a packet waiting to be written: its bytes, when it times out, and whether it waits for the connection.
package com.ibm.mqtt;

import java.nio.ByteBuffer;

public class BytePacket {
    public final ByteBuffer buffer;
    public final long expireTime;
    public final boolean needCache;

    public BytePacket(ByteBuffer buffer, int timeOutSeconds, boolean needCache) {
        this.buffer = buffer;
        this.expireTime = System.currentTimeMillis() + timeOutSeconds * 1000L;
        this.needCache = needCache;
    }
}
