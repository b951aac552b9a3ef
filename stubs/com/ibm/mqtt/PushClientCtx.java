// Stand-in for the unserved IBM WMQTT client (with the push extensions the tree uses): the push connection's timings (seconds) and keep-alive.
package com.ibm.mqtt;

public class PushClientCtx {
    public int eventTimeOut = 60;
    public int selectTimeOut = 300;
    public int dataReadTimeOut = 180;
    public int connectionLostRetryTime = 60;
    public int reconnectWaitTime = 6;
    public short keepAlive = 300;
    public int pushConnectTimeOut = 30;
}
