// Stand-in for the unserved Qiyu customer-service SDK: transfer state of an attachment.
package com.qiyukf.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def, transferring, transferred, fail;

    public int getValue() {
        return ordinal();
    }
}
