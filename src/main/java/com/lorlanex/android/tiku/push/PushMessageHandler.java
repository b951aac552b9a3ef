/*
 * Turns push payloads into notifications and handles taps on them. An incoming JSON payload is
 * parsed and dropped if its message id is among the recently seen ids kept in EduPrefStore.
 * Otherwise it is reported as received and, for event types 0 and 1, shown as a notification while
 * not expired. Tapping the notification sends a broadcast to EduPushReceiver with the message
 * fields as extras. A click handled through handleNotificationClick parses the payload again,
 * reports the click, tracks the open, starts HomeActivity and then follows the message url or
 * launches the app.
 */
package com.lorlanex.android.tiku.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.android.tiku.chrp.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlanex.android.platform.stat.BaseStat;
import com.lorlanex.android.push.IPushMessageHandleListener;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.lorlanex.android.tiku.utils.AppRedirecter;
import com.lorlanex.android.tiku.utils.NotificationUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.yy.android.educommon.log.YLog;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PushMessageHandler implements IPushMessageHandleListener {

    public static void handlePushMessage(Context context, String messageContent, String pushId) {
        Gson gson = new Gson();
        // 表示一个持有实际参数类型的Type
        Type type = new TypeToken<PushData<PushMessageData>>() {
        }.getType();
        // The TypeToken keeps the generic argument, so the data field is built as PushMessageData
        // rather than a generic map.
        PushData<PushMessageData> pushMessageData = gson.fromJson(messageContent, type);
        String msgID = String.valueOf(pushMessageData.getMsgId());
        // 检测下是否已经处理过
        // 从sp中获取之前已经接收到的消息id列表
        Set<String> msgIds = EduPrefStore.getPushMsgIds();
        // A repeated id returns here, before the received report and before any notification is
        // shown.
        if (msgIds.contains(msgID)) {
            return;
        }

        // 只保留最近的少量消息id
        if (msgIds.size() >= 5) {
            msgIds.clear();
        }
        // 添加
        msgIds.add(msgID);
        // 保存
        EduPrefStore.savePushMsgIds(msgIds);

        PushStat.reportReceived(context, msgID, pushId);

        int evType = pushMessageData.getEvType();
        // Only event types 0 and 1 show anything; other types are still stored and reported as
        // received.
        switch (evType) {
            case 0:
            case 1:
                PushMessageData data;
                data = pushMessageData.getData();
                long expTime = data.expTime;
                // expTime 为 0 表示不过期
                if (expTime == 0L
                        || expTime > 0 && expTime > System.currentTimeMillis()) {    // 没过期
                    showNotification(context, data, pushId, msgID);
                } else {
                    // expTime is compared with System.currentTimeMillis, so it is in epoch
                    // milliseconds; a past or negative value such as -1 ends up here.
                    YLog.debug("PushMessageHandler", "push message is expired or expTime is invalid");
                }
                break;
            default:
                break;
        }

    }

    /**
     * Adds the user's passport as a token query parameter, using & when the url already has a
     * query: /p?a=1 becomes /p?a=1&token=T, and /p becomes /p?token=T. With no passport the url is
     * opened unchanged.
     */
    private static void redirectWithToken(Context context, String url) {
        // 添加token
        String userToken = UserHelper.getUserPassport(context);
        if (!TextUtils.isEmpty(userToken)) {
            if (url.contains("?"))
                url = url + "&token=" + userToken;
            else
                url = url + "?token=" + userToken;
        }
        AppRedirecter.redirect(context, url, null, null, null, null);
    }

    /**
     * Parses the same payload shape as handlePushMessage and reports the click without a push id;
     * no duplicate check is made here.
     */
    public static void handleNotificationClick(Context context, String messageContent) {
        Gson gson = new Gson();
        Type type = new TypeToken<PushData<PushMessageData>>() {
        }.getType();
        PushData<PushMessageData> pushMessageData = gson.fromJson(messageContent, type);

        PushStat.reportClicked(context,
                String.valueOf(pushMessageData.getMsgId()),
                null);

        String url = pushMessageData.getData().url;
        PushMessageSfData sfData = null;
        if (!TextUtils.isEmpty(pushMessageData.getData().ext)) {
            // ext is a JSON string whose sfData is itself a JSON string, so it is decoded twice;
            // an empty ext leaves sfData null.
            PushMessageExt pushMessageExt = gson.fromJson(pushMessageData.getData().ext, PushMessageExt.class);
            sfData = gson.fromJson(pushMessageExt.getSfData(), PushMessageSfData.class);
        }
        openNotificationPage(context,
                url,
                pushMessageData.getData().title,
                pushMessageData.getData().content,
                sfData);
    }

    @Override
    public void onNotificationMessageArrived(Context context,
                                             String type,
                                             String repMsg,
                                             String pushId,
                                             boolean isLocalNotification) {
        // The callback's type value is passed in handlePushMessage's pushId position.
        handlePushMessage(context, repMsg, type);
    }

    @Override
    public void onThroughMessageArrived(Context context,
                                        String type,
                                        String repMsg,
                                        String pushId) {
        // Through-messages take the same path, so the id check also covers a payload that arrives
        // as both kinds.
        handlePushMessage(context, repMsg, type);
    }

    @Override
    public void onNotificationMessageClicked(Context context,
                                             String type,
                                             String repMsg,
                                             String pushId) {
        handleNotificationClick(context, repMsg);
    }

    @Override
    public void onRegisterSuccess(Context context,
                                  String deviceId) {

    }

    private static void showNotification(Context context, PushMessageData data, String pushId, String msgID) {
        // 创建构建器
        NotificationManager manager = NotificationUtils.get(context);
        // Posts on the tiku_message_push_channel channel, which has to exist on platforms with
        // notification channels for anything to show.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "tiku_message_push_channel");
        // 设置图标
        builder.setSmallIcon(R.mipmap.ic_launcher)
                // 设置通知公告栏标题
                .setContentTitle(data.title)
                .setPriority(1)
                // 设置通知消息内容
                .setContentText(data.content).setDefaults(-1);

        // The tap goes to EduPushReceiver as an explicit broadcast. The url, if there is one,
        // becomes the intent data, and the other fields, including the decoded sfData, go in as
        // extras.
        Intent intent = new Intent("com.lorlanex.android.push.ACTION_NOTIFICATION_CLICKED");
        intent.setClassName(context, EduPushReceiver.class.getName());
        if (!TextUtils.isEmpty(data.url)) {
            intent.setData(Uri.parse(data.url));
        }
        PushMessageSfData sfData = null;
        if (!TextUtils.isEmpty(data.ext)) {
            Gson gson = new Gson();
            PushMessageExt pushMessageExt = gson.fromJson(data.ext, PushMessageExt.class);
            sfData = gson.fromJson(pushMessageExt.getSfData(), PushMessageSfData.class);
        }
        intent.putExtra("extra_exp_time", data.expTime);
        intent.putExtra("extra_msg_id", msgID);
        intent.putExtra("extra_push_id", pushId);
        intent.putExtra("extra_msg_title", data.title);
        intent.putExtra("extra_msg_content", data.content);
        intent.putExtra("extra_msg_sf_data", sfData);

        // Using msgID.hashCode() as the request code keeps a separate PendingIntent for each
        // message; with one shared code, FLAG_UPDATE_CURRENT would overwrite the extras of an
        // earlier notification that is still showing.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                msgID.hashCode(),
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        Notification notification = builder.build();
        // Auto-cancel removes the notification once tapped. The tag used below is the current time
        // and the id is fixed at 1, so each post adds a new notification instead of replacing the
        // last one.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // 显示通知
        manager.notify(String.valueOf(System.currentTimeMillis()), 1, notification);

    }

    /**
     * Tracks an AppOpenNotification event with title, content, url and, when sfData is present,
     * its plan and audience fields, with the audience id as a string. It then opens HomeActivity
     * and navigates on top of it.
     */
    public static void openNotificationPage(Context context,
                                            String url,
                                            String msgTitle,
                                            String msgContent,
                                            PushMessageSfData sfData) {
        //sf push open
        Map<String, Object> map = new HashMap<>(3);
        map.put("$sf_msg_title", msgTitle);
        map.put("$sf_msg_content", msgContent);
        map.put("$sf_link_url", url);
        if (sfData != null) {
            map.put("$sf_plan_id", sfData.getSfPlanId());
            map.put("$sf_audience_id", String.valueOf(sfData.getSfAudienceId()));
            map.put("$sf_plan_strategy_id", sfData.getSfPlanStrategyId());
            map.put("$sf_plan_type", sfData.getSfPlanType());
            map.put("$sf_strategy_unit_id", sfData.getSfStrategyUnitId());
        }
        BaseStat.track(context, "AppOpenNotification", map);

        // 简单做法直接启动到主页
        Intent intent = new Intent(context, HomeActivity.class);
        // NEW_TASK is required when the context is not an activity, as with the push callbacks.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // 判断跳转链接
        if (!TextUtils.isEmpty(url)) {
            // This is a plain prefix test, so any url starting with app goes through unchanged and
            // without a token; every other url gets the token.
            if (url.startsWith("app")) {
                // 提供直接跳转方式: 比如app://que/122
                redirectToUrl(context, url);
            } else {
                redirectWithToken(context, url);
            }
        } else {
            launchApp(context);
        }
    }

    private static void launchApp(Context context) {
        // 启动app
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager
                .getLaunchIntentForPackage(context.getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        context.startActivity(intent);
    }

    private static void redirectToUrl(Context context, String url) {
        AppRedirecter.redirect(context, url, null, null, null, null);
    }
}
