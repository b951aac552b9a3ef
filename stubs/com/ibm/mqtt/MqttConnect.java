// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): connects a user with the push token: protocol, flags, keep-alive, then the user's context.
package com.ibm.mqtt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MqttConnect extends MqttPacket {
    public boolean cleanSession;
    public boolean willFlag;
    public short keepAlive;
    public boolean willRetain;
    public MqttContext context;

    public MqttConnect() {
        super(Mqtt.CONNECT);
    }

    @Override
    public void accept(MqttProcessor processor) throws MqttException {
        throw new MqttException("MqttConnect is sent, never received");
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        writeString(out, "MQIsdp");
        out.writeByte(3);
        out.writeByte((cleanSession ? 2 : 0) | (willFlag ? 4 : 0) | (willRetain ? 32 : 0));
        out.writeShort(keepAlive);
        writeString(out, context.getToken());
        out.writeLong(context.getYYUid());
        writeString(out, context.getAppId());
        out.writeByte(context.getPlatform());
        writeString(out, context.getDeviceId());
        writeString(out, context.getAppVersion());
    }
}
