// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): answer to a logout: its result (0 is done) and user.
package com.ibm.mqtt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MqttLogOutAck extends MqttPacket {
    private int result;
    private long uid;

    public MqttLogOutAck() {
        super(Mqtt.LOGOUTACK);
    }

    public int getResult() {
        return result;
    }

    public long getUid() {
        return uid;
    }

    @Override
    public void accept(MqttProcessor processor) throws MqttException {
        processor.processLogOutAck(this);
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        out.writeInt(result);
        out.writeLong(uid);
    }

    @Override
    protected void readBody(DataInputStream in) throws IOException {
        result = in.readInt();
        uid = in.readLong();
    }
}
