/*
 * Decodes framed packets from the client's socket bytes and reacts to each one. processBytes
 * splits the input into whole packets, keeps a trailing incomplete one in partialPacket to prefix
 * the next call, and has Mqtt.parse build a packet object whose accept calls back the matching
 * process method here. An incoming publish waits in pendingPublishes after a PUBREC is sent, and
 * is delivered to the client only when the matching PUBREL arrives, followed by a PUBCOMP.
 * Connection, token and logout acknowledgements update state on the PushNioClient given at
 * construction; the other packet types are only traced.
 */
package com.ibm.mqtt;

import java.util.Hashtable;

/**
 * <p>
 * This class, upon receiving a notification from the PushNioClient thread, processes
 * the information now available in the socket and either stores it, or sends messages
 * to interested listeners.
 * </p>
 */
public class MqttProtocolHandler implements MqttProcessor {
    /**
     * 已发送PUBREC、等待PUBREL的消息
     */
    private Hashtable pendingPublishes = new Hashtable();
    /**
     * Null when built through the private constructor or when given null; every handler that sends
     * a packet or updates client state checks it first.
     */
    private PushNioClient client = null;
    /**
     * 上次未收完整的包字节，与下次收到的数据拼接
     */
    private byte[] partialPacket = null;

    private MqttProtocolHandler() {
    }

    MqttProtocolHandler(PushNioClient client) {
        this.client = client;
    }

    /**
     * 连接断开时丢弃未收完整的包，新连接不与旧连接的字节拼接
     */
    void clearPartialPacket() {
        partialPacket = null;
    }

    /**
     * Process the socket's byte stream. This is the heart of MQTT message processing.
     *
     * @param data 收到的包数据
     * @param size 收到的包大小
     * @return 包小于4字节时返回-1，否则返回0
     */
    public int processBytes(byte[] data, int size) {
        // Leftover bytes from the previous call go in front of the new data, so a packet split
        // across reads is parsed whole; clearing partialPacket here means it is refilled only if
        // this input again ends mid-packet.
        if (partialPacket != null) {
            byte[] joined = new byte[partialPacket.length + size];
            System.arraycopy(partialPacket, 0, joined, 0, partialPacket.length);
            System.arraycopy(data, 0, joined, partialPacket.length, size);
            data = joined;
            size = joined.length;
            partialPacket = null;
        }
        if (size < 4) {
            Trace.log(3, "packet less than 4 bytes.");
            return -1;
        }

        int offset = 0;
        // 包字节临时缓存区，存储一个整包的字节序列
        byte[] packet = null;

        // 包的剩余长度，即包变长头部后的数据长度
        int dataLength = 0;
        // 包头长度，固定头部+变长头部
        int prefixLength = 0;
        // 包长度，包头+包体
        int packetLength = 0;

        // 变长头部的缓存区
        byte[] varHeaderBuffer = new byte[7];

        // Each pass decodes one packet at offset: three leading bytes, then a remaining-length
        // field, then the body, after which offset moves past the whole packet.
        while (offset < size) {
            // Fewer than three bytes cannot hold the leading header, so the loop stops and those
            // bytes are not parsed.
            if (size - offset < 3) {
                Trace.log(3, "packet header incomplete, remain:" + (size - offset));
                break;
            }
            // 拷贝固定包头部到缓存区
            System.arraycopy(data, offset, varHeaderBuffer, 0, 3);
            // 截取的缓存区偏移
            int varHeaderBufferOffset = 3;
            // 变长头部的数据长度
            int varLength = 0;
            // 变长头部当前字节的权值
            int multiplier = 1;
            // 变长头部是否读取完整
            boolean lengthComplete = false;
            // Decodes the remaining length seven bits per byte, lowest group first, while a set
            // high bit says another byte follows; the seven-byte buffer allows at most four length
            // bytes. Example: bytes 0xC1 0x02 give 0x41*1 + 0x02*128 = 65 + 256 = 321, and the
            // buffer offset ends at 5.
            while (offset + varHeaderBufferOffset < size
                    && varHeaderBufferOffset < varHeaderBuffer.length) {
                // 每次读取变长头部的一个字节
                byte b = data[offset + varHeaderBufferOffset];
                varHeaderBuffer[varHeaderBufferOffset] = b;
                // 变长头部的最后一个字节时，最高位是0，否则，最高位是1
                varLength += (b & 0x7f) * multiplier;
                multiplier *= 128;
                varHeaderBufferOffset++;
                if ((b & 0x80) == 0) {
                    lengthComplete = true;
                    break;
                }
            }
            // Reached when the data ends before a length byte with a clear high bit, or after four
            // length bytes that all have it set; the rest of this input is left unparsed.
            if (!lengthComplete) {
                Trace.log(3, "packet length header invalid or incomplete.");
                break;
            }
            // 变长头部的字节总长度
            int varHeaderLength = varHeaderBufferOffset;
            dataLength = varLength;
            prefixLength = varHeaderLength;
            // Continuing the example, prefixLength 5 and dataLength 321 give a packet of 326
            // bytes, which is also how far offset advances.
            packetLength = dataLength + varHeaderLength;
            // A truncated body stops the loop instead of parsing a partial packet; the leftover
            // bytes are kept and joined to the next call's input.
            if ((size - (offset + varHeaderLength)) < dataLength) {
                Trace.log(3, "packet lost, will:" + dataLength +
                        ", real:" + (size - (offset + varHeaderLength)));
                partialPacket = new byte[size - offset];
                System.arraycopy(data, offset, partialPacket, 0, size - offset);
                break;
            } else {
                // Header bytes from the buffer followed by the body form one contiguous array, so
                // Mqtt.parse finds the body starting at prefixLength.
                packet = new byte[packetLength];
                for (int i = 0; i < varHeaderLength; i++) {
                    packet[i] = varHeaderBuffer[i];
                }
                System.arraycopy(data, offset + varHeaderLength, packet, varHeaderLength, dataLength);
                // 获得MQTT消息类型
                int typeCode = (packet[0] << 8) + packet[1];
                // The first two bytes form a 16-bit type code, for example 0x01 then 0x02 give
                // 258; the short cast keeps the low 16 bits.
                short packetType = (short) typeCode;
                try {
                    // accept dispatches back to the process method for the parsed type; a parse or
                    // handler failure is traced and skipped, and the loop still moves on to the
                    // next packet.
                    MqttPacket mqttPacket = Mqtt.parse(packet, prefixLength, packetType);
                    mqttPacket.accept(this);
                } catch (MqttException me) {
                    // 接收到不合法的输入，放弃本次处理
                    Trace.log(4, me.getMessage() + " " + me.getLocalizedMessage() + " " + me.toString());
                }
            }
            offset += packetLength;
        }

        return 0;
    }

    @Override
    public void processConnack(MqttConnack connack) throws MqttException {
        Trace.log(1, "process MqttConnack");
        // A new connection acknowledgement discards publishes still waiting for their PUBREL.
        if (pendingPublishes != null)
            pendingPublishes.clear();

        if (client != null) {
            // Return code 0 marks the client connected; any other code sets it back to connecting.
            if (connack.returnCode == 0) {
                Trace.log(2, "connect ack success.");
                client.setPushState(PushNioClient.PUSHCONN_STATE.CONNECTED);
            } else {
                Trace.log(4, "connect ack error:" + (int) connack.returnCode);
                client.setPushState(PushNioClient.PUSHCONN_STATE.CONNECTING);
            }
        }
    }

    @Override
    public void processPublish(MqttPublish publish) throws MqttException {
        Trace.log(1, "process MqttPublish");
        // Stored under the decimal string of the message id so processPubrel can find it; a
        // repeated id replaces the earlier publish. The payload is not delivered yet, since the
        // PUBREC below only acknowledges receipt.
        if (pendingPublishes != null)
            pendingPublishes.put(Long.toString(publish.getMessageId()), publish);

        if (client != null) {
            MqttPubrec pubrec = new MqttPubrec();
            pubrec.setMessageId(publish.getMessageId());
            client.sendPacket(pubrec.toBytes(), true, true);
        }
    }

    @Override
    public void processPuback(MqttPuback puback) throws MqttException {
        Trace.log(1, "process MqttPuback");
    }

    @Override
    public void processPubrec(MqttPubrec pubrec) throws MqttException {
        Trace.log(1, "process MqttPubrec");
    }

    @Override
    public void processPubrel(MqttPubrel pubrel) throws MqttException {
        Trace.log(1, "process MqttPubrel");
        // The id is looked up in string form, matching the key used in processPublish.
        Long mid = pubrel.getMessageId();
        if (pendingPublishes != null) {
            if (client != null) {
                MqttPublish pending = (MqttPublish) pendingPublishes.get(mid.toString());
                // Delivery happens only here and at most once per stored publish, because the
                // entry is removed right after.
                if (pending != null)
                    client.deliverMessage(pending.topicName, pending.getPayload());
                pendingPublishes.remove(mid.toString());

                // The PUBCOMP goes out whether or not a stored publish matched this id.
                MqttPubcomp pubcomp = new MqttPubcomp();
                pubcomp.setMessageId(mid.longValue());
                client.sendPacket(pubcomp.toBytes(), true, true);
            }
        }
    }

    @Override
    public void processPubcomp(MqttPubcomp pubcomp) throws MqttException {
        Trace.log(1, "process MqttPubcomp");
    }

    @Override
    public void processSubscribe(MqttSubscribe subscribe) throws MqttException {
        Trace.log(1, "process MqttSubscribe");
    }

    @Override
    public void processSuback(MqttSuback suback) throws MqttException {
        Trace.log(1, "process MqttSuback");
    }

    @Override
    public void processUnsubscribe(MqttUnsubscribe unsubscribe) throws MqttException {
        Trace.log(1, "process MqttUnsubscribe");
    }

    @Override
    public void processUnsuback(MqttUnsuback unsuback) throws MqttException {
        Trace.log(1, "process MqttUnsuback");
    }

    @Override
    public void processPingreq(MqttPingreq pingreq) throws MqttException {
        Trace.log(1, "process MqttPingreq");
    }

    @Override
    public void processPingresp(MqttPingresp pingresp) throws MqttException {
        Trace.log(1, "process MqttPingresp");
    }

    @Override
    public void processIsSubsAck(MqttIsSubsAck isSubsAck) throws MqttException {
        Trace.log(1, "process MqttIsSubsAck");
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
	public void processApplyTokenAck(MqttApplyTokenAck applyTokenAck) throws MqttException {
        Trace.log(1, "process MqttApplyTokenAck");
        if (client != null)
            client.setToken(applyTokenAck.getToken());
    }

	@Override
	public void processLogOutAck(MqttLogOutAck logOutAck) throws MqttException {
        Trace.log(1, "process MqttLogOutAck");
        if (client != null) {
        	// A nonzero result reports error 10006 and keeps the persisted logout request; only a
        	// zero result removes the request for the acknowledged user id.
        	if (logOutAck.getResult() != 0) {
        		// logout error
        		// 返回错误信息，通知UI错误
        		client.notifyError(10006, "logout error");
        		return;
        	}
        	long uid = logOutAck.getUid();
        	client.removePersistedRequest(uid);
        }
	}

	@Override
	public void processUnsubackEx(MqttUnsubackEx unsubackEx) throws MqttException {
        Trace.log(1, "process MqttUnsubackEx");
	}

	@Override
	public void processUnsubscribeEx(MqttUnsubscribeEx unsubscribeEx) throws MqttException {
        Trace.log(1, "process MqttUnsubscribeEx");
	}

	@Override
	public void processSubackEx(MqttSubackEx subackEx) throws MqttException {
        Trace.log(1, "process MqttSubackEx");
	}

	@Override
	public void processSubscribeEx(MqttSubscribeEx subscribeEx) throws MqttException {
        Trace.log(1, "process MqttSubscribeEx");
	}
}
