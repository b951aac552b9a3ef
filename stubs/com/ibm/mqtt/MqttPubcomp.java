// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): publish complete.
package com.ibm.mqtt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MqttPubcomp extends MqttPacket {

    public MqttPubcomp() {
        super(Mqtt.PUBCOMP);
    }

    @Override
    public void accept(MqttProcessor processor) throws MqttException {
        processor.processPubcomp(this);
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
