// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): a message on a topic.
package com.ibm.mqtt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MqttPublish extends MqttPacket {
    public String topicName;
    private byte[] payload = new byte[0];

    public MqttPublish() {
        super(Mqtt.PUBLISH);
    }

    public byte[] getPayload() {
        return payload;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public void accept(MqttProcessor processor) throws MqttException {
        processor.processPublish(this);
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        writeString(out, topicName);
        // Always written here, while MQTT 3.1 carries a publish's message id only at QoS 1 or 2.
        out.writeShort((int) getMessageId());
        out.write(payload);
    }

    @Override
    protected void readBody(DataInputStream in) throws IOException {
        topicName = readString(in);
        setMessageId(in.readUnsignedShort());
        payload = new byte[in.available()];
        in.readFully(payload);
    }
}
