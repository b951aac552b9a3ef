/*
 * Keeps one MQTT-over-TLS connection for the SDK. initMqtt reads the credentials from JSON, builds
 * a Paho async client and connects. The client's connectComplete callback then subscribes to the
 * topics, and a successful subscription starts a 60-second ping loop and reports success to the
 * caller. Incoming payloads go to TIMMessageDistributionManager, and outgoing strings go to the
 * single publish topic. Failures schedule a check on a Handler, which retries while the shared
 * status is NEED_RECONNECT and rebuilds the client with a rotated client id each time; status
 * changes are reported to TIMBaseManager's connect status listener.
 */
package com.sytenix.timclientlib.manager;

import android.os.Handler;
import android.util.Log;

import com.sytenix.timclientlib.callback.TConnectResultCallback;
import com.sytenix.timclientlib.common.enums.TResultCode;
import com.sytenix.timclientlib.model.options.TIMConnectOption;
import com.sytenix.timclientlib.utils.TCommonUtils;
import com.sytenix.timclientlib.utils.TGetDeviceId;
import com.sytenix.timclientlib.utils.TLogUtils;
import com.sytenix.timclientlib.utils.TNetWorkUtil;
import com.sytenix.timclientlib.utils.TNtpUtils;
import com.sytenix.timclientlib.utils.TOperatorLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * **************************************************************************
 * MQTT服务管理，管理MQTT服务的连接与传输
 * **************************************************************************
 * **************************************************************************
 */
public class TIMMqttManager {

    /**
     * The status codes drive both the callbacks and the retry loop: startReconnect sets ING,
     * connectComplete sets SUCCESS, a failed connect or a lost connection sets NEED_RECONNECT, and
     * disconnectMqtt returns to DEFAULT.
     */
    private static final int MQTT_CONNECT_SUCCESS = 1;
    private static final int MQTT_CONNECT_ING = -2;
    private static final int MQTT_CONNECT_NEED_RECONNECT = -1;
    private static final int MQTT_CONNECT_DEFAULT = 0;
    /**
     * Static, so it is shared by every instance and read by the status query methods at the end of
     * the class.
     */
    private static int mConnectStatus = MQTT_CONNECT_DEFAULT;
    //MQTT QOS
    private final int MQTT_DEFAULT_QOS = 2;
    /**
     * Pings go out at QoS 1, while subscriptions use MQTT_DEFAULT_QOS of 2.
     */
    private final int MQTT_DEFAULT_QOS_PING = 1;
    //Ping的时间间隔：60秒
    private final int PING_TIMER_TIME = 1000 * 60;
    private final String PING = "[PING]";//Ping的唯一ID
    /**
     * Replaced on every connect attempt by initMqttListener and set to null by disconnectMqtt,
     * which is why each user checks it for null first.
     */
    MqttAsyncClient mqttAndroidClient;
    //创建订阅话题的主题
    private String[] mSubTopics;
    private String mPubTopic;
    private TConnectResultCallback mTConnectResultCallback;
    //客户端id
    private String clientId;
    /**
     * Kept unsuffixed so that each reconnect appends a fresh suffix to the same base, instead of
     * stacking suffixes on the previous id.
     */
    private String originClientId;
    //账号
    private String username;
    //密码
    private char[] passwords;
    //服务地址
    private String clientEndPoint;
    //心跳包
    private String publishPingMessage;
    /**
     * Maps each client-id suffix to the next one in the rotation that startReconnect uses.
     */
    private Map<String, String> preClientIdMap;
    //服务重连时间
    private int CHECK_RECONNECT_TIME = 2020;
    /**
     * Gates both the ping loop and disconnectMqtt. It starts true, so the first disconnectMqtt
     * call acts even if no ping was ever started.
     */
    private boolean mPingFlag = true;
    /**
     * Suffix of the current client id. startReconnect advances it, and parseMqttParameters does
     * not reset it, so a later initMqtt continues from the current suffix.
     */
    private String lastPreClientIdKey = "55080";
    /**
     * Installed on each new client by initMqttListener, so the same handlers survive client
     * replacement.
     */
    private MqttCallbackExtended mqttCallbackExtended = new MqttCallbackExtended() {

        @Override
        public void connectComplete(boolean reconnect, String serverURI) {

            // Resubscribes on every completed connection, because clean sessions keep no
            // subscriptions from earlier connections.
            subscribeToTopic();
            TLogUtils.i("Connected to: " + serverURI + "  reconnect=" + reconnect);

            // ING is set only by startReconnect, so this branch tells a retry (onReconnected)
            // apart from a first connection (onConnected).
            if (mConnectStatus == MQTT_CONNECT_ING) {
                mConnectStatus = MQTT_CONNECT_SUCCESS;
                if (TIMBaseManager.getInstance().getConnectStatusListener() != null) {
                    TIMBaseManager.getInstance().getConnectStatusListener().onReconnected();
                }
            } else {
                mConnectStatus = MQTT_CONNECT_SUCCESS;
                if (TIMBaseManager.getInstance().getConnectStatusListener() != null) {
                    TIMBaseManager.getInstance().getConnectStatusListener().onConnected();
                }
            }
        }

        @Override
        public void connectionLost(Throwable cause) {

            // The status is set before the listener is notified, so a listener that queries
            // isNeedToReconnect already sees true.
            mConnectStatus = MQTT_CONNECT_NEED_RECONNECT;
            if (TIMBaseManager.getInstance().getConnectStatusListener() != null) {
                TIMBaseManager.getInstance().getConnectStatusListener().onDisconnected();
            }
            // A reconnect check is scheduled only when a cause is given.
            if (cause != null) {
                cause.printStackTrace();
                TLogUtils.i("The Connection was lost:" + cause.toString());
                TLogUtils.e(" connectionLost error 异常断开 尝试重连 ：" + cause.toString());
                startReconnectChecking();
            }
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {

            //message为发送过去的数据
            if (message != null && message.getPayload() != null) {
                // The bytes are decoded with the platform default charset.
                String content = new String(message.getPayload());
                TLogUtils.i("Message Arrived: \n topic:" + topic + " \nmessage: \n" + content);

                TIMMessageDistributionManager.getInstance().distributionMessage(content);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
    };
    /**
     * Created without a Looper argument, so it binds to the Looper of the thread that first calls
     * getInstance, and every ping and reconnect runnable runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * 发ping线程
     */
    Runnable mPingRunnable = new Runnable() {
        @Override
        public void run() {

            // The flag is read on every run, so disconnectMqtt stops the chain even if a run is
            // already queued.
            if (mPingFlag) {
                publishPingMessage(publishPingMessage);
                mHandler.postDelayed(mPingRunnable, PING_TIMER_TIME);
            }
        }
    };
    /**
     * 重连检查MQTT线程
     */
    Runnable mReconnectMqttRunnable = new Runnable() {
        @Override
        public void run() {

            // While the status is NEED_RECONNECT, this reposts itself. If startReconnect returns
            // early, the status is unchanged and the retry repeats every 2020 ms. If it sets ING,
            // the next run stops, and a new failure restarts the loop through
            // startReconnectChecking.
            if (mConnectStatus == MQTT_CONNECT_NEED_RECONNECT) {
                startReconnect();
                mHandler.postDelayed(mReconnectMqttRunnable, CHECK_RECONNECT_TIME);
            }
        }
    };

    /**
     * <h2>连接MQTT，初始化必要参数</h2>
     */
    public void initMqtt(String[] subTopics, String pubTopic, JSONObject parseObject, TConnectResultCallback callback) {

        // The parse must come before initMqttListener because the client needs the endpoint and
        // client id, and the connect must come after the client exists.
        mSubTopics = subTopics;
        mPubTopic = pubTopic;
        //连接回调
        mTConnectResultCallback = callback;

        parseMqttParameters(parseObject);
        initMqttListener();
        connectMqtt();
    }

    /**
     * <h2>MQTT服务连接</h2>
     */
    private void connectMqtt() {

        TLogUtils.i("mqtt start connect:");
        if (TIMBaseManager.getInstance().getConnectStatusListener() != null) {
            TIMBaseManager.getInstance().getConnectStatusListener().onConnecting();
        }

        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        // Automatic reconnect is off because the Handler loop does the reconnecting. The clean
        // session drops subscriptions on each connection, and the connect timeout is 2 seconds.
        mqttConnectOptions.setAutomaticReconnect(false);
        mqttConnectOptions.setCleanSession(true);
        mqttConnectOptions.setConnectionTimeout(2);
        mqttConnectOptions.setUserName(username);
        mqttConnectOptions.setPassword(passwords);

        if (mqttAndroidClient == null) {
            TLogUtils.e("mqttAndroidClient is null ");
            return;
        }

        // An already connected client reports success at once, without connecting again or
        // resubscribing.
        if (mqttAndroidClient.isConnected()) {
            mTConnectResultCallback.onSuccessHandler(TIMBaseManager.getInstance().getConnectOption().getUserId());
            return;
        }

        try {
            TLogUtils.i("mqtt服务连接中...:" + mConnectStatus);
            // connect is asynchronous. onSuccess only configures buffering, while subscribing and
            // setting the status happen in connectComplete.
            mqttAndroidClient.connect(mqttConnectOptions, null, new IMqttActionListener() {

                @Override
                public void onSuccess(IMqttToken asyncActionToken) {

                    //设置MQTT 掉线后进行重连
                    DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
                    //开启掉线缓存
                    disconnectedBufferOptions.setBufferEnabled(true);
                    // Up to 100 messages are held in memory while disconnected, without
                    // persistence. Because deleting the oldest is off, a full buffer refuses new
                    // messages rather than dropping old ones.
                    disconnectedBufferOptions.setBufferSize(100);
                    //关闭掉线暂停
                    disconnectedBufferOptions.setPersistBuffer(false);
                    disconnectedBufferOptions.setDeleteOldestMessages(false);
                    if (mqttAndroidClient != null) {
                        mqttAndroidClient.setBufferOpts(disconnectedBufferOptions);
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

                    //连接失败
                    mConnectStatus = MQTT_CONNECT_NEED_RECONNECT;
                    exception.printStackTrace();
                    TLogUtils.e("Failed to connect to 尝试重连: \n" + exception.toString());

                    startReconnectChecking();
                }
            });
        } catch (MqttException e) {
            TLogUtils.e("mqtt connect error:" + e.toString());
            // If connect throws before starting, the error goes straight to the caller and no
            // retry is scheduled.
            mTConnectResultCallback.onErrorHandler(TResultCode.FAILED.getCode(),
                    String.format(TResultCode.FAILED.getDescription(), "连接失败，请重新登录"));
            e.printStackTrace();
        }
    }

    /**
     * <h2>初始化Mqtt基本参数</h2>
     */
    private void initMqttListener() {
        try {
            // The old client is detached, disconnected and closed before a new one replaces it.
            if (mqttAndroidClient != null) {
                // Detaching the callback first keeps events from the old client away from the
                // shared status and listeners while it is closed.
                mqttAndroidClient.setCallback(null);
                try {
                    if (mqttAndroidClient.isConnected()) {
                        mqttAndroidClient.disconnectForcibly();
                    }
                    mqttAndroidClient.close();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
                mqttAndroidClient = null;
            }
            // Uses the clientEndPoint and clientId fields as they are at this moment, so callers
            // update clientId before calling this.
            mqttAndroidClient = new MqttAsyncClient(clientEndPoint, clientId, null);

            mqttAndroidClient.setCallback(mqttCallbackExtended);

        } catch (MqttException e) {
            // Rethrown unchecked, so a client construction failure propagates out of initMqtt or
            // startReconnect.
            throw new RuntimeException(e);
        }
    }

    /**
     * <h2>规范化MQTT,要求长度小于64</h2>
     */
    private void parseMqttParameters(JSONObject parseObject) {

        try {
            originClientId = parseObject.getString("clientId");
            // With a base id of "abc" and suffix "55080", the id is "abc55080". An id longer than
            // 64 characters is cut to its first 63, for example 70 to 63, while exactly 64 is
            // kept.
            clientId = originClientId + lastPreClientIdKey;
            if (clientId.length() > 64) {
                clientId = clientId.substring(0, 63);
            }

            clientEndPoint = "ssl://" + parseObject.getString("clientEndPoint") + ":8883";
            username = parseObject.getString("username");
            passwords = parseObject.getString("password").toCharArray();

            // Rebuilt on each parse. The cycle is 55080 to 55081 to 55082 and back to 55080, so
            // three distinct suffixes repeat.
            preClientIdMap = new HashMap<>();
            preClientIdMap.put("55080", "55081");
            preClientIdMap.put("55081", "55082");
            preClientIdMap.put("55082", "55080");
        } catch (JSONException e) {
            // On a missing key, the exception is only logged. Fields read before the failing key
            // keep their new values, and the rest keep their previous values.
            e.printStackTrace();
        }
    }

    /**
     * <h2>订阅MQTT主题</h2>
     */
    private void subscribeToTopic() {

        // One QoS entry per topic, as the subscribe call needs matching array lengths.
        int[] qos = new int[mSubTopics.length];
        Arrays.fill(qos, MQTT_DEFAULT_QOS);

        if (mqttAndroidClient == null) {
            TLogUtils.e("subscribeToTopic error : mqttAndroidClient is null ");
            mTConnectResultCallback.onErrorHandler(TResultCode.FAILED.getCode(),
                    String.format(TResultCode.FAILED.getDescription(), "连接失败，请重新登录"));
            return;
        }

        try {

            // The unsubscribe is sent asynchronously and not awaited before subscribing again.
            mqttAndroidClient.unsubscribe(mSubTopics);

            // Success here starts the ping and is the point where the initMqtt caller finally
            // receives onSuccessHandler.
            mqttAndroidClient.subscribe(mSubTopics, qos, null, new IMqttActionListener() {

                @Override
                public void onSuccess(IMqttToken asyncActionToken) {

                    TLogUtils.i("Subscribed:" + Arrays.toString(asyncActionToken.getTopics()));

                    try {
                        startSendPing();
                        mTConnectResultCallback.onSuccessHandler(TIMBaseManager.getInstance().getConnectOption().getUserId());
                    } catch (Exception e) {
                        TLogUtils.e("subscribe error:" + e.toString());
                        mTConnectResultCallback.onErrorHandler(TResultCode.FAILED.getCode(),
                                String.format(TResultCode.FAILED.getDescription(), "连接失败，请重新登录"));
                    }
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable e) {

                    // An error is reported to the caller only when a throwable is present, while a
                    // reconnect check is always scheduled.
                    TLogUtils.i("Failed to subscribe topics:" + Arrays.toString(asyncActionToken.getTopics()));
                    if (e != null) {
                        TLogUtils.i("Failed to subscribe" + e.toString());
                        mTConnectResultCallback.onErrorHandler(TResultCode.FAILED.getCode(),
                                String.format(TResultCode.FAILED.getDescription(), "连接失败，请重新登录"));
                    }
                    startReconnectChecking();
                }
            });

            // The second subscription attaches a message listener that decodes and forwards
            // payloads the same way as messageArrived.
            mqttAndroidClient.subscribe(mSubTopics, qos, new IMqttMessageListener[]{

                new IMqttMessageListener() {
                    @Override
                    public void messageArrived(String topic, MqttMessage message) throws Exception {

                        //message为发送过去的数据
                        if (message != null && message.getPayload() != null) {
                            String content = new String(message.getPayload());
                            TLogUtils.i("Message Arrived: \n topic:" + topic + " \nmessage: \n" + content);

                            TIMMessageDistributionManager.getInstance().distributionMessage(content);
                        }
                    }
                }
            });
        } catch (MqttException e) {
            TLogUtils.e("mqtt subscribe error:" + e.toString());
            mTConnectResultCallback.onErrorHandler(TResultCode.FAILED.getCode(),
                    String.format(TResultCode.FAILED.getDescription(), "连接失败，请重新登录"));
            e.printStackTrace();
        }
    }

    /**
     * <h2>生成的PING格式为:[PING]|APPID|USERID|DEVICEID</h2>
     */
    private void publishPingMessage(String message) {

        // The MqttMessage gets a payload, but the publish below uses the raw-bytes overload with
        // QoS 1, no retain, the context as user context and no listener.
        MqttMessage mqttMessage = new MqttMessage();
        mqttMessage.setPayload(message.getBytes());

        if (mqttAndroidClient == null) {
            TLogUtils.e("mqttAndroidClient is null ");
            return;
        }

        if (mqttAndroidClient.isConnected()) {
            Log.i("---Sytenix---", TCommonUtils.getDate(TNtpUtils.getRealTimeMillis())
                    + ":" + message);
            try {
                //don't retain the local message
                mqttAndroidClient.publish(mPubTopic, message.getBytes(), MQTT_DEFAULT_QOS_PING, false,
                        TIMBaseManager.getInstance().getContext(), null);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        } else {
            // When the client is not connected, no ping is sent; a reconnect check is scheduled
            // instead.
            startReconnectChecking();
        }
    }

    /**
     * <h2>发送消息</h2>
     */
    public void publishMessage(String message) {

        MqttMessage mqttMessage = new MqttMessage();
        //将字符串转换为字节数组然后设置到Message对象中
        mqttMessage.setPayload(message.getBytes());

        if (mqttAndroidClient == null) {
            TLogUtils.e("mqttAndroidClient is null ");
            return;
        }

        if (mqttAndroidClient.isConnected()) {
            TLogUtils.i("mPubTopic:" + mPubTopic + "\npublishMessage:\n" + message);
            try {
                // Publishes with the MqttMessage defaults for QoS and retain. An MqttException is
                // only logged, and the caller is not told.
                mqttAndroidClient.publish(mPubTopic, mqttMessage);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        } else {
            TLogUtils.e(" messages publish error 尝试重连");
            // When the client is disconnected, the message is not sent, and only a reconnect check
            // is scheduled.
            startReconnectChecking();
        }
    }

    /**
     * <h2>SDK内部判断断开连接，重连Mqtt服务（PING判断是否连接正常，若出现异常则进行重连）</h2>
     */
    public void startReconnect() {

        // In the background or without a network, this returns with the status unchanged, so a
        // running check loop keeps retrying every 2020 ms.
        if (!TCommonUtils.isForeground(TIMBaseManager.getInstance().getContext()) ||
                !TNetWorkUtil.isNetworkConnected(TIMBaseManager.getInstance().getContext().getApplicationContext())) {
            Log.i("---Sytenix---", "应用处于后台或网络异常，暂时无法重连");
            return;
        }

        TLogUtils.i("mqtt服务重连中...");
        // Set before connecting, so that connectComplete reports onReconnected instead of
        // onConnected.
        mConnectStatus = MQTT_CONNECT_ING;
        TIMConnectOption option = TIMBaseManager.getInstance().getConnectOption();
        if (option != null) {
            // Stamps the option with the current NTP-based time and uploads a connect-operation
            // log.
            option.setTag("TIM_KEY_TIME_MILLIS", String.valueOf(TNtpUtils.getRealTimeMillis()));
            HashMap<String, Object> data = new HashMap<>();
            data.put("KEY_TAG", option);
            data.put("KEY_OPERATION", "OPERATION_CONNECT");
            data.put("KEY_STEP", "服务重接");
            data.put("KEY_CONTENT", option);
            TOperatorLog.upload(data);
        }

        if (TIMBaseManager.getInstance().getConnectStatusListener() != null) {
            TIMBaseManager.getInstance().getConnectStatusListener().onReConnecting();
        }

        // Both lines read the same map entry before the key advances. For example, key "55081"
        // gives the id base plus "55082", and the key then becomes "55082".
        clientId = originClientId + preClientIdMap.get(lastPreClientIdKey);
        lastPreClientIdKey = preClientIdMap.get(lastPreClientIdKey);
        if (clientId.length() > 64) {
            clientId = clientId.substring(0, 63);
        }
        // A new client with the rotated id is built before connecting, since a client's id is
        // fixed when it is created.
        initMqttListener();
        connectMqtt();
    }

    /**
     * <h2>Mqtt是否需要重连</h2>
     */
    public void startReconnectChecking() {
        // Removing before posting leaves at most one pending check, however many failures call
        // this.
        mHandler.removeCallbacks(mReconnectMqttRunnable);
        mHandler.postDelayed(mReconnectMqttRunnable, CHECK_RECONNECT_TIME);
    }

    /**
     * <h2>每隔一段时间推送PING包保持连接</h2>
     */
    public void startSendPing() {

        // Setting the flag re-enables a loop that disconnectMqtt stopped. The payload is rebuilt
        // each time and needs a non-null connect option.
        mPingFlag = true;
        //拼接格式："[PING]|APPID|USERID|DEVICEID"
        publishPingMessage = PING + "|"
                + TIMBaseManager.getInstance().getConnectOption().getAppId() + "|"
                + TIMBaseManager.getInstance().getConnectOption().getUserId() + "|"
                + TGetDeviceId.getDeviceId(TIMBaseManager.getInstance().getContext());
        // Removing first avoids two parallel chains. The first ping goes out immediately, then one
        // every 60 seconds.
        mHandler.removeCallbacks(mPingRunnable);
        mHandler.post(mPingRunnable);
    }

    public void disconnectMqtt() {
        // Acts only while the flag is true, so a second call with no startSendPing in between does
        // nothing.
        if (mPingFlag) {
            mPingFlag = false;
            if (mPingRunnable != null && mHandler != null) {
                mHandler.removeCallbacks(mPingRunnable);
                mHandler.removeCallbacks(mReconnectMqttRunnable);
            }
            // When the client is not connected, it is kept and the status returns to DEFAULT.
            if (mqttAndroidClient == null || !mqttAndroidClient.isConnected()) {
                mConnectStatus = MQTT_CONNECT_DEFAULT;
            }
            // For a connected client, it unsubscribes and disconnects. The client is dropped and
            // the status reset only if neither call throws.
            if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
                try {
                    mqttAndroidClient.unsubscribe(mSubTopics);
                    mqttAndroidClient.disconnect();
                    mqttAndroidClient = null;
                    mConnectStatus = MQTT_CONNECT_DEFAULT;
                    TLogUtils.i("已断开IM服务");
                } catch (MqttException e) {
                    TLogUtils.e(e.toString());
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The holder class is initialized on the first getInstance call, and JVM class initialization
     * creates exactly one instance.
     */
    static class SingletonHolder {

        static TIMMqttManager sInstance = new TIMMqttManager();
    }

    public static TIMMqttManager getInstance() {

        return SingletonHolder.sInstance;
    }

    /**
     * MQTT服务是否连接正常
     */
    public boolean isConnectStatus() {

        // True only after connectComplete and before any loss, failure, reconnect or disconnect
        // changes the status.
        return mConnectStatus == MQTT_CONNECT_SUCCESS;
    }

    /**
     * MQTT服务是否在连接中
     */
    public boolean isConnectingStatus() {

        // True from the moment startReconnect begins until that attempt completes or fails.
        return mConnectStatus == MQTT_CONNECT_ING;
    }

    /**
     * <h2>MQTT服务出现异常，是否需要重连（这块待细化）</h2>
     */
    public boolean isNeedToReconnect() {

        // True after a lost connection or a failed connect, until a reconnect attempt sets ING.
        return mConnectStatus == MQTT_CONNECT_NEED_RECONNECT;
    }

}
