// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): unsubscribes a user (token, app, uid) from topics.
package com.ibm.mqtt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MqttUnsubscribeEx extends MqttPacket {
    public String token;
    public String appId;
    public long uid;
    public String[] topics;

    public MqttUnsubscribeEx() {
        super(Mqtt.UNSUBSCRIBEEX);
    }

    @Override
    public void accept(MqttProcessor processor) throws MqttException {
        processor.processUnsubscribeEx(this);
    }

    @Override
    protected void writeBody(DataOutputStream out) throws IOException {
        writeString(out, token);
        writeString(out, appId);
        out.writeLong(uid);
        out.writeShort((int) getMessageId());
        out.writeShort(topics == null ? 0 : topics.length);
        if (topics != null) {
            for (String t : topics) {
                writeString(out, t);
            }
        }
    }

    @Override
    protected void readBody(DataInputStream in) throws IOException {
        token = readString(in);
        appId = readString(in);
        uid = in.readLong();
        setMessageId(in.readUnsignedShort());
        topics = new String[in.readUnsignedShort()];
        for (int i = 0; i < topics.length; i++) {
            topics[i] = readString(in);
        }
    }
}
