// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): a protocol or connection failure.
package com.ibm.mqtt;

public class MqttException extends Exception {
    public MqttException(String message) {
        super(message);
    }
}
