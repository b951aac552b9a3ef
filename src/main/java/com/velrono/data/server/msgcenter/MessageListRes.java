/*
 * Response wrapper exposing the messages as a public list field.
 */
package com.velrono.data.server.msgcenter;

import com.lorlanex.android.platform.server.BaseRes;

import java.util.List;

public class MessageListRes extends BaseRes {
    public List<HQMessage> data;
}
