// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): the push client over the in-tree PushNioClient, on its own thread.
package com.ibm.mqtt;

import java.io.IOException;

public class MqttClient implements IMqttClient {

    private final PushNioClient client;

    private MqttClient(PushNioClient client) {
        this.client = client;
    }

    /** A client of the server "tcp://host@port" keeping its files in workDir; its thread starts at once. */
    public static IMqttClient createMqttClient(String serverUrl, String workDir, MqttSimpleCallback callback) throws MqttException {
        String address = serverUrl.startsWith("tcp://") ? serverUrl.substring(6) : serverUrl;
        int at = address.lastIndexOf('@');
        if (at < 0) {
            throw new MqttException("no port in " + serverUrl);
        }
        try {
            PushNioClient client = new PushNioClient(address.substring(0, at), Integer.parseInt(address.substring(at + 1)));
            client.init(workDir, callback);
            new Thread(client, "push-client").start();
            return new MqttClient(client);
        } catch (IOException | NumberFormatException e) {
            throw new MqttException("cannot open " + serverUrl + ": " + e);
        }
    }

    @Override
    public void setTrace(ILogger logger) {
        Trace.setLogger(logger);
    }

    @Override
    public void connect(MqttContext context, short keepAlive) throws MqttException {
        if (client.connect(context, keepAlive) != 0) {
            throw new MqttException("connect refused for uid " + context.getYYUid());
        }
    }

    @Override
    public void subscribe(long uid, String appId, String[] topics) {
        client.subscribe(uid, appId, topics);
    }

    @Override
    public void unsubscribe(long uid, String appId, String[] topics) {
        client.unsubscribe(uid, appId, topics);
    }

    @Override
    public void unregister(long uid, String appId, byte platform) {
        MqttContext context = new MqttContext();
        context.setYYUid(uid);
        context.setAppId(appId);
        context.setPlatform(platform);
        client.unregister(context);
    }

    @Override
    public void ping() {
        client.sendPacket(new MqttPingreq().toBytes(), true, false);
    }

    @Override
    public void disconnect() {
        client.disconnect();
    }

    @Override
    public void terminate() {
        client.stop();
    }
}
