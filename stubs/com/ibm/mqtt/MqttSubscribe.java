// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): subscribes to topics.
package com.ibm.mqtt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MqttSubscribe extends MqttPacket {
    public String[] topics;

    public MqttSubscribe() {
        super(Mqtt.SUBSCRIBE);
    }

    @Override
    public void accept(MqttProcessor processor) throws MqttException {
        processor.processSubscribe(this);
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeShort((int) getMessageId());
        // Count first and no QoS byte per topic, unlike MQTT 3.1, which puts one after each topic.
        out.writeShort(topics == null ? 0 : topics.length);
        if (topics != null) {
            for (String t : topics) {
                writeString(out, t);
            }
        }
    }

    @Override
    protected void readBody(DataInputStream in) throws IOException {
        setMessageId(in.readUnsignedShort());
        topics = new String[in.readUnsignedShort()];
        for (int i = 0; i < topics.length; i++) {
            topics[i] = readString(in);
        }
    }
}
