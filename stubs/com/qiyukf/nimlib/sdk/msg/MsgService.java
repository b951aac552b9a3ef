// Stand-in for the unserved Qiyu customer-service SDK: changes to the messages kept on this device.
package com.qiyukf.nimlib.sdk.msg;

import com.qiyukf.nimlib.message.MessageImpl;
import com.qiyukf.nimlib.message.MessageStore;
import com.qiyukf.nimlib.sdk.msg.model.IMMessage;

public class MsgService {
    public void updateMessage(IMMessage message, boolean notify) { MessageStore.saveMessage((MessageImpl) message); }
    public void updateIMMessageStatus(IMMessage message, boolean notify) { MessageStore.saveMessage((MessageImpl) message); }
    public void deleteChattingHistory(IMMessage message) { MessageStore.deleteMessage((MessageImpl) message); }
}
