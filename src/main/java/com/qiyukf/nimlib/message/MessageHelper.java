package com.qiyukf.nimlib.message;

import android.text.TextUtils;

import com.qiyukf.basesdk.net.trans.download.DownloadListener;
import com.qiyukf.basesdk.net.trans.download.DownloadManager;
import com.qiyukf.basesdk.net.trans.download.DownloadTask;
import com.qiyukf.basesdk.net.trans.util.UrlHelper;
import com.qiyukf.basesdk.utils.string.StringUtil;
import com.qiyukf.nimlib.ChattingState;
import com.qiyukf.nimlib.SDKState;
import com.qiyukf.nimlib.database.MsgDatabase;
import com.qiyukf.nimlib.ipc.NotifyHelper;
import com.qiyukf.nimlib.ipc.Transaction;
import com.qiyukf.nimlib.ipc.TransactionDispatcher;
import com.qiyukf.nimlib.notifier.MessageNotifier;
import com.qiyukf.nimlib.push.packet.marshal.Property;
import com.qiyukf.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.qiyukf.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.qiyukf.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.qiyukf.unicorn.api.msg.MsgStatusEnum;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.api.msg.attachment.FileAttachment;
import com.qiyukf.unicorn.api.msg.attachment.ImageAttachment;

import java.io.File;
import java.util.ArrayList;

public final class MessageHelper {

    public static DownloadTask downloadAttachment(final MessageImpl message, final boolean isSmall, final Transaction callback) {
        final FileAttachment attachment = (FileAttachment) message.getAttachment();
        if (TextUtils.isEmpty(attachment.getRemoteUrl())) {
            notifyResultCode(callback, 414);
            return null;
        }

        String storePath = attachment.getStoragePath();
        String targetName = UrlHelper.toDownloadUrl(attachment.getRemoteUrl());
        if (isSmall) {
            if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment imageAttachment = (ImageAttachment) attachment;
                storePath = attachment.getThumbStoragePath();
                targetName = UrlHelper.toImageThumbUrl(targetName, imageAttachment.getThumbWidth(),
                        imageAttachment.getThumbHeight());
            } else if (message.getMsgType() == MsgTypeEnum.video) {
                storePath = attachment.getThumbStoragePath();
                targetName = UrlHelper.toVideoThumbUrl(targetName);
            }
        }

        File file = new File(storePath);
        if (file.exists()) {
            AttachStatusEnum attachStatusEnum = message.getAttachStatus();
            if (attachStatusEnum == AttachStatusEnum.transferred) {
                notifyResultCode(callback, 414);
            } else {
                updateAttachStatus(message, AttachStatusEnum.transferred);
                notifyResultCode(callback, 200);
            }
            return null;
        }

        updateAttachStatus(message, AttachStatusEnum.transferring);
        DownloadListener listener = new DownloadListener() {
            private long offset = attachment.getFileLength();

            @Override
            public void onOK() {
                updateAttachStatus(message, AttachStatusEnum.transferred);
                notifyResultCode(callback, 200);
            }

            @Override
            public void onProgress(long sendByte) {
                NotifyHelper.notifyAttachmentProgress(message.getUuid(), sendByte, offset);
            }

            @Override
            public void onFail() {
                updateAttachStatus(message, AttachStatusEnum.fail);
                notifyResultCode(callback, 500);
            }

            @Override
            public void onGetLength(long sendByte) {
                offset = sendByte;
            }

            @Override
            public void onCancel() {
                updateAttachStatus(message, AttachStatusEnum.fail);
            }
        };
        DownloadTask task = new DownloadTask(targetName, storePath, listener);
        DownloadManager.getInstance().download(task);
        return task;
    }

    public static MessageImpl buildMessage(Property reader, boolean writeToDb) {
        String uuid = reader.getString(11);
        int lateStatus = reader.getInteger(13);
        String storeUuid = null;
        // a late message whose uuid is already stored is dropped
        if (lateStatus != 1 || TextUtils.isEmpty(uuid) || MessageStore.queryMessageIdByUuid(uuid) == 0) {
            if (TextUtils.isEmpty(uuid)) {
                uuid = StringUtil.generateUuid();
            }
            storeUuid = uuid;
        }

        if (TextUtils.isEmpty(storeUuid)) {
            return null;
        }

        String fromAccount = reader.getString(2);
        int sessionTypeCode = reader.getInteger(0);
        String sessionId = resolveSessionId(reader);
        int msgTypeCode = reader.getInteger(8);
        MessageImpl message = new MessageImpl();
        message.setUuid(storeUuid);
        message.setSerialId(reader.getLong(12));
        message.setFromAccount(fromAccount);
        message.setSessionId(sessionId);
        message.setTime(reader.getLong(7));
        message.setSessionType(SessionTypeEnum.typeOfValue(sessionTypeCode));
        message.setMsgTypeCode(msgTypeCode);
        message.setContent(reader.getString(9));
        message.setAttachmentJson(reader.getString(10));
        message.setExt(reader.getString(15));
        message.setStatus(MsgStatusEnum.success);
        message.setAttachStatus(AttachStatusEnum.def);
        int sourceId = reader.getInteger(4);
        // in a session with oneself, only messages from these sources count as outgoing
        message.setDirect((SDKState.getAccount().equals(message.getFromAccount())
                && SDKState.getAccount().equals(message.getSessionId())
                ? (sourceId == 1 || sourceId == 2 || sourceId == 8)
                : SDKState.getAccount().equals(message.getFromAccount()))
                ? MsgDirectionEnum.Out
                : MsgDirectionEnum.In);
        if (writeToDb) {
            MessageStore.saveMessage(message);
        }
        return message;
    }

    public static RecentContactImpl handleReceivedMessages(ArrayList<MessageImpl> messages, String extension) {
        MessageImpl lastMessage = messages.get(messages.size() - 1);
        String currentSession = RecentContactHelper.makeSessionKey(lastMessage.getSessionId(),
                lastMessage.getSessionType().getValue());
        boolean currentSingle = currentSession.equals(ChattingState.getChattingSession());

        autoDownloadAttachments(messages);

        int unread = 0;
        for (MessageImpl message : messages) {
            if (!currentSingle && countsAsUnread(message)) {
                unread++;
            }
        }

        NotifyHelper.notifyReceivedMessages(messages);

        if (unread > 0) {
            MessageImpl lastUnreadMessage = null;
            for (int i = messages.size() - 1; i >= 0; i--) {
                if (countsAsUnread(messages.get(i))) {
                    lastUnreadMessage = messages.get(i);
                    break;
                }
            }

            if (lastUnreadMessage != null) {
                MessageNotifier.showNotification(lastUnreadMessage, extension, unread);
            }
        }

        return RecentContactHelper.buildRecentWithUnread(lastMessage, unread);
    }

    public static String resolveSessionId(Property reader) {
        int sessionTypeCode = reader.getInteger(0);
        String fromAccount = reader.getString(2);
        String targetAccount = reader.getString(1);
        return sessionTypeCode != 0 && sessionTypeCode != 2
                ? targetAccount
                : fromAccount.equals(SDKState.getAccount()) ? targetAccount : fromAccount;
    }

    public static void onMessageReceived(MessageImpl message) {
        MessageStore.saveMessage(message);
        ArrayList<MessageImpl> messages = new ArrayList<>();
        messages.add(message);
        RecentContactImpl recentContact = handleReceivedMessages(messages, "");
        NotifyHelper.notifyRecentContact(recentContact);
    }

    public static void autoDownloadAttachments(ArrayList<MessageImpl> messageImpls) {
        for (MessageImpl message : messageImpls) {
            if (SDKState.getOptions().preloadAttach
                    && message.getMsgType() != MsgTypeEnum.custom
                    && message.getAttachment() != null
                    && message.getAttachment().getClass().getSuperclass().equals(FileAttachment.class)) {
                downloadAttachment(message, true, null);
            }
        }
    }

    private static void notifyResultCode(Transaction result, int resultCode) {
        if (result != null) {
            result.setResultCode(resultCode);
            TransactionDispatcher.reply(result);
        }
    }

    private static void updateAttachStatus(MessageImpl messageImpl, AttachStatusEnum status) {
        messageImpl.setAttachStatus(status);
        if (status == AttachStatusEnum.transferring) {
            MessageCache.getInstance().addTransferringUuid(messageImpl.getUuid());
        } else {
            MessageCache.getInstance().removeTransferringUuid(messageImpl.getUuid());
            long messageId = messageImpl.getMessageId();
            String sql = "UPDATE msghistory set status2='" + status.getValue() + "' where messageid='"
                    + messageId + "'";
            MsgDatabase.getInstance().getDatabase().execSQL(sql);
        }

        NotifyHelper.notifyMessageStatus(messageImpl);
    }

    private static boolean countsAsUnread(MessageImpl message) {
        if (message.getDirect() == MsgDirectionEnum.Out) {
            return false;
        } else {
            return message.getAttachment() != null
                    ? message.getAttachment().countToUnread()
                    : message.getMsgType() != MsgTypeEnum.notification;
        }
    }
}
