/*
 * Turns IM messages into display rows for the shared MessageListAdapter, keeping only messages
 * sent to or from the current teacher. Three entry points share state: setMessages replaces and
 * resets the list, appendMessages adds live messages at the bottom, and prependMessages inserts
 * older history at the top. firstTime and lastTime hold the earliest and latest time-label times,
 * and a new label is emitted whenever a message is more than 600 away from the relevant one.
 * historyTipPending lets the history divider be added at most once until the next setMessages. The
 * adapter is its own callback and turns resend requests into bus events.
 */
package com.zaltenex.liveclass.module.consultation.widget;

import android.text.TextUtils;

import com.bumptech.glide.RequestManager;
import com.zaltenex.ghost.utils.DateUtils;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.im.Message;
import com.zaltenex.liveclass.component.im.message.CheckReSendMessageEvent;
import com.zaltenex.liveclass.module.message.model.DownloadPictureMessage;
import com.zaltenex.liveclass.module.message.model.InfoMessage;
import com.zaltenex.liveclass.module.message.model.MessageData;
import com.zaltenex.liveclass.module.message.model.MessageRole;
import com.zaltenex.liveclass.module.message.model.MessageStatus;
import com.zaltenex.liveclass.module.message.model.TextMessage;
import com.zaltenex.liveclass.module.message.model.UploadPictureMessage;
import com.zaltenex.liveclass.module.message.widget.MessageListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 咨询区消息列表Adapter
 */
public class ConsultationListAdapter extends MessageListAdapter
        implements MessageListAdapter.Callback {
    // 自己的ID
    private long selfId;
    // 自己的名字
    private String selfName;
    // 老师的ID
    private long teacherId;
    // 老师的名字
    private String teacherName;

    // 最早的时间标签的时间，头插历史消息时做参考点
    private long firstTime = 0;
    // 最后一个时间标签的时间
    private long lastTime = 0;

    // 是否还需插入历史消息分割标记
    private boolean historyTipPending = true;

    /**
     * Registering itself as the base class callback is what routes onResend to this class.
     */
    public ConsultationListAdapter(RequestManager glideManager) {
        super(glideManager);
        setCallback(this);
    }

    /**
     * Must be called before messages are added, since filtering uses teacherId and
     * createMessageData uses selfId and both names.
     */
    public void setParticipants(long selfId, String selfName, long teacherId, String teacherName) {
        this.selfId = selfId;
        this.selfName = selfName;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
    }

    /**
     * Example with send times 1000, 1300 and 1700 after lastTime is reset to 0: 1000 is over 600
     * from 0, so a label at 1000 precedes it; 1300 is only 300 past that label and joins its
     * group; 1700 is 700 past and gets a new label. The first label also becomes firstTime.
     */
    public void setMessages(List<Message> messageList) {
        firstTime = 0;
        lastTime = 0;
        historyTipPending = true;

        List<MessageData> dataList = new ArrayList<>(messageList.size());
        for (Message message : messageList) {
            // 过滤和老师的消息
            if (message.getFromUid() == teacherId || message.getToUid() == teacherId) {
                // 和上一个时间标签的间隔超过600后增加时间分割线
                if (Math.abs(message.getSendTime() - lastTime) > 10 * 60) {
                    lastTime = message.getSendTime();
                    dataList.add(createTimeMessage(lastTime));

                    if (firstTime <= 0) {
                        firstTime = lastTime;
                    }
                }

                // 消息内容
                dataList.add(createMessageData(message));
            }
        }

        // 没消息的话不显示分割线
        if (dataList.size() > 0 && historyTipPending) {
            // The divider is appended after the loaded messages, so live messages added later
            // appear below it.
            historyTipPending = false;
            dataList.add(createInfoMessage("以上是历史消息"));
        }

        super.setData(dataList);
    }

    /**
     * 加载历史消息，列表按老消息在前新消息在后的顺序排列
     */
    public void prependMessages(List<Message> messageList) {
        // Non-teacher messages are dropped first; an empty result skips all insertion and the
        // refresh.
        if (messageList != null) {
            List<Message> teacherMessages = new ArrayList<>(messageList.size());
            for (Message message : messageList) {
                // 过滤和老师的消息
                if (message.getFromUid() == teacherId || message.getToUid() == teacherId) {
                    teacherMessages.add(message);
                }
            }
            messageList = teacherMessages;
        }
        if (messageList != null && messageList.size() > 0) {
            // 如果有消息，插入标记
            if (historyTipPending) {
                historyTipPending = false;
                // Inserted first at index 0, so the older messages inserted above it push it down
                // between them and the rows already shown.
                insertMessage(0, createInfoMessage("以上是历史消息"));
            }

            // 因为头插法这里逆序遍历（newest message --> first）
            for (int i = messageList.size() - 1; i >= 0; i--) {
                // Example prepending send times 100 then 900 with firstTime 0: 900 is inserted, is
                // over 600 from 0, so firstTime becomes 900 and its label goes above it; then 100
                // is inserted and, as i == 0, gets a label above it, giving label 100, message
                // 100, label 900, message 900, divider, old rows.
                Message message = messageList.get(i);
                // 插入消息
                insertMessage(0, createMessageData(message));

                // 最老的一条消息（i == 0）前总是插入时间标签
                if (i == 0 || Math.abs(message.getSendTime() - firstTime) > 10 * 60) {
                    firstTime = message.getSendTime();
                    // 插入时间
                    insertMessage(0, createTimeMessage(firstTime));
                }

            }

            // One full refresh after all head insertions.
            notifyDataSetChanged();
        }
    }

    /**
     * 消息以正常顺序归入Adapter，一般用于收到新消息插入时用
     *
     * @param messageList 消息列表
     */
    public void appendMessages(List<Message> messageList) {
        if (messageList != null && messageList.size() > 0) {
            for (Message message : messageList) {
                // 过滤和老师的消息
                if (message.getFromUid() == teacherId || message.getToUid() == teacherId) {
                    // Measured against the last label rather than the last message, so a steady
                    // stream keeps one label until it spans more than 600.
                    if (Math.abs(message.getSendTime() - lastTime) > 10 * 60) {
                        lastTime = message.getSendTime();
                        addMessage(createTimeMessage(lastTime));
                    }
                    addMessage(createMessageData(message));
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * 插入消息
     *
     * @param message 消息
     */
    public void appendMessage(Message message) {
        // A single message goes through the list path to reuse its filtering, labelling and
        // refresh.
        List<Message> messageList = new ArrayList<>();
        messageList.add(message);
        appendMessages(messageList);
    }

    /**
     * 更新消息状态
     *
     * @param message 消息
     */
    public void updateMessageStatus(Message message) {
        // Rows are matched by the request sequence that createMessageData stores as the message
        // id.
        updateStatus(message.getReqSeq(), toMessageStatus(message.getStatus()));
    }

    /**
     * 生成分割标签
     *
     * @param time 时间
     * @return 消息Model
     */
    private MessageData createTimeMessage(long time) {
        // Time labels are InfoMessage rows holding the formatted time.
        return new InfoMessage(DateUtils.formatTime(time));
    }

    /**
     * 生成提示标签
     *
     * @param info 提示语
     * @return 消息Model
     */
    private MessageData createInfoMessage(String info) {
        return new InfoMessage(info);
    }

    /**
     * 生成消息
     *
     * @param msg 原始消息
     * @return 消息Model
     */
    private MessageData createMessageData(Message msg) {
        // Sender is self only when fromUid equals selfId; every other sender gets the teacher's
        // name and role.
        String from;
        MessageRole role;
        if (msg.getFromUid() == selfId) {
            from = selfName;
            role = MessageRole.Self;
        } else {
            from = teacherName;
            role = MessageRole.Teacher;
        }

        MessageData data;
        MessageStatus status = toMessageStatus(msg.getStatus());

        // A remote image source URL takes priority over a local file path; a message with neither
        // becomes text.
        if (msg.getMsgAddInfo() != null
                && !TextUtils.isEmpty(msg.getMsgAddInfo().imageSourceUrl)) {
            // 图片消息需要下载
            String url = msg.getMsgAddInfo().imageSourceUrl;
            String thumbnail = msg.getMsgAddInfo().imageUrl;
            int width = msg.getMsgAddInfo().imageWidth;
            int height = msg.getMsgAddInfo().imageHeight;

            data = new DownloadPictureMessage(url, thumbnail, width, height, from, role);
        } else if (msg.getFileInfo() != null && !TextUtils.isEmpty(msg.getFileInfo().imagePath)) {
            // 本地上传的图片消息
            String localFilePath = msg.getFileInfo().imagePath;
            // The size is taken from getMsgAddInfo() when it is present.
            int width = msg.getMsgAddInfo() != null ? msg.getMsgAddInfo().imageWidth : 0;
            int height = msg.getMsgAddInfo() != null ? msg.getMsgAddInfo().imageHeight : 0;

            data = new UploadPictureMessage(localFilePath, "", width, height, from, role);
        } else {
            data = new TextMessage(msg.getContent(), from, role);
            // Incoming text is always shown as delivered whatever its raw status; only the user's
            // own text keeps the mapped status.
            if (msg.getFromUid() != selfId) {
                status = MessageStatus.Success;
            }
        }
        data.setStatus(status);
        // reqSeq becomes the row id used by status updates, and the recipient uid is kept as the
        // row's extra.
        data.setMessageId(msg.getReqSeq());
        data.setExtra(msg.getToUid());
        return data;
    }

    // 状态映射
    private MessageStatus toMessageStatus(int status) {
        MessageStatus messageStatus;
        // Raw codes 0, 1 and 2 map to Loading, Fail and Success; any other code becomes None.
        switch (status) {
            case 0:
                messageStatus = MessageStatus.Loading;
                break;
            case 1:
                messageStatus = MessageStatus.Fail;
                break;
            case 2:
                messageStatus = MessageStatus.Success;
                break;
            default:
                messageStatus = MessageStatus.None;
                break;
        }
        return messageStatus;
    }

    @Override
    public void onResend(long messageId, long to) {
        // Resend requests are posted with the row's message id and recipient for checking before
        // the message is sent again.
        RxBus.getInstance().post(new CheckReSendMessageEvent(messageId, to));
    }
}
