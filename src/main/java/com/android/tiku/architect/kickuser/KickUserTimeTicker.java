/*
 * Polls the server every five minutes on the main looper to ask whether the signed-in user's
 * security token is still valid, and broadcasts a kick-out intent when the answer says so.
 * startKickService posts message 1 after one second. The handler runs checkKickStatus and posts
 * message 1 again, so the loop keeps going until stopKickService removes the pending message.
 * checkKickStatus reads the device id, user id and token, and skips the request when the device id
 * or token is empty. Otherwise it sends the request on the io scheduler and handles the reply on
 * the main thread.
 */
package com.android.tiku.architect.kickuser;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.tiku.architect.common.base.BaseApplication;
import com.lorlanex.android.tiku.utils.DeviceInfo;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.google.gson.Gson;
import com.sylera.user.UserDataApiFactory;
import com.sylera.user.response.UserResponseRes;
import com.yy.android.educommon.log.YLog;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 定时向服务端查询当前用户是否需要被踢下线
 */
public class KickUserTimeTicker {

    private static KickUserTimeTicker instance;
    /**
     * 5 * 60 * 1000 = 300000 ms between checks.
     */
    private static int checkIntervalMs = 5 * 60 * 1000;

    /**
     * Every message this handler receives triggers a check and queues the next one, so a second
     * startKickService call without a stop in between runs two interleaved loops.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            checkKickStatus();
            // The request is asynchronous, so the next tick is 300000 ms after the request is
            // sent, not after its reply arrives.
            handler.sendEmptyMessageDelayed(1, checkIntervalMs);
        }
    };

    public static KickUserTimeTicker getInstance() {
        if (instance == null) {
            // The null check is repeated inside the lock so two threads that both passed the first
            // check construct only one instance.
            synchronized (KickUserTimeTicker.class) {
                if (instance == null) {
                    instance = new KickUserTimeTicker();
                }
            }
        }
        return instance;
    }

    private KickUserTimeTicker() {
    }

    public void startKickService() {
        YLog.info(this, " ready to start kick service ");
        if (handler != null) {
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    }


    public void stopKickService() {
        YLog.info(this, " ready to stop kick service ");
        if (handler != null) {
            // removeMessages drops every pending message with what 1, but a request already in
            // flight still delivers its reply.
            handler.removeMessages(1);
        }

    }

    public void checkKickStatus() {
        String devId = DeviceInfo.getInstance(BaseApplication.getInstance().getApplicationContext()).devId;
        long uid = UserHelper.getUserId(BaseApplication.getInstance().getApplicationContext()).intValue();
        String token = UserHelper.getUser(BaseApplication.getInstance().getApplicationContext()).secToken;
        // When the device id or token is empty nothing is sent this round, but the loop keeps
        // running and tries again on the next tick.
        if (!TextUtils.isEmpty(devId) && !TextUtils.isEmpty(token)) {
            UserDataApiFactory.getInstance().getUserApi()
                    .authSecToken(uid, devId, token)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserResponseRes>() {

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures are only logged, and the next tick retries.
                            YLog.error(this, e.getMessage());
                        }

                        @Override
                        public void onNext(UserResponseRes userResponseRes) {
                            handleKickResponse(userResponseRes);
                        }

                        public void handleKickResponse(UserResponseRes userResponseRes) {
                            if (userResponseRes.isSuccessful()) {
                                // Only a successful reply with data.doKick equal to 1 leads to a
                                // broadcast; any other value does nothing.
                                if (userResponseRes.data.doKick == 1) {
                                    Intent intent = new Intent("zaltenex.intent.action_KICK_OUT");
                                    if (userResponseRes.data != null) {
                                        // The message info is serialised with Gson into the string
                                        // extra "kick_out_msg", so receivers must parse it back
                                        // from JSON.
                                        intent.putExtra("kick_out_msg", new Gson().toJson(userResponseRes.data.msginfo));
                                    }
                                    BaseApplication.getInstance().getApplicationContext().sendBroadcast(intent);
                                }
                            }
                        }
                    });
        }
    }
}
