package com.ibm.mqtt;

import java.nio.channels.SocketChannel;

/**
 * Plain holder for one pending change to a channel's IO interest, built by the caller and read
 * later.
 */
public class IOChangeRequest {
    /**
     * the connection, socket channel, for which the IO operation is to be changed
     */
    public SocketChannel channel;
    /**
     * The type of change request
     */
    public int type;
    /**
     * The operation to change
     */
    public int interestOps;
    /**
     * The context for which to change the IO operation
     */
    public MqttContext context;

    /**
     * Stores all four references as given, with no checks or copies.
     */
    public IOChangeRequest(SocketChannel channel, int type, int interestOps, MqttContext context) {
        this.channel = channel;
        this.type = type;
        this.interestOps = interestOps;
        this.context = context;
    }
}
