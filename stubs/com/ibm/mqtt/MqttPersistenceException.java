// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): a failure to keep requests on disk.
package com.ibm.mqtt;

public class MqttPersistenceException extends MqttException {
    public MqttPersistenceException(String message) {
        super(message);
    }
}
