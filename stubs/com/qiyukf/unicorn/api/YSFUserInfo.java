// Stand-in for the unserved Qiyu customer-service SDK: the user the conversation belongs to.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
}
