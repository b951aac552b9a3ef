// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): acknowledges an unsubscribe.
package com.ibm.mqtt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MqttUnsuback extends MqttPacket {

    public MqttUnsuback() {
        super(Mqtt.UNSUBACK);
    }

    @Override
    public void accept(MqttProcessor processor) throws MqttException {
        processor.processUnsuback(this);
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
