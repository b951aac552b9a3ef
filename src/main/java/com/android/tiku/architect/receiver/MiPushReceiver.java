/*
 * Receives MiPush SDK callbacks for pass-through messages, notification arrivals and clicks, and
 * command results. Message content is JSON whose evType picks the route. A value of 0 goes to
 * PushHelper, or opens an H5 or app link through TikuReceiver. A value of 1 is rebroadcast as an
 * announcement through YYPushService. Command results record the registration id, alias, topic and
 * accepted time window in instance fields. A successful registration binds the user id as the push
 * account, and that account's own success then subscribes to an exam-id topic.
 */
package com.android.tiku.architect.receiver;

import android.content.Context;
import android.text.TextUtils;

import com.android.tiku.architect.model.PushDataBean;
import com.android.tiku.architect.service.YYPushService;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.architect.utils.PushHelper;
import com.android.tiku.architect.utils.StatAgent;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.google.gson.Gson;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;
import com.yy.android.educommon.log.YLog;

import java.util.List;

import org.json.JSONObject;

public class MiPushReceiver extends PushMessageReceiver {

    /**
     * Last values seen from messages or command results; each write replaces the one before.
     */
    private String mRegId;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;
    private String mMessage;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        YLog.info(this, "onReceivePassThroughMessage: " + message.toString());
        // The report is sent before parsing, so even malformed content is counted.
        StatAgent.reportPush(context, message.getMessageId(), 1);
        handlePushMessage(context, message);

        // Only the first non-empty value of topic, alias and user account is recorded, in that
        // priority.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    private void handlePushMessage(Context context, MiPushMessage message) {
        // Null or empty content is skipped without any log.
        String msgJson = message.getContent();
        if (!TextUtils.isEmpty(msgJson)) {
            try {
                JSONObject jsonObject = new JSONObject(msgJson);
                // getInt throws if evType is missing or not numeric. The catch below then logs it
                // and the message is dropped. Values other than 0 and 1 are ignored.
                int evType = jsonObject.getInt("evType");
                if (evType == 0) {
                    new PushHelper(context, msgJson).handleMessage(message.getMessageId());
                } else if (evType == 1) { // 消息推送
                    // Gson maps the whole content onto AnnounceMsgWrapper and sends it under the
                    // action string that AnnounceReceiver filters on.
                    YYPushService.sendAnnounceBroadcast(context, "com.android.tiku.yy_push.ACTION_ANOUNCEMENT",
                            new Gson().fromJson(msgJson, YYPushService.AnnounceMsgWrapper.class));
                }
            } catch (Exception e) {
                // Any JSON, Gson or handler failure is caught and logged, so a bad message does
                // not escape the SDK callback.
                LogUtils.e(MiPushReceiver.this, e.getMessage(), e);
            }
        }
    }

    /**
     * 当通知栏点击是会回调此方法
     */
    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        YLog.info(this, "onNotificationMessageClicked: " + message.toString());
        StatAgent.reportPush(context, message.getMessageId(), 1);
        // The content is also kept in mMessage, which is overwritten on each click.
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(mMessage)) {
            try {
                JSONObject jsonObject = new JSONObject(mMessage);
                int evType = jsonObject.getInt("evType");
                if (evType == 0) {
                    PushDataBean pushDataBean = PushDataBean.create(mMessage);
                    PushDataBean.PushData data = pushDataBean.data;
                    // The url is routed only when data passes check(). Because the test is a
                    // prefix match, a url beginning https also satisfies the http test and opens
                    // in the browser screen. A url with neither prefix is ignored.
                    if (data != null && data.check()) {
                        if (data.url.startsWith("http")) {
                            TikuReceiver.openH5(context, data.url);
                        } else if (data.url.startsWith("app")) {
                            TikuReceiver.redirectApp(context, data.url);
                        }
                    }
                } else if (evType == 1) { // 消息推送
                    YYPushService.sendAnnounceBroadcast(context, "com.android.tiku.yy_push.ACTION_ANOUNCEMENT",
                            new Gson().fromJson(mMessage, YYPushService.AnnounceMsgWrapper.class));
                }
            } catch (Exception e) {
                LogUtils.e(MiPushReceiver.this, e.getMessage(), e);
            }
        }

        // Same topic, alias and account priority as for pass-through messages.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    /**
     * 当收到通知的时候，会调用到该函数（通知到达的时候，并没有展示到通知栏）
     */
    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        YLog.info(this, "onNotificationMessageArrived: " + message.toString());
        // Arrival only records targeting. Nothing is parsed or reported here, so the content is
        // acted on only when clicked.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    /**
     * 接口调用结果会调用到该函数，通过MiPushCommandMessage的getCommand可以区分
     */
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        YLog.info(this, "onCommandResult: " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing arguments become null; the second argument is used only by accept-time.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Every branch acts only on result code 0, so failures leave the fields unchanged.
            if (message.getResultCode() == 0L) { // 注册成功
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) { // 设置别名成功
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) { // 删除别名成功
                // The alias argument is stored even on removal, so mAlias holds the removed alias
                // rather than being cleared.
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) { // 订阅主题成功
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) { // 退订主题成功
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) { // 设置接受消息时间段成功
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                // 设置账号成功, 增加examid订阅
                String examId = EduPrefStore.getInstance().getSecondCategory(context);
                if (!TextUtils.isEmpty(examId)) {
                    String topic = "app/user/examid/" + examId;
                    MiPushClient.subscribe(context, topic, null);
                }
            }
        }
    }

    /**
     * 接口调用结果会调用到该函数，通过MiPushCommandMessage的getCommand可以区分
     */
    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        YLog.info(this, "onReceiveRegisterResult: " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only the register command is handled here. Success binds the user id as the account, and
        // the set-account result is handled in onCommandResult.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) { // 注册成功
                mRegId = cmdArg1;
                Integer uid = UserHelper.getUserId(context);
                // With no user id, no account is set, and so no exam topic subscription follows.
                if (uid != null) {
                    MiPushClient.setUserAccount(context, String.valueOf(uid.longValue()), null);
                }
            }
        }
    }

}
