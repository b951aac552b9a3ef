// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): publish received (first answer to a publish).
package com.ibm.mqtt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MqttPubrec extends MqttPacket {

    public MqttPubrec() {
        super(Mqtt.PUBREC);
    }

    @Override
    public void accept(MqttProcessor processor) throws MqttException {
        processor.processPubrec(this);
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
