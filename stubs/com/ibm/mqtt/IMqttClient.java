// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): the push client the app drives.
package com.ibm.mqtt;

public interface IMqttClient {
    void setTrace(ILogger logger);

    /** Connects the user of the context, with the keep-alive in seconds. */
    void connect(MqttContext context, short keepAlive) throws MqttException;

    void subscribe(long uid, String appId, String[] topics) throws MqttException;

    void unsubscribe(long uid, String appId, String[] topics) throws MqttException;

    /** Takes the user off push (kept on disk until the server answers). */
    void unregister(long uid, String appId, byte platform);

    void ping() throws MqttException;

    void disconnect() throws MqttPersistenceException;

    /** Stops the client's thread. */
    void terminate();
}
