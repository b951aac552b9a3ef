// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): asks the server for a push token.
package com.ibm.mqtt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MqttApplyToken extends MqttPacket {

    public MqttApplyToken() {
        super(Mqtt.APPLYTOKEN);
    }

    @Override
    public void accept(MqttProcessor processor) throws MqttException {
        throw new MqttException("MqttApplyToken is sent, never received");
    }
}
