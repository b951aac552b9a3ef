/*
 * Sets up the app process. Logging, the app id fields and the static instance are set in every
 * process, but the SDKs, storage, networking, accounts, push, routing and analytics are started
 * only in the main process. Order in onCreate matters: initWeChat writes Constants.wxAppId and
 * wxAppSecret, and the Constants.appImKey assignment comes before initModuleConfigs; those values
 * are then read by initStatistics, initModuleConfigs and initAccount. A lifecycle callback keeps
 * activityStack, which finishAllActivities, exitApp and getTopActivity read. Static getters expose
 * the instance and the DbProxy to other code.
 */
package com.lorlanex.android.tiku;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.android.tiku.chrp.R;
import com.velrono.data.DataApiFactory;
import com.sylera.user.UserDataApiFactory;
import com.zaltenex.android.hqdns.DnsLog;
import com.zaltenex.android.hqdns.HQDns;
import com.zaltenex.android.hqdns.OkHttpHelper;
import com.zaltenex.newclass.mall.MallConfig;
import com.zaltenex.newclass.order.OrderConfig;
import com.zaltenex.newclass.storage.UniDbProxy;
import com.evernote.android.state.StateSaver;
import com.lorlanex.android.account.AccountConfig;
import com.lorlanex.android.account.ModuleConfig;
import com.lorlanex.android.liveplatform.LiveConfig;
import com.lorlanex.android.platform.utils.ActivitiesStack;
import com.lorlanex.android.platform.utils.ClipboardUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.push.HqPushLog;
import com.lorlanex.android.push.HqPushManager;
import com.lorlanex.android.tiku.common.base.AbsApp;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.kf.KFHelper;
import com.lorlanex.android.tiku.net.HttpConfig;
import com.lorlanex.android.tiku.net.HttpUtils;
import com.lorlanex.android.tiku.push.PushMessageHandler;
import com.lorlanex.android.tiku.service.MyIntentService;
import com.lorlanex.android.tiku.storage.DbProxy;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.home.HomeActivity;
import com.android.tiku.architect.utils.local_log.FeedbackController;
import com.lorlanex.android.tiku.utils.AppRedirecter;
import com.lorlanex.android.tiku.utils.AppUtils;
import com.lorlanex.android.tiku.utils.ChannelUtils;
import com.lorlanex.android.tiku.utils.DeviceInfo;
import com.lorlanex.android.tiku.utils.DeviceUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.lorlanex.android.tiku.utils.NotificationUtils;
import com.lorlanex.android.tiku.utils.ThreadUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.livefront.bridge.Bridge;
import com.livefront.bridge.SavedStateHandler;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.sf.core.SFConfigOptions;
import com.sensorsdata.sf.core.SensorsFocusAPI;
import com.sensorsdata.sf.ui.listener.PopupListener;
import com.sensorsdata.sf.ui.view.SensorsFocusActionModel;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mars.xlog.Log;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.yy.android.educommon.log.YLog;
import com.lorlanex.android.platform.share.ShareManager;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.OnStatisListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class TikuApp extends AbsApp {
    /**
     * Assigned in onCreate before the main-process check, so it is set in every process.
     * initModuleConfigs reads it for OrderConfig and DataApiFactory, which is why the assignment
     * must come first.
     */
    public static String appId;
    public static String stringAppId;

    /**
     * Activities in creation order, added on create and removed on destroy. It is filled only in
     * the main process, where the callback is registered, so in any other process it stays empty.
     */
    private ArrayList<Activity> activityStack = new ArrayList<>();
    /**
     * Null until onCreate runs. The Hiido uid callback reaches the app through getInstance, so it
     * relies on this being set.
     */
    private static TikuApp instance;
    /**
     * Created only by initDb in the main process, so getDbProxy returns null in other processes.
     */
    private static DbProxy dbProxy;

    private void initDb() {
        dbProxy = new DbProxy(this);
        dbProxy.init();
    }

    public static DbProxy getDbProxy() {
        return dbProxy;
    }

    public static String getTag() {
        return TikuApp.class.getSimpleName();
    }

    public static TikuApp getInstance() {
        return instance;
    }

    /**
     * MultiDex is installed here, before onCreate, so classes in secondary dex files can load when
     * onCreate starts the SDKs.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    /**
     * finish() only asks each activity to close. The entry is removed later, in
     * onActivityDestroyed, so the list does not change during this loop.
     */
    public void finishAllActivities() {
        for (Activity activity : activityStack) {
            if (null != activity) {
                activity.finish();
            }
        }
    }

    /** The app-level reset of a sign-out closes the open screens too, as the older generation's does. */
    @Override
    public void onLogout() {
        // The superclass reset runs first, then every tracked screen is asked to close.
        super.onLogout();
        finishAllActivities();
    }

    public void exitApp() {
        for (Activity activity : activityStack) {
            if (null != activity) {
                activity.finish();
            }
        }
        // Ends the process right after the finish requests, so onActivityDestroyed may never run
        // for them.
        System.exit(0);
    }

    /**
     * Returns the most recently created activity not yet destroyed, or null when none is tracked.
     * That activity is not necessarily the resumed one.
     */
    public Activity getTopActivity() {
        if (activityStack == null || activityStack.size() == 0) {
            return null;
        }
        return activityStack.get(activityStack.size() - 1);
    }

    /**
     * Built on each call rather than cached. onCreate passes it to HttpConfig, ApiFactory,
     * DataApiFactory and the account builders.
     */
    public String getUserAgent() {
        return AppUtils.getUserAgent(this, false);
    }

    public void restartPush() {
        // initPush returns early while READ_PHONE_STATE is not granted, so calling this after the
        // permission is granted is what sets push up.
        initPush();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the process check, so every process writes to the local log, and initWeChat
        // can log its failure through LocalLog.e.
        LocalLog.init(this, "tiku.log", null, isDebug(), Manifest.getAppId(this));
        appId = Manifest.getAppId(getApplicationContext());
        stringAppId = Manifest.getStringAppId(getApplicationContext());
        instance = this;
        //限定只在主进程初始化
        if (isMainProcess()) {
            //创建渠道
            NotificationUtils.createChannels(this);

            // These Constants fields must be filled before initModuleConfigs, which passes
            // appImKey to the live module.
            Constants.eduPrefValue = EduPrefStore.getInstance().getEduPrefValue(this);
            Constants.appImKey = Manifest.getAppImKey(this);
            // 微信
            initWeChat();
            // One channel value is shared by the Hiido, Umeng and Bugly setup and by the feedback
            // service.
            String channel = ChannelUtils.getChannel(this);
            initStatistics(channel);
            initFeedback(channel);
            // The database is opened early, before the network and account setup that follows.
            initDb();
            initDns();
            // Called after initDns has registered its hosts with HQDns.
            OkHttpHelper.init(3, this);
            HttpUtils.init(this);
            // HttpConfig keeps one copy of the user agent, taken once here.
            HttpConfig.userAgent = getUserAgent();
            DeviceInfo deviceInfo = DeviceInfo.getInstance(getApplicationContext());

            // 初始化网络库
            ApiFactory.setDebug(isDebug());
            // setDebug is applied before getInstance so the server API is built with the debug
            // flag, which isDebug makes false.
            ApiFactory.getInstance().initServerApi(
                    "http://tikuapi.example/",
                    "http://www.example/",
                    Manifest.getAppId(getApplicationContext()),
                    AppUtils.getVersionName(this), getUserAgent());

            //帐号系统初始化
            initAccount(deviceInfo);
            initModuleConfigs();
            initPush();

            // Bridge hands instance-state saving and restoring to StateSaver for every target it
            // handles.
            Bridge.initialize(this, new SavedStateHandler() {
                @Override
                public void saveInstanceState(Object target, Bundle state) {
                    StateSaver.saveInstanceState(target, state);
                }

                @Override
                public void restoreInstanceState(Object target, Bundle state) {
                    StateSaver.restoreInstanceState(target, state);
                }
            });

            // Two callbacks are registered: ActivitiesStack, and the local one below that keeps
            // activityStack up to date.
            registerActivityLifecycleCallbacks(ActivitiesStack.getInstance());
            registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // Added on create, so an activity counts as soon as it exists, whether or not
                    // it is visible.
                    activityStack.add(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Removed by identity. An activity that was never added is simply ignored.
                    activityStack.remove(activity);
                }
            });
            //路由初始化
            Router.init(new DefaultRootUriHandler(this));
            // A failure to start the service is only printed, so the analytics setup below still
            // runs.
            try {
                MyIntentService.start(getApplicationContext(), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            initSensorsData();
        }
    }

    /**
     * Sends HQDns log output to YLog, starts HQDns with a new OkHttpClient and the app version and
     * id, then registers the two hosts it resolves. Any exception is logged, so startup goes on
     * without it.
     */
    private void initDns() {
        try {
            DnsLog.setLog(new DnsLog.ILog() {
                @Override
                public void e(String msg, Throwable err) {
                    YLog.error(msg, err);
                }

                @Override
                public void i(String tagEdu, String msg) {
                    YLog.info(tagEdu, msg);
                }
            });
            HQDns.getInstance().init(this, new OkHttpClient(), AppUtils.getVersionName(this), Manifest.getAppId(this));
            HQDns.getInstance().addHost("cdn1.example");
            HQDns.getInstance().addHost("cdn2.example");
        } catch (Exception e) {
            YLog.error(this, "init dns error", e);
        }
    }

    private void initPush() {
        // Push needs READ_PHONE_STATE. Without it nothing is set up, and restartPush can try again
        // later.
        if (ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        HqPushLog.setLog(new HqPushLog.ILog() {

            @Override
            public void log(String tag, Throwable e) {
                YLog.error("push", tag, e);
            }

            @Override
            public void log(String msg) {
                YLog.info("push", msg);
            }
        });

        // The device id, version name, app id and a shared executor are passed in, and push
        // messages are then handed to PushMessageHandler.
        HqPushManager.getInstance().init(
                this,
                DeviceUtils.getDeviceId(this),
                AppUtils.getVersionName(this),
                Manifest.getAppId(this),
                ThreadUtils.getExecutor()
        );
        HqPushManager.getInstance().setMessageHandler(new PushMessageHandler());
    }

    /**
     * 模块配置
     */
    private void initModuleConfigs() {
        // Configures the customer-service, order, data API, unified storage, live and mall modules
        // from the manifest metadata and the Constants fields filled earlier.
        KFHelper.init(this);
        OrderConfig.ModuleConfig.Builder builder = new OrderConfig.ModuleConfig.Builder(this);
        builder.setAppId(appId);
        builder.setDebug(isDebug());
        //京东支付
        builder.setJdPayAppId(Manifest.MetaData.getString(this, "JD_PAY_APP_ID"));
        //微信支付id
        builder.setWeChatAppId(Constants.wxAppId);
        builder.setWeChatPayAppId(Constants.wxAppId);
        // FQL is on when the SUPPORT_FQL metadata is missing, since true is the default passed
        // here; it is off only when that metadata is false.
        if (Manifest.MetaData.getBoolean(this, "SUPPORT_FQL", true)) {
            // FQL code
            builder.setFqlCode("YOUR_FQL_CODE");
        }
        OrderConfig.init(builder.build());
        //网络库配置
        DataApiFactory.init(getUserAgent(), "4.8.12", appId, Constants.kjApiBaseUrl);
        DataApiFactory.getInstance().init(this);
        UniDbProxy.init(this);

        //直播配置
        LiveConfig.ModuleConfig.Builder liveBuilder = new LiveConfig.ModuleConfig.Builder();
        liveBuilder.setAppId(Manifest.getAppId(this));
        liveBuilder.setImKey(Constants.appImKey);
        liveBuilder.setEnvironment(2);//运行环境
        liveBuilder.setWeChatAppId(Constants.wxAppId);//微信APPId
        liveBuilder.setWeChatPayAppId(Constants.wxAppId);//微信APPId
        liveBuilder.setSignKey(Manifest.getAppSignKey(this));//加密因子
        LiveConfig.init(liveBuilder.build());

        //商城配置
        MallConfig.ModuleConfig.Builder mallBuilder = new MallConfig.ModuleConfig.Builder();
        mallBuilder.setWeChatAppId(Constants.wxAppId);
        MallConfig.init(mallBuilder.build());

    }

    /**
     * 神策数据统计初始化
     */
    private void initSensorsData() {
        // Starts Sensors auto-tracking of app start, end, clicks and screen views with heat map
        // and visual tracking, and turns on Fragment screen views while ignoring ImageView. It
        // sets super properties, limits tracking to the activities and fragments listed in the
        // assets, and starts the popup SDK.
        String url = "https://analytics.example/sa?project=production";
        Log.d("TikuApp", "initSensorsData: " + url);
        // 初始化 SDK，传入接口配置类
        SAConfigOptions configOptions = new SAConfigOptions(url)
                .setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START |
                        SensorsAnalyticsAutoTrackEventType.APP_END |
                        SensorsAnalyticsAutoTrackEventType.APP_CLICK |
                        SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN)
                // 开启 App 端元素点击图
                .enableHeatMap(true);
        configOptions.enableLog(false);
        configOptions.enableJavaScriptBridge(false);
        configOptions.enableVisualizedAutoTrack(true);

        SensorsDataAPI.startWithConfigOptions(this, configOptions);
        // 开启 Fragment 浏览
        SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        // 忽略 ImageView
        SensorsDataAPI.sharedInstance().ignoreViewType(ImageView.class);
        // Super properties are attached to every event sent afterwards.
        JSONObject properties = new JSONObject();
        try {
            properties.put("platform", "and");
            properties.put("appName", Manifest.getAppId(this));
            properties.put("topOrgId", "14");
            properties.put("orgId", String.valueOf(2));
            //注册公用属性
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 只对 assets 中列出的 Activity 自动埋点，其余全部忽略；Fragment 同理
        try {
            // Despite its name, ignoreList holds the activities to keep tracking, read from the
            // asset. Reading stops at the end of the file or at the first empty line. Every
            // manifest activity not listed is ignored: with manifest activities A, B and C and
            // only B listed, A and C go to ignoreAutoTrackActivities.
            List<String> ignoreList = new ArrayList<>();
            BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("enable_auto_track_activities")));
            String url1 = "";
            while (!TextUtils.isEmpty(url1 = reader.readLine())) {
                ignoreList.add(url1);
            }
            reader.close();

            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            // 获取了这个应用的 Activity 列表
            List<Class<?>> allIgnoreActivities = new ArrayList<>();
            Class<?> activityClass;
            for (ActivityInfo info : packageInfo.activities) {
                if (!ignoreList.contains(info.name)) {
                    try {
                        // The class is loaded by its manifest name. If it cannot be found it is
                        // printed and left out.
                        activityClass = Class.forName(info.name);
                        allIgnoreActivities.add(activityClass);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Drops a matched name from the list. This only affects later contains checks.
                    ignoreList.remove(info.name);
                }
            }
            SensorsDataAPI.sharedInstance().ignoreAutoTrackActivities(allIgnoreActivities);

            // Fragments work the other way round: each class named in this asset is enabled
            // directly, and names that fail to load are skipped.
            reader = new BufferedReader(new InputStreamReader(getAssets().open("enable_auto_track_fragments")));
            List<Class<?>> fragmentList = new ArrayList<>();
            while (!TextUtils.isEmpty(url1 = reader.readLine())) {
                try {
                    activityClass = Class.forName(url1);
                    fragmentList.add(activityClass);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
            SensorsDataAPI.sharedInstance().enableAutoTrackFragments(fragmentList);
            reader.close();

        } catch (PackageManager.NameNotFoundException | IOException e) {
            e.printStackTrace();
        }

        // 神策弹窗
        SensorsFocusAPI.startWithConfigOptions(this, new SFConfigOptions("https://popup.example/api/v2")
                .setPopupListener(new PopupListener() {
                    @Override
                    public void onPopupClick(String planId, SensorsFocusActionModel actionModel) {
                        // A click with no action model does nothing.
                        if (actionModel == null) {
                            return;
                        }

                        YLog.info(this, "onPopupClick: " + planId);
                        switch (actionModel) {
                            case OPEN_LINK:
                                // The action value is passed to AppRedirecter with no page, seat
                                // or other extras.
                                AppRedirecter.redirect(getApplicationContext(), actionModel.getValue(), null, null, null, null);
                                break;
                            case COPY:
                                ClipboardUtils.copy(getApplicationContext(), actionModel.getValue());
                                ToastUtil.show(getApplicationContext(), "内容已复制");
                                break;
                            case CUSTOMIZE:
                                break;
                            case CLOSE:
                                break;
                            // Action values other than the four handled cases throw
                            // IllegalStateException.
                            default:
                                throw new IllegalStateException("Unexpected value: " + actionModel);
                        }

                    }

                    @Override
                    public void onPopupClose(String planId) {
                        YLog.info(this, "onPopupClose: " + planId);
                    }

                    @Override
                    public void onPopupLoadFailed(String planId, int errorCode, String errorMessage) {
                        YLog.info(this, "onPopupLoadFailed: " + planId + "/" + errorCode + "/" + errorMessage);
                    }

                    @Override
                    public void onPopupLoadSuccess(String planId) {
                        YLog.info(this, "onPopupLoadSuccess: " + planId);
                    }
                })
        );
    }

    /**
     * 登录模块配置
     *
     * @param deviceInfo
     */
    private void initAccount(DeviceInfo deviceInfo) {
        // Builds the account module config from the manifest keys, the user agent, the device
        // data, the protocol URLs from resources and the WeChat values that initWeChat set. The
        // older user service is then set up with the same device and key data.
        ModuleConfig.Builder builder = new ModuleConfig.Builder(this);
        builder.setAppId(Manifest.getAppId(getApplicationContext()));
        builder.setAppKey(Manifest.getUserAppKey(getApplicationContext()));
        builder.setAppSecret(Manifest.getUserAppSecret(getApplicationContext()));
        builder.setUserAgent(getUserAgent());
        builder.setVersion("4.8.12");
        builder.setSupportQqLogin(true);
        builder.setPrivacyProtocolUrl(getString(R.string.private_protocol_url));
        builder.setUserProtocolUrl(getString(R.string.user_protocol_url));
        builder.setDeviceId(deviceInfo.devId);
        builder.setDeviceInfo(deviceInfo.toJson());
        builder.setDeviceModel(android.os.Build.MODEL);
        // The one-key login secret is read from manifest metadata, not from resources.
        builder.setOneKeyLoginSecret(Manifest.MetaData.getString(this, "ONE_KEY_LOGIN_SECRET"));
        builder.setWeChatAppId(Constants.wxAppId);
        builder.setWeChatAppSecret(Constants.wxAppSecret);
        builder.setAppType(2);
        builder.setSupportQqLogin(true);
        AccountConfig.init(builder.build());
        // the user service of the older screens (register, the older sign-in, the avatar), as the older BaseApplication sets it up
        UserDataApiFactory.getInstance().init(com.android.tiku.architect.net.HttpUtils.getHttpClient(),
                "user.service.example",
                getUserAgent(),
                deviceInfo.devId,
                deviceInfo.brand,
                2,
                AppUtils.getVersionName(getApplicationContext()),
                deviceInfo.toJson(),
                Manifest.getAppId(getApplicationContext()),
                Manifest.getUserAppKey(getApplicationContext()),
                Manifest.getUserAppSecret(getApplicationContext()));
    }


    /**
     * 初始化统计
     *
     * @param channel
     */
    private void initStatistics(String channel) {
        // Sets up Hiido, Umeng and sharing, and Bugly. Hiido and Bugly start only when their
        // manifest key is present.
        android.util.Log.d("TikuApp", "initHiido: " + channel);
        String appKey = Manifest.MetaData.getString(this, "HIIDO_APPKEY");
        if (!TextUtils.isEmpty(appKey)) {
            HiidoSDK.getInstance().getOptions().isLogOn = true;
            HiidoSDK.getInstance().init(getApplicationContext(), appKey, Manifest.getAppId(this), channel, new OnStatisListener() {

                @Override
                public long getCurrentUid() {
                    // Hiido asks for the uid when it needs it, so the value follows sign-in and
                    // sign-out. The Long user id is narrowed to an int.
                    return UserHelper.getUserId(getInstance()).intValue();
                }
            });
        }
        String umengKey = Manifest.getUmengKey(this);
        UMConfigure.init(this, umengKey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        // Uses the WeChat id that initWeChat set just before.
        PlatformConfig.setWeixin(Constants.wxAppId, umengKey);
        UMShareAPI.get(this);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        // Umeng is told not to catch uncaught exceptions. Crash reporting here comes only from
        // Bugly, and only when its id is set.
        MobclickAgent.setCatchUncaughtExceptions(false);

        String buglyAppId = Manifest.MetaData.getString(getApplicationContext(), "BUGLY_APP_ID");
        if (!TextUtils.isEmpty(buglyAppId)) {
            CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(this);
            userStrategy.setUploadProcess(true);
            userStrategy.setAppChannel(channel);
            // Limits Bugly upgrade prompts to HomeActivity.
            Beta.canShowUpgradeActs.add(HomeActivity.class);
            Bugly.init(getApplicationContext(), buglyAppId, false, userStrategy);
        }
    }

    /** The feedback service that Settings' "意见反馈" (the older feedback screen) sends to. */
    private void initFeedback(String channel) {
        // The app id, channel, version code and name, and the device JSON describe the sender of
        // each feedback report.
        FeedbackController.getInstance().init(
                Manifest.getAppId(this),
                "http://feedback.service.example/feedback.php",
                channel,
                "1",
                String.valueOf(Manifest.getVersionCode(this)),
                Manifest.getVersionName(this),
                DeviceInfo.getInstance(this).toJson(),
                (String) null);
    }

    private void initWeChat() {
        try {
            // The values from the manifest metadata replace the Constants defaults. A missing key
            // leaves null. On NameNotFoundException the defaults stay, the error is logged, and
            // WeChat and share registration are skipped.
            Constants.wxAppId = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("WX_APP_ID");
            Constants.wxAppSecret = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("WX_APP_SECRET");
            // The app is registered with the WeChat SDK, and ShareManager is given the same id and
            // secret.
            final IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.wxAppId);
            api.registerApp(Constants.wxAppId);
            ShareManager.getInstance().init(this, Constants.wxAppId, Constants.wxAppSecret);
        } catch (PackageManager.NameNotFoundException e) {
            LocalLog.e(this, "wx app id init fail", e);
        }
    }

    /**
     * True only when a running process has this pid and is named exactly as the package, which is
     * the name of the default process. It is false otherwise, for example in a ":push"-style
     * process.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    private boolean isDebug() {
        // Always false, so ApiFactory, OrderConfig and LocalLog are all set up in non-debug mode.
        return false;
    }
}
