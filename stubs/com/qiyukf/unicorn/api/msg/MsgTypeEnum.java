// Stand-in for the unserved Qiyu customer-service SDK: kind of a message; its code is the ordinal.
package com.qiyukf.unicorn.api.msg;

public enum MsgTypeEnum {
    text, image, video, notification, custom
}
