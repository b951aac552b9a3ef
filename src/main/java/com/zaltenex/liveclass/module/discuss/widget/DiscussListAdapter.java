/*
 * Keeps a chat list on top of MessageListAdapter that can switch between every message and only
 * those from the current user or teachers. Each incoming UserChatInfo becomes a picture or text
 * message tagged with a role. Each message is appended to two parallel lists: allMessages takes
 * everything and filteredMessages only the Self and Teacher roles. filterMode decides which list
 * the base adapter shows. setCurrentUserId should be called before messages arrive so the user's
 * own chats are tagged Self.
 */
package com.zaltenex.liveclass.module.discuss.widget;

import com.bumptech.glide.RequestManager;
import com.zaltenex.liveclass.module.message.model.DownloadPictureMessage;
import com.zaltenex.liveclass.module.message.model.InfoMessage;
import com.zaltenex.liveclass.module.message.model.MessageData;
import com.zaltenex.liveclass.module.message.model.MessageRole;
import com.zaltenex.liveclass.module.message.model.TextMessage;
import com.zaltenex.liveclass.module.message.widget.MessageListAdapter;
import com.zaltenex.liveclass.service.chat.SubImageMsgInfo;
import com.zaltenex.liveclass.service.chat.UserChatInfo;

import java.util.ArrayList;
import java.util.List;

public class DiscussListAdapter extends MessageListAdapter {

    /**
     * Compared with each chat's uid; while it keeps its default of 0, only chats whose uid is 0
     * become Self.
     */
    private long currentUserId;
    private boolean filterMode = false;
    private List<MessageData> allMessages = new ArrayList<>();
    private List<MessageData> filteredMessages = new ArrayList<>();

    public DiscussListAdapter(RequestManager requestManager) {
        super(requestManager);
    }

    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * Returns early when the mode is unchanged so the base adapter is not reset for nothing;
     * otherwise it hands over the whole list that matches the new mode.
     */
    public void setFilterMode(boolean mode) {
        if (this.filterMode == mode)
            return;

        this.filterMode = mode;

        if (this.filterMode == true) {
            super.setData(filteredMessages);
        } else {
            super.setData(allMessages);
        }
    }

    /**
     * Appends the batch to both lists, then gives the base adapter only this batch, filtered when
     * filterMode is on, rather than the accumulated list.
     */
    public void addHistoryMessages(List<UserChatInfo> messages) {
        List<MessageData> parsedMessages = toMessageList(messages);
        allMessages.addAll(parsedMessages);

        List<MessageData> filteredMessageList = new ArrayList<>();
        for (MessageData messageData : parsedMessages) {
            if (isSelfOrTeacher(messageData)) {
                filteredMessageList.add(messageData);
            }
        }
        filteredMessages.addAll(filteredMessageList);

        if (this.filterMode == false) {
            super.setData(parsedMessages);
        } else {
            super.setData(filteredMessageList);
        }
    }

    /**
     * A chat always goes into allMessages; it is shown at once in unfiltered mode, and in filtered
     * mode only when it comes from Self or a Teacher.
     */
    public void addChatMessage(UserChatInfo chat) {
        MessageData messageData = toMessageData(chat);
        allMessages.add(messageData);

        boolean shouldFilter = isSelfOrTeacher(messageData);
        if (shouldFilter) {
            filteredMessages.add(messageData);
        }

        if (this.filterMode == false) {
            super.addMessage(messageData);
        } else if (shouldFilter) {
            super.addMessage(messageData);
        }
    }

    /**
     * Info messages skip the role check: they go into both lists and are shown in either mode.
     */
    public void addInfoMessage(String text) {
        MessageData messageData = createInfoMessage(text);
        allMessages.add(messageData);
        filteredMessages.add(messageData);
        super.addMessage(messageData);
    }

    private boolean isSelfOrTeacher(MessageData messageData) {
        return (messageData.getRole() == MessageRole.Self || messageData.getRole() == MessageRole.Teacher);
    }

    // -------------   Conversion message data type ----------------
    private MessageData toMessageData(UserChatInfo chatInfo) {
        final String nick = chatInfo.getNick();
        MessageRole role;
        // The user's own uid is checked before the role string, so a teacher account sees its own
        // chats as Self, not Teacher.
        if (chatInfo.getUid() == currentUserId) {
            role = MessageRole.Self;
        } else {
            // Only a role string equal to "25", ignoring case, maps to Student; any other value,
            // empty included, maps to Teacher, and getRole() must not be null here.
            if (chatInfo.getRole().equalsIgnoreCase("25")) {
                role = MessageRole.Student;
            } else {
                role = MessageRole.Teacher;
            }
        }

        // A public message that carries an image becomes a picture message and its text is
        // ignored; the width and height are cast to int.
        if (chatInfo.getPubMsg() != null && chatInfo.getPubMsg().image != null) {
            SubImageMsgInfo pubImgInfo = chatInfo.getPubMsg().image;
            return new DownloadPictureMessage(pubImgInfo.imageUrl, pubImgInfo.imageThumbnail
                    , (int) pubImgInfo.imageWidth, (int) pubImgInfo.imageHeight, nick, role);
        }

        return new TextMessage(chatInfo.getText(), nick, role);
    }

    private List<MessageData> toMessageList(List<UserChatInfo> chatInfos) {
        List<MessageData> messageDatas = new ArrayList<>(chatInfos.size());
        for (UserChatInfo chatInfo : chatInfos) {
            messageDatas.add(toMessageData(chatInfo));
        }
        return messageDatas;
    }

    private MessageData createInfoMessage(String text) {
        return new InfoMessage(text);
    }
}
