// Stand-in for the unserved Qiyu customer-service SDK: the long-press menu of a message.
package com.qiyukf.nim.uikit.session.module.messagelist;

public final class MessageMenuHelper {
}
