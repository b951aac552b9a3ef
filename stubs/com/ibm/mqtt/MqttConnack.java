// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): answer to a connect; 0 is accepted.
package com.ibm.mqtt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MqttConnack extends MqttPacket {
    public byte returnCode;

    public MqttConnack() {
        super(Mqtt.CONNACK);
    }

    @Override
    public void accept(MqttProcessor processor) throws MqttException {
        processor.processConnack(this);
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeByte(returnCode);
    }

    @Override
    protected void readBody(DataInputStream in) throws IOException {
        returnCode = in.readByte();
    }
}
