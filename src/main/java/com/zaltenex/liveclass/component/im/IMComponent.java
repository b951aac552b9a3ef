/*
 * Bridges the IM service to the rest of the classroom through RxBus. onInit fetches the service,
 * registers a listener that turns service callbacks into bus events while updating the cached
 * login state, multi-talk flag and unread flag, and subscribes to bus requests for relogin,
 * history queries, resends and opening or closing a conversation. At most one conversation is
 * held, and its user uid keys history queries, history results and outgoing text and image
 * messages. Most public methods read imService, which is set only in onInit; onDestroy removes the
 * listener and the bus subscriptions stop at the destroy signal.
 */
package com.zaltenex.liveclass.component.im;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.im.IMListener;
import com.zaltenex.im.IMService;
import com.zaltenex.im.Message;
import com.zaltenex.im.User;
import com.zaltenex.liveclass.base.component.BaseComponent;
import com.zaltenex.liveclass.base.component.ComponentType;
import com.zaltenex.liveclass.base.service.ServiceType;
import com.zaltenex.liveclass.component.im.message.CloseConversationEvent;
import com.zaltenex.liveclass.component.im.message.OnConversationUpdateEvent;
import com.zaltenex.liveclass.component.im.message.OnForceSwitchConversationEvent;
import com.zaltenex.liveclass.component.im.message.OnMessageStatusChangedEvent;
import com.zaltenex.liveclass.component.im.message.OnMultiTalkChangedEvent;
import com.zaltenex.liveclass.component.im.message.OnNewMessageEvent;
import com.zaltenex.liveclass.component.im.message.OnQueryHistoryMessageResultEvent;
import com.zaltenex.liveclass.component.im.message.OnStateChangedEvent;
import com.zaltenex.liveclass.component.im.message.OnUnreadChangedEvent;
import com.zaltenex.liveclass.component.im.message.OnUserListChangedEvent;
import com.zaltenex.liveclass.component.im.message.OpenConversationEvent;
import com.zaltenex.liveclass.component.im.message.QueryHistoryMessageEvent;
import com.zaltenex.liveclass.component.im.message.ReLoginEvent;
import com.zaltenex.liveclass.component.im.message.ReSendMessageEvent;
import com.zaltenex.liveclass.component.im.message.UpdateUnreadEvent;
import com.zaltenex.liveclass.component.im.model.Conversation;
import com.zaltenex.liveclass.component.im.model.IMState;
import com.zaltenex.liveclass.component.im.model.SendMessageResult;

import java.io.IOException;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * IM
 */
public class IMComponent extends BaseComponent {

    private IMService imService;
    private IMListener imListener;

    /**
     * Starts as Login; moves to Fail on a login or room-info failure, to Enable or Disable on each
     * assistant list change, and back to Login only through reloginIfFailed.
     */
    private IMState state = IMState.Login;
    /**
     * Cached copy used only to detect changes before posting OnMultiTalkChangedEvent;
     * isMultiTalkEnabled asks the service instead.
     */
    private boolean multiTalkEnabled = false;
    /**
     * Last posted unread flag, kept so OnUnreadChangedEvent fires only on transitions.
     */
    private boolean hasUnread = false;
    /**
     * The single open conversation, or null; replaced by openConversation and cleared by
     * closeConversation.
     */
    private Conversation conversation;


    @Override
    protected void onInit() {
        // Get im service
        imService = (IMService) getService(ServiceType.IM);

        imListener = new IMListener() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginFail(int errCode, long uid, String errDesc) {
                setState(IMState.Fail);
            }

            @Override
            public void onQueryRoomInfoFail(int errCode, String errDesc) {
                setState(IMState.Fail);
            }

            // This is the only place that sets Enable or Disable, chosen from shouldShowntrance;
            // the unread flag is refreshed before the list itself is forwarded.
            @Override
            public void onCSListChange(final List<User> userList) {
                if (imService.shouldShowntrance()) {
                    setState(IMState.Enable);
                } else {
                    setState(IMState.Disable);
                }

                updateUnreadState();

                RxBus.getDefault().post(new OnUserListChangedEvent(userList));
            }

            @Override
            public void onRoomInfoChange(boolean enabled) {
                setMultiTalkEnabled(enabled);
            }

            @Override
            public void onNewMessageNotify(List<Message> messageList) {
                updateUnreadState();

                RxBus.getDefault().post(new OnNewMessageEvent(messageList));
            }

            @Override
            public void onMessageStatusChange(Message message) {
                RxBus.getDefault().post(new OnMessageStatusChangedEvent(message));
            }

            @Override
            public void onQueryHistoryMessageFail(int errorCode, String msg) {
                // Failures are posted with a null list and without checking which session they
                // belong to.
                RxBus.getDefault().post(new OnQueryHistoryMessageResultEvent(false, null));
            }

            @Override
            public void onQueryHistoryMessageSuccess(boolean over, long sessionUid, List<Message> messageList) {
                // Results for any session other than the open conversation are dropped, so a reply
                // arriving after a switch does not reach the UI.
                if (sessionUid == getConversationUid()) {
                    RxBus.getDefault().post(new OnQueryHistoryMessageResultEvent(true, messageList));
                }
            }

            @Override
            public void onConversationOpened(long newAssistantUid) {
                updateUnreadState();
            }

            @Override
            public void onForceSwitchConversation(long sessionUid) {
                RxBus.getDefault().post(new OnForceSwitchConversationEvent(sessionUid));
            }

            @Override
            public void onMessageLoadStatusChange(Message message) {
            }


            @Override
            public void onMessageLoadProgress(Message message, long all, long current) {
            }

        };

        // The same instance kept in imListener is removed in onDestroy.
        imService.addListener(imListener);

        RxBus.getDefault().toObservable(ReLoginEvent.class)
                .takeUntil(getDestroySignal())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReLoginEvent>() {
                    @Override
                    public void call(ReLoginEvent event) {
                        onEvent(event);
                    }

                    public void onEvent(ReLoginEvent event) {
                        reloginIfFailed();
                    }
                });

        RxBus.getDefault().toObservable(QueryHistoryMessageEvent.class)
                .takeUntil(getDestroySignal())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<QueryHistoryMessageEvent>() {
                    @Override
                    public void call(QueryHistoryMessageEvent event) {
                        onEvent(event);
                    }

                    public void onEvent(QueryHistoryMessageEvent event) {
                        // History is requested only when a conversation with a positive uid is
                        // open; otherwise the event is ignored.
                        long uid = getConversationUid();
                        if (uid > 0) {
                            imService.queryHistoryMessage(uid);
                        }
                    }


                });

        RxBus.getDefault().toObservable(ReSendMessageEvent.class)
                .takeUntil(getDestroySignal())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReSendMessageEvent>() {
                    @Override
                    public void call(ReSendMessageEvent event) {
                        onEvent(event);
                    }

                    public void onEvent(ReSendMessageEvent event) {
                        imService.resendMessage(event.getSessionUid(), event.getMessage());
                    }

                });

        RxBus.getDefault().toObservable(OpenConversationEvent.class)
                .takeUntil(getDestroySignal())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<OpenConversationEvent>() {
                    @Override
                    public void call(OpenConversationEvent event) {
                        onEvent(event);
                    }

                    public void onEvent(OpenConversationEvent event) {
                        openConversation(event.getConversationId());
                    }

                });

        RxBus.getDefault().toObservable(CloseConversationEvent.class)
                .takeUntil(getDestroySignal())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CloseConversationEvent>() {
                    @Override
                    public void call(CloseConversationEvent event) {
                        onEvent(event);
                    }

                    public void onEvent(CloseConversationEvent event) {
                        closeConversation();
                    }

                });
    }

    @Override
    protected void onDestroy() {
        imService.removeListener(imListener);
    }

    public IMState getState() {
        return state;
    }

    /**
     * OnStateChangedEvent is posted only on a real change. On entering Enable the multi-talk flag
     * is re-read from the service, so a multi-talk event follows if the cached value differs.
     */
    private void setState(IMState newState) {
        if (state != newState) {
            state = newState;

            RxBus.getDefault().post(new OnStateChangedEvent(state));

            if (state == IMState.Enable) {
                setMultiTalkEnabled(imService.isMultiTalkEnable());
            }
        }
    }

    /**
     * Setting Login before calling relogin takes the component out of Fail, so repeated
     * ReLoginEvents are ignored until another failure callback sets Fail again.
     */
    private void reloginIfFailed() {
        if (state == IMState.Fail) {
            setState(IMState.Login);
            imService.relogin();
        }
    }


    public List<User> getAssistantList() {
        return imService.getAssistantList();
    }

    /**
     * Reads the service rather than the cached field, and returns false before onInit has set the
     * service.
     */
    public boolean isMultiTalkEnabled() {
        if (imService != null) {
            return imService.isMultiTalkEnable();
        }
        return false;
    }

    private void setMultiTalkEnabled(boolean enabled) {
        if (multiTalkEnabled != enabled) {
            multiTalkEnabled = enabled;

            RxBus.getDefault().post(new OnMultiTalkChangedEvent(multiTalkEnabled));
        }
    }

    public boolean hasUnreadMessages() {
        return imService.getTotalUnreadMessageCount() > 0;
    }

    /**
     * Recomputes the flag from the service's total unread count. Example: a count going from 0 to
     * 3 posts OnUnreadChangedEvent(true), a user-list refresh and UpdateUnreadEvent; a later
     * change from 3 to 5 posts only UpdateUnreadEvent, which is sent on every call.
     */
    private void updateUnreadState() {
        boolean newHasUnread = false;
        if (imService.getTotalUnreadMessageCount() > 0) {
            newHasUnread = true;
        }

        if (hasUnread != newHasUnread) {
            hasUnread = newHasUnread;

            RxBus.getDefault().post(new OnUnreadChangedEvent(hasUnread));

            // Refresh the user list so its unread markers are redrawn
            RxBus.getDefault().post(new OnUserListChangedEvent(imService.getAssistantList()));
        }

        RxBus.getDefault().post(new UpdateUnreadEvent(hasUnread));
    }

    /**
     * A uid of 0 selects the service's assistant uid; if the uid is still not positive, nothing
     * changes and the current conversation stays open. Example: with assistant 42,
     * openConversation(0) closes the current conversation, opens 42 and posts the new
     * Conversation.
     */
    private void openConversation(long uid) {
        if (uid == 0) {
            uid = imService.getAssistantUid();
        }

        if (uid <= 0) {
            return;
        }

        // The service is told to close the previous conversation before another is opened.
        closeConversation();

        User user = imService.getUserInfo(uid);
        List<Message> messages = imService.openConversation(uid);

        conversation = new Conversation(user, messages);

        RxBus.getDefault().post(new OnConversationUpdateEvent(conversation));
    }

    private void closeConversation() {
        // The service is told to close, and the field is cleared, only when the conversation has a
        // user with a positive uid; otherwise the field is left as it is.
        if (conversation != null
                && conversation.getUser() != null
                && conversation.getUser().getUid() > 0) {
            imService.closeConversation(conversation.getUser().getUid());
            conversation = null;
        }
    }

    public Conversation getConversation() {
        return conversation;
    }

    /**
     * Returns 0 when no conversation or user is set; callers treat any value at or below 0 as no
     * open conversation.
     */
    public long getConversationUid() {
        if (conversation != null && conversation.getUser() != null) {
            return conversation.getUser().getUid();
        }
        return 0;
    }

    /**
     * Checks run in order: empty text, length over the service limit, then an open conversation;
     * the first failure returns a result with a user-facing text and no Message. Example: with a
     * limit of 500, a 501-character text is rejected with 500 formatted into the text, while
     * exactly 500 characters pass.
     */
    public SendMessageResult sendTextMessage(String text) {
        if (TextUtils.isEmpty(text)) {
            return new SendMessageResult(false, "消息不能为空", null);
        }

        int maxLength = imService.getMessageMaxLength();
        if (text.length() > maxLength) {
            return new SendMessageResult(false, String.format("消息长度不能超过%d个字符", maxLength), null);
        }

        long uid = getConversationUid();
        if (uid <= 0) {
            return new SendMessageResult(false, "未开启对话", null);
        }

        Message message = imService.sendMessage(uid, text);

        // Success carries the Message returned by sendMessage together with a sending notice.
        return new SendMessageResult(true, "正在发送", message);
    }

    public SendMessageResult sendImageMessage(String path) {
        if (TextUtils.isEmpty(path)) {
            return new SendMessageResult(false, "消息不能为空", null);
        }

        long uid = getConversationUid();
        if (uid <= 0) {
            return new SendMessageResult(false, "未开启对话", null);
        }

        // inJustDecodeBounds makes decodeFile read only the header to fill size and MIME type
        // without allocating pixels; a null outMimeType means the file could not be decoded as an
        // image.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outMimeType == null) {
            return new SendMessageResult(false, "图片无法读取", null);
        }
        int width = options.outWidth;
        int height = options.outHeight;
        // Width and height are swapped for EXIF rotations of 90 or 270 degrees so the sent size
        // matches the displayed orientation. Example: a 4000x3000 file tagged ROTATE_90 is sent as
        // 3000x4000. If EXIF cannot be read, the header size is kept.
        try {
            ExifInterface exif = new ExifInterface(path);
            int ori = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (ori == ExifInterface.ORIENTATION_ROTATE_90 || ori == ExifInterface.ORIENTATION_ROTATE_270) {
                int t = width;
                width = height;
                height = t;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Any MIME type containing png is labelled png; every other type, including ones that are
        // not JPEG, is labelled jpeg.
        String format = options.outMimeType.contains("png") ? "png" : "jpeg";

        Message message = imService.sendImage(uid, path, width, height, format);

        return new SendMessageResult(true, "正在发送", message);
    }


    @Override
    public ComponentType getComponentType() {
        return ComponentType.IM;
    }
}
