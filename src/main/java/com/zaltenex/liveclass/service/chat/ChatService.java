/*
 * Runs the chat side of one class channel. joinChannel records the user and channel ids and
 * requests the user's chat control state. Handlers registered on the main looper then track
 * permission and limit changes, turn incoming text events into UserChatInfo entries in the
 * history, and forward send results. sendText checks the tracked permissions and limits before it
 * builds and sends a request with extension data. init must run before sendText, which
 * dereferences courseService. Requests are dropped when no ProtocolSender is set.
 */
package com.zaltenex.liveclass.service.chat;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;

import com.zaltenex.edusdk.GrowthService;
import com.zaltenex.ghost.utils.StringUtils;
import com.zaltenex.liveclass.AppId;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.StateReporter;
import com.zaltenex.liveclass.service.course.CourseService;
import com.yy.mobile.YYHandler;
import com.yy.mobile.YYHandlerMgr;
import com.yyproto.outlet.SessEvent;
import com.yyproto.outlet.SessRequest;
import com.yyproto.outlet.SvcRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArraySet;

public class ChatService {
    private Context context;
    private YYHandlerMgr handlerMgr;
    /**
     * A copy-on-write set lets a listener add or remove listeners inside a callback without
     * disturbing the loop that is notifying. Adding a listener twice has no effect.
     */
    private CopyOnWriteArraySet<ChatListener> listeners = new CopyOnWriteArraySet<>();
    private CourseService courseService;
    private GrowthService growthService;

    private long userId;
    private long topSid;
    /**
     * The int copies are what incoming events are compared against. Event sids are ints, while the
     * long fields keep the values that were passed in.
     */
    private int topSidInt;
    private long subSid;
    private int subSidInt;
    private String nickname;
    private ProtocolSender protocolSender = null;

    // 用于发言权限处理
    private boolean allTextEnabled = true;
    private boolean textEnabled = true;
    /**
     * Each limit is a flag plus a value. getEffectiveTimeLimit and getEffectiveLengthLimit treat
     * it as active only when the flag is true and the value is positive.
     */
    private boolean textTimeLimited = false;
    private int textTimeLimit = 0;
    private boolean textLengthLimited = false;
    private int textLengthLimit = 0;
    /**
     * Starts empty and never matches a real message, because sendText rejects empty text first
     * with code 101.
     */
    private String lastText = "";
    /**
     * Starts at 0, so the first send is never blocked by the interval check.
     */
    private long lastSendTime;

    // 聊天记录
    private List<UserChatInfo> chatHistory = new ArrayList<>();

    /**
     * Registers the event handler at once, so events for the current sids can arrive before
     * joinChannel has set them.
     */
    public void init(Context context, YYHandlerMgr yyHandlerMgr, CourseService courseService) {
        this.context = context;
        this.courseService = courseService;
        registerHandler(yyHandlerMgr);
    }

    /**
     * Removes the handler and clears listeners and history. Ids, limits, lastText and the protocol
     * sender are left as they were.
     */
    public void release() {
        if (handlerMgr != null && handler != null) {
            handlerMgr.remove(handler);
            handlerMgr = null;
            handler = null;
        }
        listeners.clear();
        chatHistory.clear();
        context = null;
    }

    public void addListener(ChatListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ChatListener listener) {
        listeners.remove(listener);
    }


    /**
     * 设置协议发送器
     *
     * @param sender 协议发送器
     */
    public void setProtocolSender(ProtocolSender sender) {
        protocolSender = sender;
    }

    /**
     * 每一次直播默认入房第一步
     */
    public void joinChannel(long uid, long top_sid, long sub_sid, GrowthService growthService) {
        this.userId = uid;
        this.topSid = top_sid;
        this.subSid = sub_sid;
        this.growthService = growthService;

        // The casts keep the low 32 bits, and every handler below filters events against these int
        // values.
        topSidInt = (int) this.topSid;
        subSidInt = (int) this.subSid;

        // The request is only sent if setProtocolSender was called earlier. Otherwise it is
        // dropped without notice.
        SessRequest.SessUserChatCtrlReq userChatCtrlReq = new SessRequest.SessUserChatCtrlReq((int) userId, (int) top_sid, (int) sub_sid);
        if (protocolSender != null) protocolSender.send(userChatCtrlReq);
    }

    /**
     * 更新用户的昵称
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Listeners are notified only on a real change, so repeated server events with the same value
     * produce no callback.
     */
    private void setAllTextEnabled(boolean allTextEnabled) {
        if (this.allTextEnabled != allTextEnabled) {
            this.allTextEnabled = allTextEnabled;

            for (ChatListener listener : listeners) {
                listener.onAllTextEnabledChanged(allTextEnabled);
            }
        }
    }

    public boolean isAllTextEnabled() {
        return allTextEnabled;
    }

    private void setTextEnabled(boolean textEnabled) {
        if (this.textEnabled != textEnabled) {
            this.textEnabled = textEnabled;

            for (ChatListener listener : listeners) {
                listener.onTextEnabledChanged(textEnabled);
            }
        }
    }

    public boolean isTextEnabled() {
        return textEnabled;
    }

    /**
     * Compares the effective limit before and after the change. With textTimeLimit 0, turning the
     * flag on keeps the effective value at 0 and notifies nobody. With textTimeLimit 5, turning
     * the flag on moves it from 0 to 5 and listeners receive 5.
     */
    private void setTextTimeLimited(boolean textTimeLimited) {
        if (this.textTimeLimited != textTimeLimited) {
            int oldValue = getEffectiveTimeLimit();

            this.textTimeLimited = textTimeLimited;

            int newValue = getEffectiveTimeLimit();
            if (oldValue != newValue) {
                for (ChatListener listener : listeners) {
                    listener.onTextTimeLimitChanged(newValue);
                }
            }
        }
    }

    /**
     * With the flag off, changing the limit from 5 to 10 leaves the effective value at 0, so no
     * callback fires. With the flag on, listeners receive 10.
     */
    private void setTextTimeLimit(int textTimeLimit) {
        if (this.textTimeLimit != textTimeLimit) {
            int oldValue = getEffectiveTimeLimit();

            this.textTimeLimit = textTimeLimit;

            int newValue = getEffectiveTimeLimit();
            if (oldValue != newValue) {
                for (ChatListener listener : listeners) {
                    listener.onTextTimeLimitChanged(newValue);
                }
            }
        }
    }

    /**
     * Returns seconds. sendText multiplies the raw limit by 1000 to compare it with milliseconds.
     */
    public int getEffectiveTimeLimit() {
        if (textTimeLimited && textTimeLimit > 0) {
            return textTimeLimit;
        } else {
            return 0;
        }
    }

    private void setTextLengthLimited(boolean textLengthLimited) {
        if (this.textLengthLimited != textLengthLimited) {
            int oldValue = getEffectiveLengthLimit();

            this.textLengthLimited = textLengthLimited;

            int newValue = getEffectiveLengthLimit();

            if (oldValue != newValue) {
                for (ChatListener listener : listeners) {
                    listener.onTextLengthLimitChanged(newValue);
                }
            }
        }
    }

    private void setTextLengthLimit(int textLengthLimit) {
        if (this.textLengthLimit != textLengthLimit) {
            int oldValue = getEffectiveLengthLimit();

            this.textLengthLimit = textLengthLimit;

            int newValue = getEffectiveLengthLimit();

            if (oldValue != newValue) {
                for (ChatListener listener : listeners) {
                    listener.onTextLengthLimitChanged(newValue);
                }
            }
        }
    }

    /**
     * For example, flag on with a limit of 0 returns 0, which means no length limit. Flag on with
     * 50 returns 50.
     */
    public int getEffectiveLengthLimit() {
        if (textLengthLimited && textLengthLimit > 0) {
            return textLengthLimit;
        } else return 0;
    }

    /**
     * 发送一条公屏聊天文字消息。
     * <p>
     * 发送后，通过ChatListener的onSendResult接口获取发送结果。
     *
     * @param text 要发送的文字
     * @return
     * 错误码，0表示已发送，其他表示错误：
     * 101:文字内容为空，
     * 1:所有聊天被禁，
     * 2:个人聊天权限被禁，
     * 3:发言频率太快，有时间限制，
     * 4:发言内容过长，有长度限制,
     * 6:课中请勿发送联系方式,
     * 7:与上一条消息内容相同
     */

    public int sendText(String text) {
        // Checks run in this order and the first failure is returned: empty, all chat disabled,
        // user disabled, contact info, duplicate text, interval, length. A repeated message is
        // therefore reported as 7 even when it is also too soon.
        if (TextUtils.isEmpty(text)) return 101;
        if (!allTextEnabled) return 1;
        if (!textEnabled) return 2;
        // The contact-info check applies only while courseService reports the class as in
        // progress.
        if (courseService.isInClass() && StringUtils.containsContactInfo(text)) return 6;
        if (lastText.equals(text)) {
            return 7;
        }
        // Uses the raw flag and value. A limit of 0 gives elapsed < 0, which is never true. With a
        // limit of 5 and a last send 3000 ms ago, 3000 < 5000 returns 3.
        if (textTimeLimited && (System.currentTimeMillis() - lastSendTime) < textTimeLimit * 1000) {
            return 3;
        }
        // Length is counted in Java chars. With a limit of 10, an 11-char text returns 4.
        if (textLengthLimited && textLengthLimit > 0 && text.length() > textLengthLimit)
            return 4;

        StateReporter.reportChat();

        // Uses the stored topSid and subSid cast to int, together with the global app id.
        SvcRequest.SvcTextChatReq req = new SvcRequest.SvcTextChatReq(AppId.appId, (int) topSid, (int) subSid, 0, text);

        //发送数据信息
        ChatExtUserNickInfo userNickInfo = new ChatExtUserNickInfo();
        userNickInfo.nickUtf8 = nickname; //昵称
        // The receiving handler reads only nickUtf8 from this entry, so the real name travels
        // there.
        userNickInfo.nick = "2000";

        // Key 1001 is the same key handlerOnText looks for to restore the sender's nickname.
        KeyValueIntString mapData = new KeyValueIntString();
        mapData.key = 1001;
        mapData.value = userNickInfo.marshall();
        ArrayList<KeyValueIntString> keyValueList = new ArrayList<>();
        keyValueList.add(mapData);

        ChatExtInfo chatExtInfo = new ChatExtInfo();
        chatExtInfo.keyValues = keyValueList;

        // Slot 8 carries the marshalled ChatExtInfo as Base64 with NO_WRAP. handlerOnText decodes
        // the same slot with the same flag.
        req.setExtInfo(8, Base64.encode(chatExtInfo.marshall(), Base64.NO_WRAP));
        req.setCtx("textChat" + text);
        if (protocolSender != null) protocolSender.send(req);

        // These are updated once the request is handed off, before any server result arrives. A
        // failure reported later through onSendResult does not reset them, so resending the same
        // text still returns 7.
        lastSendTime = System.currentTimeMillis();
        lastText = text;
        return 0;
    }

    /**
     * Get message list
     */
    public List<UserChatInfo> getChatHistory() {
        // Returns the live list, not a copy. The main-thread handler appends to it and release
        // clears it.
        return chatHistory;
    }

    private void registerHandler(YYHandlerMgr yyHandlerMgr) {
        // Bound to the main looper, so every handler below and every listener callback runs on the
        // main thread.
        handler = new YYHandler(Looper.getMainLooper()) {

            @YYHandler.MessageHandler(message = 20003)
            public void handlerOnText(SessEvent.ETSessOnText evt) {
                // Only the sub-channel id is checked here, while the other handlers also match the
                // top sid.
                if (evt.sid != subSidInt) return;
                // Empty texts and texts wrapped in [Image]...[/Image] are dropped. They are
                // neither stored nor delivered.
                if (TextUtils.isEmpty(evt.text) ||
                        (evt.text.startsWith("[Image]") && evt.text.endsWith("[/Image]"))) {
                    return;
                }

                UserChatInfo message = new UserChatInfo();
                // The event's nickname is the default. It is replaced if the extension carries a
                // key 1001 entry.
                message.setNick(evt.nickname);
                message.setText(evt.text);
                message.setUid(evt.uid);

                SparseArray<byte[]> extInfo = evt.extInfo;
                byte[] buf = null;
                // Any failure while decoding is logged, and the message is still stored and
                // delivered with the fields set so far. A null extInfo throws here and is handled
                // the same way.
                try {
                    buf = extInfo.get(8);
                    if (buf != null) {
                        byte[] bytes = Base64.decode(buf, Base64.NO_WRAP);
                        ChatExtInfo chatExtInfo = new ChatExtInfo();
                        chatExtInfo.unmarshall(bytes);
                        if (chatExtInfo.keyValues != null) {
                            for (KeyValueIntString item : chatExtInfo.keyValues) {
                                // Unknown keys are skipped. If a key repeats, the later entry
                                // overwrites the earlier one.
                                if (item.key == 1001) {
                                    ChatExtUserNickInfo userNickInfo = new ChatExtUserNickInfo();
                                    userNickInfo.unmarshall(item.value);
                                    message.setNick(userNickInfo.nickUtf8);
                                } else if (item.key == 1002) {//勋章信息
                                    ChatEXTUserMedalInfo userMedalInfo = new ChatEXTUserMedalInfo();
                                    userMedalInfo.unmarshall(item.value);
                                    message.setMedalInfo(userMedalInfo);
                                } else if (item.key == 1003) {//公布信息
                                    SubPubMsgInfo pubMsgInfo = new SubPubMsgInfo();
                                    pubMsgInfo.unmarshall(item.value);
                                    message.setPubMsg(pubMsgInfo);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    CLog.error("LC:ChatService", e.getMessage());
                }

                // Slot 2 is read outside the try, with its own null check. Its bytes become the
                // role string using the platform default charset.
                buf = extInfo != null ? extInfo.get(2) : null;
                if (buf != null) {
                    String role = new String(buf);
                    message.setRole(role);
                }

                // The message is appended before listeners run, so a listener already sees it in
                // getChatHistory.
                chatHistory.add(message);

                for (ChatListener listener : listeners) {
                    listener.onMessageReceived(message);
                }
            }

            @YYHandler.MessageHandler(message = 20042)
            public void onSetChannelText(SessEvent.ETSessSetChannelText evt) {
                if (evt.mTopSid != topSidInt || evt.mSubSid != subSidInt) return;

                // Only status 2 disables chat for everyone. Every other status enables it.
                boolean enabled = evt.mStatus != 2;
                setAllTextEnabled(enabled);
            }

            @YYHandler.MessageHandler(message = 20041)
            public void onDisableVoiceText(SessEvent.ETSessDisableVoiceText evt) {
                // This is logged before filtering, so events for other channels and users appear
                // in the log too.
                CLog.debug("LC:ChatService", "ChannelMessage onDisableVoiceText Type: " + evt.mType + " Disable: " + evt.mDisable + " UID: " + evt.mUid);

                if (evt.mTopSid != topSidInt || evt.mSubSid != subSidInt) return;
                if (userId != evt.mUid) return;

                // Only type 1 affects text permission. Other types are ignored here.
                if (evt.mType == 1)
                    setTextEnabled(!evt.mDisable);
            }

            /**
             * 个人发言控制信令
             */

            @YYHandler.MessageHandler(message = 20040)
            public void onUserChatCtrl(SessEvent.ETSessUserChatCtrl evt) {
                if (evt.mTopSid != topSidInt || evt.mSubSid != subSidInt) return;
                if (userId != evt.mUid) return;

                // Both flags come from one event. The all-chat listener callback fires before the
                // personal one, and each fires only if its value changed.
                setAllTextEnabled(!evt.mDisableAllText);
                setTextEnabled(!evt.mDisableText);
            }

            /**
             * 频道控制信令
             */
            @YYHandler.MessageHandler(message = 20015)
            public void onSubChInfo(SessEvent.ETGetSubChInfoKeyVal evt) {
                CLog.debug("LC:ChatService", "ChannelMessage get onSubChInfo sid " + topSid + " ch size " + evt.chInfos.length);

                for (SessEvent.ChInfoKeyVal info : evt.chInfos) {
                    CLog.debug("LC:ChatService", "get onSubChInfo sid " + topSid + "chInfos size " + info.strVal.size());

                    // Key 257 holds the sub-channel id as text. A non-numeric id is caught and
                    // logged, and that entry is skipped. A bad number under key 289 or 295 lands
                    // in the same catch, which skips the keys after it.
                    String sid = new String(info.getStrVal(257));
                    try {
                        if (Long.parseLong(sid) == subSid) {
                            // Each flag is applied before its value, and each setter notifies on
                            // its own. For example, with an old limit of 5, an update that turns
                            // the flag on and sets 10 produces callbacks of 5 and then 10.
                            String isTextTimeLimited = new String(info.getStrVal(288));
                            if (!TextUtils.isEmpty(isTextTimeLimited))
                                setTextTimeLimited(isTextTimeLimited.equals("1"));
                            String textTimeLimited = new String(info.getStrVal(289));
                            if (!TextUtils.isEmpty(textTimeLimited))
                                setTextTimeLimit(Integer.parseInt(textTimeLimited));
                            String isTextLenLimited = new String(info.getStrVal(297));
                            if (!TextUtils.isEmpty(isTextLenLimited))
                                setTextLengthLimited(isTextLenLimited.equals("1"));

                            String textLenLimited = new String(info.getStrVal(295));
                            if (!TextUtils.isEmpty(textLenLimited))
                                setTextLengthLimit(Integer.parseInt(textLenLimited));
                            CLog.info("LC:ChatService", "isTextLenLimited = " + isTextLenLimited + ", isTextTimeLimited = " + isTextTimeLimited + ", textLenLimited = " + textLenLimited + ", textTimeLimited = " + textTimeLimited);
                        }
                    } catch (Exception ex) {
                        CLog.info("LC:ChatService", "onSubChInfo parseLong exception sid=" + sid);
                    }
                }
            }

            /**
             * 发送消息结果回调
             */
            @YYHandler.MessageHandler(message = 20030)
            public void onTextChatSvcResultRes(SessEvent.ETTextChatSvcResultRes evt) {
                // Results for other channels are ignored. The reason is passed to every listener
                // unchanged, and 0 means success.
                if (evt.topSid != topSidInt || evt.sid != subSidInt) return;
                CLog.info("LC:ChatService", "onTextChatSvcResultRes" + evt.toString());

                if (evt.reason != 0) {
                    CLog.warn("LC:ChatService", "消息发送失败, reson =  " + evt.reason);
                }

                for (ChatListener listener : listeners) {
                    listener.onSendResult(evt.reason);
                }
            }
        };
        // The manager is kept so release can remove the same handler later.
        this.handlerMgr = yyHandlerMgr;
        this.handlerMgr.add(handler);
    }

    /**
     * Assigned in registerHandler and set to null by release. That lets release run a second time
     * without trying to remove the handler again.
     */
    private YYHandler handler;
}
