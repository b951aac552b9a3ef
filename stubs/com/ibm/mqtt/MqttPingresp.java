// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): answer to a ping.
package com.ibm.mqtt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MqttPingresp extends MqttPacket {

    public MqttPingresp() {
        super(Mqtt.PINGRESP);
    }

    @Override
    public void accept(MqttProcessor processor) throws MqttException {
        processor.processPingresp(this);
    }
}
