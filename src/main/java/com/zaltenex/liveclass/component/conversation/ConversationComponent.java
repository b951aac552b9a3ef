/*
 * Narrows the IM message stream to one customer-service conversation and fans the results out to
 * registered ConversationListener objects. attachIMListener fetches the MessageService and
 * registers an IMListenerImpl whose callbacks drop messages outside the open conversation before
 * forwarding them; detachIMListener unregisters it and forgets all listeners. openConversation and
 * closeConversation keep conversationId in step with the service, where 0 means nothing is open.
 * sendTextMessage and sendImageMessage check their input, send through the service, and push
 * either the sent message or a local tip message to listeners. attachIMListener must run before
 * the other methods, since messageService stays null until then.
 */
package com.zaltenex.liveclass.component.conversation;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.zaltenex.im.IMListener;
import com.zaltenex.im.IMListenerImpl;
import com.zaltenex.im.MessageService;
import com.zaltenex.im.content.ContentStatus;
import com.zaltenex.im.message.Message;
import com.zaltenex.im.message.MessageType;
import com.zaltenex.im.user.User;
import com.zaltenex.liveclass.LiveClassLauncher;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.message.utils.MessageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class ConversationComponent extends BaseComponent {
    private MessageService messageService;
    private IMListener imListener;
    /**
     * Copy-on-write set: a listener may add or remove listeners during a callback without
     * disturbing the loop, and adding the same listener twice keeps one copy.
     */
    private CopyOnWriteArraySet<ConversationListener> listeners = new CopyOnWriteArraySet<>();

    private long classId = 0;
    private MessageType conversationType = MessageType.CUSTOMER_SERVICE;
    /**
     * Peer uid of the open conversation; 0 means none. isCurrentConversation compares it against
     * both the sender and the receiver.
     */
    private long conversationId = 0;

    @Override
    public ComponentType getComponentType() {
        return ComponentType.Conversation;
    }

    @Override
    protected void attachIMListener() {
        classId = ((LiveClassLauncher) getService(ServiceType.Launcher)).getClassId();
        messageService = getService(ServiceType.IM);
        imListener = new IMListenerImpl() {
            @Override
            public void onReceiveMessage(Message message) {
                if (!isCurrentConversation(message)) {
                    return;
                }
                for (ConversationListener listener : listeners) {
                    listener.onReceiveMessage(message);
                }
            }

            @Override
            public void onMessageUpdated(Message message) {
                if (!isCurrentConversation(message)) {
                    return;
                }
                for (ConversationListener listener : listeners) {
                    listener.onMessageUpdated(message);
                }
            }

            @Override
            public void onContentStatusChanged(Message message, ContentStatus status) {
                if (!isCurrentConversation(message)) {
                    return;
                }
                for (ConversationListener listener : listeners) {
                    listener.onContentStatusChanged(message, status);
                }
            }

            @Override
            public void onContentProgress(Message message, long percent, long total) {
                if (!isCurrentConversation(message)) {
                    return;
                }
                for (ConversationListener listener : listeners) {
                    listener.onContentProgress(message, percent, total);
                }
            }

            // Errors carry no message to filter, so they reach every listener; code and msg are
            // not passed on.
            @Override
            public void onError(int code, String msg) {
                for (ConversationListener listener : listeners) {
                    listener.onError();
                }
            }

            // Loaded messages are narrowed to the current conversation; if none match, listeners
            // still get an empty list.
            @Override
            public void onLoadMessages(boolean isEnd, long seq, List<Message> messages) {
                final List<Message> msgList = filterConversationMessages(messages);
                for (ConversationListener listener : listeners) {
                    listener.onLoadMessages(msgList);
                }
            }

            @Override
            public void onQueryMessages(MessageType type, long id, List<Message> messages) {
                // Results for another conversation type are dropped before filtering; matching
                // ones reach listeners through onAddMessages, not onLoadMessages.
                if (type != conversationType) {
                    return;
                }
                final List<Message> msgList = filterConversationMessages(messages);
                for (ConversationListener listener : listeners) {
                    listener.onAddMessages(msgList);
                }
            }

            @Override
            public void onUnreadCountChanged(long unReadCount) {
                for (ConversationListener listener : listeners) {
                    listener.onUnreadCountChanged(unReadCount);
                }
            }
        };
        messageService.addListener(imListener);
    }

    @Override
    protected void detachIMListener() {
        // Because the listeners are cleared, each ConversationListener must register again after a
        // later attach.
        messageService.removeListener(imListener);
        listeners.clear();
    }

    public void addConversationListener(ConversationListener listener) {
        listeners.add(listener);
    }

    public void removeConversationListener(ConversationListener listener) {
        listeners.remove(listener);
    }

    public long getAssistantUid() {
        return messageService.getRandomAssistantUid();
    }

    /**
     * Any open conversation is closed first, so at most one is open at a time. With id 0 nothing
     * is opened and null is returned; otherwise the service's result is returned.
     */
    public List<Message> openConversation(long id) {
        closeConversation();
        if (id == 0) {
            return null;
        }

        conversationId = id;
        return messageService.openConversation(conversationType, conversationId);
    }

    public void closeConversation() {
        // The service is told to close only when a conversation is open; resetting to 0 makes a
        // second call a no-op.
        if (conversationId != 0) {
            messageService.closeConversation(conversationType, conversationId);
            conversationId = 0;
        }
    }

    public void queryMessages() {
        // Results come back through onQueryMessages; when no conversation is open, this queries
        // with id 0.
        messageService.queryMessages(conversationType, conversationId);
    }

    public User getUserInfo(long uid) {
        return messageService.getUserInfo(uid);
    }

    /**
     * Returns true only when the service returns a message. Example: with a maximum length of 200,
     * a 201-character text is not sent; a tip naming 200 is added instead and false is returned.
     * Empty text, over-long text and failed sends each produce a tip, and that tip or the sent
     * message reaches listeners as a one-item list.
     */
    public boolean sendTextMessage(String content) {
        boolean success = false;

        Message sendMessage;
        if (TextUtils.isEmpty(content)) {
            sendMessage = MessageUtils.createTipMessage("消息不能为空");
        } else {
            int maxLength = messageService.getAssistantMessageMaxLength();
            if (content.length() > maxLength) {
                sendMessage = MessageUtils.createTipMessage(String.format("消息长度不能超过%d个字符", maxLength));
            } else {
                sendMessage = messageService.sendMessage(conversationType, conversationId, content);
                success = (sendMessage != null);
                if (!success) {
                    sendMessage = MessageUtils.createTipMessage("消息发送失败");
                }
            }
        }

        List<Message> messages = Collections.singletonList(sendMessage);
        for (ConversationListener listener : listeners) {
            listener.onAddMessages(messages);
        }
        return success;
    }

    public boolean sendImageMessage(String path) {
        boolean success = false;

        Message sendMessage;
        if (TextUtils.isEmpty(path)) {
            sendMessage = MessageUtils.createTipMessage("消息不能为空");
        } else {
            // inJustDecodeBounds makes decodeFile read only the header, filling outWidth,
            // outHeight and outMimeType without allocating a bitmap.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int width = options.outWidth;
            int height = options.outHeight;
            try {
                //图片旋转了90度或270度时交换宽高
                ExifInterface exif = new ExifInterface(path);
                // A missing orientation tag counts as normal; if the EXIF data can't be read, the
                // IOException is printed and the size is used unswapped. Example: a 4000x3000 file
                // tagged ROTATE_90 is sent as 3000x4000.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90
                        || orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    int temp = width;
                    width = height;
                    height = temp;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // outMimeType is null when the file couldn't be decoded, so a non-image path is
            // reported as a failed send. Anything that isn't png is labelled jpeg.
            if (options.outMimeType == null) {
                sendMessage = null;
            } else {
                String format = options.outMimeType.contains("png") ? "png" : "jpeg";
                sendMessage = messageService.sendImage(conversationType, conversationId, path, width, height, format);
            }
            success = (sendMessage != null);
            if (!success) {
                sendMessage = MessageUtils.createTipMessage("消息发送失败");
            }
        }

        List<Message> messages = Collections.singletonList(sendMessage);
        for (ConversationListener listener : listeners) {
            listener.onAddMessages(messages);
        }
        return success;
    }

    /**
     * Builds a new list in input order, keeping only messages of the current conversation.
     */
    private List<Message> filterConversationMessages(List<Message> messages) {
        List<Message> temp = new ArrayList<>();
        for (Message message : messages) {
            if (isCurrentConversation(message)) {
                temp.add(message);
            }
        }
        return temp;
    }

    //类型相同且收发任一方为当前会话对象
    private boolean isCurrentConversation(Message message) {
        // Example: with conversationId 42, a CUSTOMER_SERVICE message from 42 or to 42 matches; a
        // message between two other uids, or of another type, does not.
        if (message.getType() != conversationType) {
            return false;
        }
        if (message.getFromUid() == conversationId) {
            return true;
        }
        if (message.getToUid() == conversationId) {
            return true;
        }
        return false;
    }
}
