package com.velrono.data.server.msgcenter;

public class HQMessage {
}
