// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): keep-alive ping.
package com.ibm.mqtt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MqttPingreq extends MqttPacket {

    public MqttPingreq() {
        super(Mqtt.PINGREQ);
    }

    @Override
    public void accept(MqttProcessor processor) throws MqttException {
        processor.processPingreq(this);
    }
}
