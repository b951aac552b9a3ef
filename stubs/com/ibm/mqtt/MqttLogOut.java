// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): takes a user (uid, app, platform) off push; kept on disk until the server answers.
package com.ibm.mqtt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MqttLogOut extends MqttPacket {
    private Long uid;
    private String appId;
    private byte platform;

    public MqttLogOut() {
        super(Mqtt.LOGOUT);
    }

    public Long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public byte getPlatform() {
        return platform;
    }

    public void setPlatform(byte platform) {
        this.platform = platform;
    }

    @Override
    public void accept(MqttProcessor processor) throws MqttException {
        throw new MqttException("MqttLogOut is sent, never received");
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeLong(uid == null ? 0 : uid);
        writeString(out, appId);
        out.writeByte(platform);
    }

    @Override
    protected void readBody(DataInputStream in) throws IOException {
        uid = in.readLong();
        appId = readString(in);
        platform = in.readByte();
    }
}
