/*
 * Keeps an MQTT push connection open for the logged-in user and turns incoming messages into
 * notifications or broadcasts. Intents to onStartCommand set the user and exam id and choose an
 * action. Connect, disconnect and reconnect always run as Runnables on one HandlerThread, so
 * contexts, retryCount and the subscription ids change in order on that thread; the MQTT callback
 * and the connectivity receiver also post to it. doConnect creates one MqttContext per user id,
 * connects and subscribes to the exam topic, or switches topics when the exam id has changed.
 * PushLogger writes every line both to logcat and to a file, and the MQTT client also traces into
 * it.
 */
package com.android.tiku.architect.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.android.tiku.architect.model.User;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.DeviceUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.android.tiku.architect.utils.PushHelper;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.google.gson.Gson;
import com.lorlanex.android.sso.R;
import com.ibm.mqtt.ILogger;
import com.ibm.mqtt.IMqttClient;
import com.ibm.mqtt.MqttClient;
import com.ibm.mqtt.MqttContext;
import com.ibm.mqtt.MqttException;
import com.ibm.mqtt.MqttPersistenceException;
import com.ibm.mqtt.MqttSimpleCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class YYPushService extends Service {
    private final int maxRetryCount = 5;
    private NotificationManager notificationManager;
    private IMqttClient mqttClient;
    private PushLogger logger;
    private String serverUrl;
    private HandlerThread handlerThread;
    private Handler workHandler;
    private User user;
    /**
     * Holds one context per user id, added by doConnect only after connect succeeds. Having an
     * entry means that uid counts as connected, and doDisconnect clears the map so the next
     * connect builds a new one.
     */
    private Map<Long, MqttContext> contexts = new ConcurrentHashMap<>();
    /**
     * subscribedExamId is the exam id currently subscribed; examId is the one the latest intent
     * asked for. doConnect compares the two to decide whether to switch topics.
     */
    private String subscribedExamId = "";
    private String examId = "";
    /**
     * Incremented by reconnectTask, and reset to 0 by ACTION_CONNECT and after a successful
     * connect.
     */
    private int retryCount = 0;
    private Runnable connectTask = new Runnable() {
        public void run() {
            YYPushService.this.logger.log(2, "call connect");
            YYPushService.this.doConnect();
        }
    };
    private Runnable disconnectTask = new Runnable() {
        public void run() {
            YYPushService.this.logger.log(2, "call disconnect");
            YYPushService.this.doDisconnect();
        }
    };
    /**
     * Disconnect runs first so that contexts is cleared and doConnect takes the full-connect
     * branch instead of only re-subscribing.
     */
    private Runnable reconnectTask = new Runnable() {
        public void run() {
            ++YYPushService.this.retryCount;
            YYPushService.this.logger.log(4, "call reconnect");
            YYPushService.this.doDisconnect();
            YYPushService.this.doConnect();
        }
    };
    private MqttSimpleCallback mqttCallback = new MqttSimpleCallback() {
        public void connectionLost() throws Exception {
            YYPushService.this.logger.log(2, "MqttSimpleCallback connectionLost");
            // With a network, a reconnect is posted while retryCount is 0 through 5, so six losses
            // in a row without a successful connect exhaust it. Without a network the client is
            // disconnected, and connectivityReceiver queues a connect when the network returns.
            if (NetUtils.isNetConnected(YYPushService.this.getApplicationContext())) {
                if (YYPushService.this.retryCount <= 5) {
                    YYPushService.this.workHandler.post(YYPushService.this.reconnectTask);
                    YYPushService.this.logger.log(2, "MqttSimpleCallback connectionLost network valid.");
                } else {
                    YYPushService.this.logger.log(2, "MqttSimpleCallback connectionLost and retry time more than 5 times , give up retry!");
                }
            } else {
                YYPushService.this.workHandler.post(YYPushService.this.disconnectTask);
                YYPushService.this.logger.log(2, "MqttSimpleCallback connectionLost network invalid.");
            }

        }

        public void publishArrived(String topic, byte[] message, int qos, boolean retained) throws Exception {
            // The payload is decoded with the default charset, and the title is always the app
            // name, whatever the topic.
            String msg = new String(message);
            String title = YYPushService.this.getResources().getString(R.string.app_name);
            YYPushService.this.handlePushMessage(title, msg);
            YYPushService.this.logger.log(2, "MqttSimpleCallback Title: " + title + ", Topic: " + topic + ", Message: " + msg);
        }

        public void onError(int errno, String errmsg) {
            YYPushService.this.logger.log(4, "MqttSimpleCallback onError, errno:" + errno + ", errmsg:" + errmsg);
        }
    };
    /**
     * Each connectivity change posts a connect or disconnect task to the work thread; a connect
     * for a uid that already has a context only re-subscribes, and only if the exam id changed.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            boolean connected = NetUtils.isNetConnected(context);
            if (connected) {
                YYPushService.this.logger.log(2, " Connectivity changed: connected=true");
                YYPushService.this.workHandler.post(YYPushService.this.connectTask);
            } else {
                YYPushService.this.logger.log(2, " Connectivity changed: connected=false");
                YYPushService.this.workHandler.post(YYPushService.this.disconnectTask);
            }

        }
    };

    public YYPushService() {
    }

    /**
     * The action is set only when it is non-empty; with no action, onStartCommand matches no
     * branch and only applies the examId and user extras.
     */
    public static Intent createIntent(Context context, String action) {
        Intent intent = new Intent(context, YYPushService.class);
        if (!TextUtils.isEmpty(action)) {
            intent.setAction(action);
        }

        return intent;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        this.serverUrl = "tcp://mobpush.example@2001";
        this.notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        this.logger = new PushLogger(this.getLogDir());

        try {
            // If creation fails, mqttClient stays null; doConnect and doDisconnect then only log.
            this.mqttClient = MqttClient.createMqttClient(this.serverUrl, this.getLogDir(), this.mqttCallback);
            this.mqttClient.setTrace(this.logger);
        } catch (MqttException e) {
            this.logger.log(4, "createMqttClient error, " + e.getMessage());
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        this.registerReceiver(this.connectivityReceiver, filter);
        // The work thread is created once, and every connect or disconnect is queued on it so they
        // never overlap. doConnect does nothing until user is set, which onStartCommand does from
        // the intent extras.
        if (this.workHandler == null) {
            this.handlerThread = new HandlerThread("push_account_manager");
            this.handlerThread.start();
            this.workHandler = new Handler(this.handlerThread.getLooper());
            this.workHandler.post(this.connectTask);
        }

        this.showEmptyNotification();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from a sticky restart. A fresh instance has no user, so the queued
        // connect only logs. Returning 1 (START_STICKY) asks the system to restart the service
        // after it is killed.
        if (intent == null) {
            this.logger.log(4, "Start Service with invalid Intent");
            this.workHandler.post(this.connectTask);
            return 1;
        } else {
            String action = intent.getAction();
            // Extras are applied before the action is handled, so a queued connect sees the new
            // user and exam id. They are plain fields written on the main thread and read on the
            // work thread.
            if (intent.hasExtra("examId")) {
                this.examId = intent.getStringExtra("examId");
            }
            if (intent.hasExtra("user")) {
                this.user = (User) intent.getSerializableExtra("user");
            }
            if ("com.android.tiku.yy_push.ACTION_CONNECT".equals(action)) {
                // An explicit connect restores the full retry budget.
                this.retryCount = 0;
                this.workHandler.post(this.connectTask);
            } else if ("com.android.tiku.yy_push.ACTION_DISCONNECT".equals(action)) {
                this.workHandler.post(this.disconnectTask);
            } else if ("com.android.tiku.yy_push.ACTION_KEEPALIVE".equals(action)) {
                // Pings on the calling thread, not on the work thread.
                this.keepAlive();
            } else if ("com.android.tiku.yy_push.ACTION_RECONNECT".equals(action)) {
                this.workHandler.post(this.reconnectTask);
            } else if ("com.android.tiku.yy_push.ACTION_STOP".equals(action)) {
                // cancelAll removes every notification this app has posted, not only push ones.
                this.notificationManager.cancelAll();
                this.stopSelf();
            }

            return 1;
        }
    }

    public void onDestroy() {
        super.onDestroy();
        this.unregisterReceiver(this.connectivityReceiver);
        // Every known uid is unregistered before the client is terminated. Quitting the looper
        // drops queued tasks, and join waits for a running task to return.
        this.resetSession();
        this.mqttClient.terminate();

        try {
            this.handlerThread.getLooper().quit();
            this.handlerThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    private void showEmptyNotification() {
        // Below API 18, an empty Notification with id 240 puts the service in the foreground. On
        // later versions nothing is posted and only a log line is written.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.startForeground(240, new Notification());
            this.logger.log(1, "showEmptyNotification sdk<18");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            this.logger.log(1, "showEmptyNotification sdk<21, use inner service");
        } else {
            this.logger.log(1, "showEmptyNotification sdk>=21, do nothing");
        }

    }

    /**
     * Clears the user and both exam ids, then unregisters each uid with its stored app id and
     * platform; the contexts map itself is left for doDisconnect to clear.
     */
    public void resetSession() {
        this.user = null;
        this.subscribedExamId = "";
        this.examId = "";
        Iterator<Long> iterator = this.contexts.keySet().iterator();

        while (iterator.hasNext()) {
            Long uid = iterator.next();
            MqttContext context = this.contexts.get(uid);
            this.mqttClient.unregister(uid.longValue(), context.getAppId(), context.getPlatform());
        }

    }

    private void doConnect() {
        if (this.mqttClient == null) {
            this.logger.log(4, "doConnect, mqtt is null");
        } else if (this.user != null && this.user.Id != null) {
            try {
                // user.Id is an Integer widened to long for the map key, so a user id of 42
                // becomes key 42L.
                Long uid = Long.valueOf((long) this.user.Id.intValue());
                MqttContext context = this.contexts.get(uid);
                // No context means this uid is not connected: build one, connect, then store it
                // and subscribe. It is stored only after connect succeeds, so a failed connect
                // leaves no entry and the next attempt starts fresh.
                if (context == null) {
                    context = new MqttContext();
                    context.setYYUid(uid.longValue());
                    context.setDeviceId(DeviceUtils.getDeviceId(this));
                    context.setAppId(Manifest.getStringAppId(this));
                    context.setPlatform((byte) 1);
                    context.setAppVersion(Manifest.getVersionName(this));
                    this.logger.log(4, String.format("MqttContext.getYYUid()=%s, MqttContext.getDeviceId()=%s, MqttContext.getAppId()=%s, MqttContext.getPlatform()=%s, MqttContext.getAppVersion()=%s", new Object[]{Long.valueOf(context.getYYUid()), context.getDeviceId(), context.getAppId(), Byte.valueOf(context.getPlatform()), context.getAppVersion()}));
                    this.mqttClient.connect(context, (short) 60);
                    this.retryCount = 0;
                    this.contexts.put(uid, context);
                    this.subscribe(uid, this.examId);
                } else if (!this.subscribedExamId.equals(this.examId)) {
                    this.unsubscribe(uid, this.subscribedExamId);
                    this.subscribe(uid, this.examId);
                }
            } catch (MqttException e) {
                this.logger.log(4, "connect error,then disconnect");
                this.doDisconnect();
            }

        } else {
            this.logger.log(3, "doConnect, no user login");
        }
    }

    private void unsubscribe(Long uid, String examId) throws MqttException {
        // An empty exam id unsubscribes with an empty topic array.
        if (!StringUtils.isEmpty(examId)) {
            String[] topic = new String[]{"app/user/examid/" + examId};
            this.logger.log(4, "doConnect_unsubscribe topic[0]=" + topic[0] + ", topic.size=" + topic.length + ", uid=" + uid);
            this.mqttClient.unsubscribe(uid.longValue(), Manifest.getStringAppId(this), topic);
        } else {
            this.logger.log(4, "doConnect_unsubscribe, topic={}, uid=" + uid);
            this.mqttClient.unsubscribe(uid.longValue(), Manifest.getStringAppId(this), new String[0]);
        }

    }

    private void subscribe(Long uid, String examId) throws MqttException {
        if (!StringUtils.isEmpty(examId)) {
            String[] topic = new String[]{"app/user/examid/" + examId};
            // Recorded before the subscribe call, so it is updated even if subscribe then throws;
            // an empty exam id leaves it as it was.
            this.subscribedExamId = examId;
            this.logger.log(4, "doConnect_subscribe, topic[0]=" + topic[0] + ", topic.size=" + topic.length + ", uid=" + uid);
            this.mqttClient.subscribe(uid.longValue(), Manifest.getStringAppId(this), topic);
        } else {
            this.logger.log(4, "doConnect_subscribe, topic={}, uid=" + uid);
            this.mqttClient.subscribe(uid.longValue(), Manifest.getStringAppId(this), new String[0]);
        }

    }

    private void doDisconnect() {
        if (this.mqttClient == null) {
            this.logger.log(4, "mqtt is null");
        } else {
            try {
                // Cleared first so the next doConnect reconnects from scratch; subscribedExamId is
                // not reset here.
                this.contexts.clear();
                this.mqttClient.disconnect();
            } catch (MqttPersistenceException e) {
                this.logger.log(4, "doDisconnect error, " + e.toString());
            }

        }
    }

    private void keepAlive() {
        try {
            this.mqttClient.ping();
        } catch (MqttException e) {
            this.logger.log(4, "try keepAlive, ping error");
        }

    }

    private String getLogDir() {
        // The same directory is passed to createMqttClient and to PushLogger.
        return this.getApplicationContext().getFilesDir().getAbsolutePath() + "/SampleApp/push_log";
    }

    private void handlePushMessage(String title, String message) {
        Gson gson = new Gson();

        try {
            // evType 0 goes to PushHelper with the current time in milliseconds as a string.
            // evType 1 is parsed again with Gson into AnnounceMsgWrapper and rebroadcast. Other
            // types are ignored, and malformed JSON or a missing evType is logged and dropped.
            JSONObject object = new JSONObject(message);
            int evType = object.getInt("evType");
            if (evType == 0) {
                long time = System.currentTimeMillis();
                PushHelper pushHelper = new PushHelper(this.getApplicationContext(), message);
                pushHelper.handleMessage(String.valueOf(time));
            } else if (evType == 1) {
                YYPushService.AnnounceMsgWrapper msg = gson.fromJson(message, YYPushService.AnnounceMsgWrapper.class);
                sendAnnounceBroadcast(this.getApplicationContext(), "com.android.tiku.yy_push.ACTION_ANOUNCEMENT", msg);
            }
        } catch (JSONException e) {
            LogUtils.e(this, e.getMessage(), e);
        }

    }

    /**
     * Copies the four announcement fields into an implicit broadcast; the Long values go in as
     * Serializable extras. msg.data must be non-null.
     */
    public static void sendAnnounceBroadcast(Context ctx, String action, YYPushService.AnnounceMsgWrapper msg) {
        Intent mIntent = new Intent(action);
        mIntent.putExtra("aid", msg.data.aid);
        mIntent.putExtra("title", msg.data.title);
        mIntent.putExtra("pushtime", msg.data.pushtime);
        mIntent.putExtra("exptime", msg.data.exptime);
        ctx.sendBroadcast(mIntent);
    }

    /**
     * Maps the numeric levels 1 to 4 to DEBUG, INFO, WARN and ERROR, sends each line to logcat,
     * and writes it to yy_push.log.
     */
    static final class PushLogger implements ILogger {
        private String logFileName;
        private String logDir;
        private FileOutputStream logStream;

        private PushLogger() {
            this.logFileName = "yy_push.log";
            this.logDir = "";
            this.logStream = null;
        }

        public PushLogger(String logDir) {
            this.logFileName = "yy_push.log";
            this.logDir = "";
            this.logStream = null;
            this.logDir = logDir;

            try {
                // Missing parent directories are created walking upward, stopping at the first
                // ancestor that exists or at a failed mkdirs. The file is opened with append
                // false, so each new logger truncates the previous log.
                File file = new File(this.logDir + "/" + this.logFileName);
                if (!file.exists()) {
                    File parentPath;
                    for (parentPath = file.getParentFile(); !parentPath.exists(); parentPath = parentPath.getParentFile()) {
                        if (!parentPath.mkdirs()) {
                            System.out.println("create parent dir error, filepath:" + this.logDir);
                            break;
                        }
                    }

                    file.createNewFile();
                }

                this.logStream = new FileOutputStream(this.logDir + "/" + this.logFileName, false);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void log(int level, String message) {
            // An unknown level leaves content empty, so nothing reaches logcat and zero bytes are
            // written.
            String content = "";
            switch (level) {
                case 1:
                    content = "[" + "DEBUG" + "]";
                    content = content + "[pushsdk] " + message + "\r\n";
                    Log.d("YYPushService", content);
                    break;
                case 2:
                    content = "[" + "INFO" + "]";
                    content = content + "[pushsdk] " + message + "\r\n";
                    Log.i("YYPushService", content);
                    break;
                case 3:
                    content = "[" + "WARN" + "]";
                    content = content + "[pushsdk] " + message + "\r\n";
                    Log.w("YYPushService", content);
                    break;
                case 4:
                    content = "[" + "ERROR" + "]";
                    content = content + "[pushsdk] " + message + "\r\n";
                    Log.e("YYPushService", content);
            }

            if (this.logStream != null) {
                try {
                    // Written with the default charset; each line already ends in CRLF.
                    this.logStream.write(content.getBytes());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }

        @Override
        protected void finalize() {
            // The file stream is closed only here, when the logger is finalized.
            if (this.logStream != null) {
                try {
                    this.logStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Gson target for evType 1 payloads; field names must match the JSON keys.
     */
    public static final class AnnounceMsgWrapper {
        public int evType;
        public Long uid;
        public YYPushService.AnnounceMsg data;

        public AnnounceMsgWrapper() {
        }
    }

    public static final class AnnounceMsg {
        public Long aid;
        public String title;
        public Long pushtime;
        public Long exptime;

        public AnnounceMsg() {
        }
    }
}
