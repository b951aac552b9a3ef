// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): receives each packet read from the server.
package com.ibm.mqtt;

public interface MqttProcessor {
    void processConnack(MqttConnack connack) throws MqttException;
    void processPublish(MqttPublish publish) throws MqttException;
    void processPuback(MqttPuback puback) throws MqttException;
    void processPubrec(MqttPubrec pubrec) throws MqttException;
    void processPubrel(MqttPubrel pubrel) throws MqttException;
    void processPubcomp(MqttPubcomp pubcomp) throws MqttException;
    void processSubscribe(MqttSubscribe subscribe) throws MqttException;
    void processSuback(MqttSuback suback) throws MqttException;
    void processUnsubscribe(MqttUnsubscribe unsubscribe) throws MqttException;
    void processUnsuback(MqttUnsuback unsuback) throws MqttException;
    void processPingreq(MqttPingreq pingreq) throws MqttException;
    void processPingresp(MqttPingresp pingresp) throws MqttException;
    void processIsSubsAck(MqttIsSubsAck isSubsAck) throws MqttException;
    boolean isReady();
    void processApplyTokenAck(MqttApplyTokenAck applyTokenAck) throws MqttException;
    void processLogOutAck(MqttLogOutAck logOutAck) throws MqttException;
    void processUnsubackEx(MqttUnsubackEx unsubackEx) throws MqttException;
    void processUnsubscribeEx(MqttUnsubscribeEx unsubscribeEx) throws MqttException;
    void processSubackEx(MqttSubackEx subackEx) throws MqttException;
    void processSubscribeEx(MqttSubscribeEx subscribeEx) throws MqttException;
}
