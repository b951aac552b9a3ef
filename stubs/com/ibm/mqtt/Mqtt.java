// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): the packet types and the parser of a packet read from the server.
// The push extensions (101 and up) are this stand-in's numbering.
package com.ibm.mqtt;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public final class Mqtt {
    public static final short CONNECT = 1;
    public static final short CONNACK = 2;
    public static final short PUBLISH = 3;
    public static final short PUBACK = 4;
    public static final short PUBREC = 5;
    public static final short PUBREL = 6;
    public static final short PUBCOMP = 7;
    public static final short SUBSCRIBE = 8;
    public static final short SUBACK = 9;
    public static final short UNSUBSCRIBE = 10;
    public static final short UNSUBACK = 11;
    public static final short PINGREQ = 12;
    public static final short PINGRESP = 13;
    public static final short APPLYTOKEN = 101;
    public static final short APPLYTOKENACK = 102;
    public static final short LOGOUT = 103;
    public static final short LOGOUTACK = 104;
    public static final short SUBSCRIBEEX = 105;
    public static final short SUBACKEX = 106;
    public static final short UNSUBSCRIBEEX = 107;
    public static final short UNSUBACKEX = 108;
    public static final short ISSUBSACK = 109;

    private Mqtt() {
    }

    /** The packet of the given type whose body starts after prefixLength bytes of header. */
    public static MqttPacket parse(byte[] packet, int prefixLength, short type) throws MqttException {
        MqttPacket p;
        switch (type) {
            case CONNECT:
                p = new MqttConnect();
                break;
            case CONNACK:
                p = new MqttConnack();
                break;
            case PUBLISH:
                p = new MqttPublish();
                break;
            case PUBACK:
                p = new MqttPuback();
                break;
            case PUBREC:
                p = new MqttPubrec();
                break;
            case PUBREL:
                p = new MqttPubrel();
                break;
            case PUBCOMP:
                p = new MqttPubcomp();
                break;
            case SUBSCRIBE:
                p = new MqttSubscribe();
                break;
            case SUBACK:
                p = new MqttSuback();
                break;
            case UNSUBSCRIBE:
                p = new MqttUnsubscribe();
                break;
            case UNSUBACK:
                p = new MqttUnsuback();
                break;
            case PINGREQ:
                p = new MqttPingreq();
                break;
            case PINGRESP:
                p = new MqttPingresp();
                break;
            case APPLYTOKEN:
                p = new MqttApplyToken();
                break;
            case APPLYTOKENACK:
                p = new MqttApplyTokenAck();
                break;
            case LOGOUT:
                p = new MqttLogOut();
                break;
            case LOGOUTACK:
                p = new MqttLogOutAck();
                break;
            case SUBSCRIBEEX:
                p = new MqttSubscribeEx();
                break;
            case SUBACKEX:
                p = new MqttSubackEx();
                break;
            case UNSUBSCRIBEEX:
                p = new MqttUnsubscribeEx();
                break;
            case UNSUBACKEX:
                p = new MqttUnsubackEx();
                break;
            case ISSUBSACK:
                p = new MqttIsSubsAck();
                break;
            // MQTT assigns type 14 to DISCONNECT, but this parser has no case for it, so such a
            // packet reaches this throw.
            default:
                throw new MqttException("unknown packet type " + type);
        }
        try {
            p.readBody(new DataInputStream(new ByteArrayInputStream(packet, prefixLength, packet.length - prefixLength)));
        } catch (IOException e) {
            throw new MqttException("bad packet of type " + type + ": " + e);
        }
        return p;
    }
}
