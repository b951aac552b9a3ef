// Stand-in for the unserved Qiyu customer-service SDK: direction of a message.
package com.qiyukf.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out, In
}
