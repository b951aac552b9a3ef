// Stand-in for the unserved Qiyu customer-service SDK: tells the app's observers of message events; no observer is registered here.
package com.qiyukf.nimlib.ipc;

import com.qiyukf.nimlib.message.MessageImpl;
import com.qiyukf.nimlib.message.RecentContactImpl;

import java.util.List;

public final class NotifyHelper {
    public static void notifyAttachmentProgress(String uuid, long transferred, long total) {}
    public static void notifyReceivedMessages(List<MessageImpl> messages) {}
    public static void notifyRecentContact(RecentContactImpl recent) {}
    public static void notifyMessageStatus(MessageImpl message) {}
}
