// Stand-in for the unserved Qiyu customer-service SDK: notifications of new messages (none come here).
package com.qiyukf.nimlib.notifier;

public final class MessageNotifier {
    public static void clear() {
    }

    public static void showNotification(com.qiyukf.nimlib.message.MessageImpl last, String extension, int unread) {
    }
}
