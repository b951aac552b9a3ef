// Stand-in for the unserved Qiyu customer-service SDK: settings of a custom message.
package com.qiyukf.nimlib.sdk.msg.model;

public class CustomMessageConfig {
}
