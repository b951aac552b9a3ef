// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): answers whether a subscription stands.
package com.ibm.mqtt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MqttIsSubsAck extends MqttPacket {

    public MqttIsSubsAck() {
        super(Mqtt.ISSUBSACK);
    }

    @Override
    public void accept(MqttProcessor processor) throws MqttException {
        processor.processIsSubsAck(this);
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeShort((int) getMessageId());
    }

    @Override
    protected void readBody(DataInputStream in) throws IOException {
        setMessageId(in.readUnsignedShort());
    }
}
