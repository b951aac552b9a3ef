// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): the push token the server gave.
package com.ibm.mqtt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MqttApplyTokenAck extends MqttPacket {
    private String token = "";

    public MqttApplyTokenAck() {
        super(Mqtt.APPLYTOKENACK);
    }

    public String getToken() {
        return token;
    }

    @Override
    public void accept(MqttProcessor processor) throws MqttException {
        processor.processApplyTokenAck(this);
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        writeString(out, token);
    }

    @Override
    protected void readBody(DataInputStream in) throws IOException {
        token = readString(in);
    }
}
