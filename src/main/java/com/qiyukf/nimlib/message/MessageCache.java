package com.qiyukf.nimlib.message;

import com.qiyukf.basesdk.net.trans.download.DownloadManager;
import com.qiyukf.basesdk.upload.queue.TaskDispatcher;
import com.qiyukf.nimlib.notifier.MessageNotifier;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class MessageCache {

    private static MessageCache instance = new MessageCache();

    private Set<String> pendingUuids = Collections.synchronizedSet(new HashSet<String>());

    private Set<String> transferringUuids = Collections.synchronizedSet(new HashSet<String>());

    private MsgAttachmentCreator attachmentParser = new MsgAttachmentCreator();

    private MessageCache() {
    }

    public static MessageCache getInstance() {
        return instance;
    }

    public final void clear() {
        DownloadManager.getInstance().reset();
        TaskDispatcher.getInstance().reset();
        MessageNotifier.clear();
        pendingUuids.clear();
        transferringUuids.clear();
    }

    public final void addPendingUuid(String uuid) {
        pendingUuids.add(uuid);
    }

    public final MsgAttachmentCreator getAttachmentParser() {
        return attachmentParser;
    }

    public final void removePendingUuid(String uuid) {
        pendingUuids.remove(uuid);
    }

    public final boolean containsPendingUuid(String uuid) {
        return pendingUuids.contains(uuid);
    }

    public final void addTransferringUuid(String uuid) {
        transferringUuids.add(uuid);
    }

    public final void removeTransferringUuid(String uuid) {
        transferringUuids.remove(uuid);
    }

    public final boolean isTransferringUuid(String uuid) {
        return transferringUuids.contains(uuid);
    }
}
