// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): what the push connection tells the app.
package com.ibm.mqtt;

public interface MqttSimpleCallback {
    void connectionLost() throws Exception;

    void publishArrived(String topic, byte[] data, int qos, boolean retained) throws Exception;

    void onError(int errno, String errmsg);
}
