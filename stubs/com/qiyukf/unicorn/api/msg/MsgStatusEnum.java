// Stand-in for the unserved Qiyu customer-service SDK: state of a message (draft: a card not sent yet).
package com.qiyukf.unicorn.api.msg;

public enum MsgStatusEnum {
    draft, success, fail, read
}
