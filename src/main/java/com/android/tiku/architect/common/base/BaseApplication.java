/*
 * Sets up process-wide services when the app process starts: local log, feedback and crash
 * capture, Hiido and Umeng statistics, DNS logging, the database, the shared HTTP client with both
 * API factories, WeChat registration, push, GrowingIO and saved-state handling. onCreate runs
 * these in a fixed order, so logging and crash capture exist before later steps can fail, and
 * HttpUtils is ready before its client goes to DataApiFactory and UserDataApiFactory. Static
 * fields (instance, dbProxy, appId) are read by the rest of the program through getInstance and
 * getDbProxy, which fall back to TikuApp. The activities list feeds finishAllActivities, exitApp
 * and getTopActivity.
 */
package com.android.tiku.architect.common.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.lorlanex.android.tiku.Constants;
import com.android.tiku.architect.data.DataApiFactory;
import com.lorlanex.android.account.entity.User;
import com.android.tiku.architect.net.HttpUtils;
import com.android.tiku.architect.net.dns.DnsLog;
import com.android.tiku.architect.net.dns.DnsManager;
import com.android.tiku.architect.net.dns.DnsService;
import com.lorlanex.android.tiku.storage.DbProxy;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.AppUtils;
import com.lorlanex.android.tiku.utils.ChannelUtils;
import com.lorlanex.android.tiku.utils.DeviceInfo;
import com.lorlanex.android.tiku.utils.DeviceUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.android.tiku.architect.utils.PushUtils;
import com.android.tiku.architect.utils.TokenExpiredInterceptor;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.architect.utils.local_log.CrashHandler;
import com.android.tiku.architect.utils.local_log.FeedbackController;
import com.android.tiku.architect.utils.local_log.FeedbackLogLevelEnum;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.android.tiku.architect.utils.local_log.ZipUtils;
import com.android.tiku.common.utils.RetrofitLog;
import com.lorlanex.android.tiku.TikuApp;
import com.evernote.android.state.StateSaver;
import com.growingio.android.sdk.collection.Configuration;
import com.growingio.android.sdk.collection.GrowingIO;
import com.livefront.bridge.Bridge;
import com.livefront.bridge.SavedStateHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.sylera.user.UserDataApiFactory;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.yy.android.educommon.log.YLog;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.hiidostatis.api.OnStatisListener;
import com.yy.sdk.crashreport.CrashReport;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BaseApplication extends MultiDexApplication {

    /**
     * Assigned in onCreate; while it is null, getInstance builds a throwaway wrapper around
     * TikuApp.
     */
    private static BaseApplication     instance;
    /**
     * Set only by initDb, which runs only in the main process; everywhere else getDbProxy returns
     * TikuApp's database.
     */
    private static DbProxy             dbProxy;
    // TikuApp's until this class starts (it never does under the manifest's TikuApp).
    public static  String              appId = TikuApp.appId;
    /**
     * Replaced in onCreate by the value read from the manifest.
     */
    public static  String              stringAppId = TikuApp.stringAppId;
    /**
     * Kept in creation order: onActivityCreated appends and onActivityDestroyed removes, so the
     * last element is the newest live activity. It is filled only when onCreate registers the
     * callbacks in the main process, so it stays empty on a getInstance wrapper.
     */
    private        ArrayList<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Local logging starts first so that later steps, such as the WeChat setup's catch block,
        // can write to the log file.
        LocalLog.init(this, "tiku.log", null, true, Manifest.getAppId(this));
        // Debug logging is switched on for every build.
        LogUtils.isDebug = true;

        String channel = ChannelUtils.getChannel(this);
        // The channel is read once and reused for feedback, crash reporting and GrowingIO;
        // initHiido reads it again on its own.
        initFeedback(channel);

        appId = Manifest.getAppId(getApplicationContext());
        stringAppId = Manifest.getStringAppId(getApplicationContext());

        // Set before initHiido, so the uid callback's getInstance returns this object rather than
        // a wrapper.
        instance = BaseApplication.this;

        initHiido();
        initDnsLog();

        // Only the main process opens the database; other processes of the same package skip it.
        if (isMainProcess()) {
            initDb();
        }

        // HttpUtils must be initialised here, before the getHttpClient calls below, so both API
        // factories share one client carrying the token-expiry interceptor.
        HttpUtils.init(this, new TokenExpiredInterceptor(getApplicationContext()));

        // A single DeviceInfo supplies the device id, brand and JSON sent with user requests.
        DeviceInfo deviceInfo = DeviceInfo.getInstance(getApplicationContext());

        // used for api service
        DataApiFactory.getInstance().initServerApi(
                HttpUtils.getHttpClient(),
                "http://api.service.example/",
                "http://www.portal.example/",
                Manifest.getAppId(getApplicationContext()),
                AppUtils.getVersionCodeString(this),
                new RetrofitLog()
        );
        //used for user
        UserDataApiFactory.getInstance().init(HttpUtils.getHttpClient(),
                "user.service.example",
                getUserAgent(),
                deviceInfo.devId,
                deviceInfo.brand,
                2,
                AppUtils.getVersionName(getApplicationContext()),
                deviceInfo.toJson(),
                Manifest.getAppId(getApplicationContext()),
                Manifest.getUserAppKey(getApplicationContext()),
                Manifest.getUserAppSecret(getApplicationContext())
        );

        // The WeChat app id comes from manifest meta-data; if the package lookup fails, the error
        // is only logged, startup goes on and Constants.wxAppId keeps its previous value.
        try {
            ApplicationInfo info = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            Constants.wxAppId = info.metaData.getString("WX_APP_ID");
            IWXAPI api = WXAPIFactory.createWXAPI(this, Constants.wxAppId);
            api.registerApp(Constants.wxAppId);
        } catch (PackageManager.NameNotFoundException e) {
            LocalLog.e(this, "wx app id init fail", e);
        }

        // Constants.appToken is loaded from the course-config mode stored in preferences.
        Constants.appToken = EduPrefStore.getInstance().getCourseCfgMode(this);

        initPush();

        // getIdentifier returns 0 when no such string resource exists, so GrowingIO starts only in
        // builds that define growingio_project_id.
        int growingId = getResources().getIdentifier("growingio_project_id", "string", getPackageName());
        if (growingId > 0) {
            GrowingIO.startWithConfiguration(this, new Configuration()
                    .useID()
                    .setDebugMode(true)
                    .trackAllFragments()
                    .setChannel(channel));
        }

        if (isMainProcess()) {
            // DnsManager gets its context before DnsService starts. ContextCompat uses
            // startForegroundService from API 26, where the service must then call startForeground
            // soon after, and plain startService below that.
            DnsManager.getInstance().setContext(getInstance());
            ContextCompat.startForegroundService(this, new Intent(this, DnsService.class));
        }

        if (isMainProcess()) {
            // Bridge routes every save and restore of instance state through StateSaver.
            Bridge.initialize(this, new SavedStateHandler() {
                @Override
                public void saveInstanceState(@NonNull Object target, @NonNull Bundle state) {
                    StateSaver.saveInstanceState(target, state);
                }

                @Override
                public void restoreInstanceState(@NonNull Object target, @Nullable Bundle state) {
                    StateSaver.restoreInstanceState(target, state);
                }
            });

            // Only creation and destruction are tracked; the other callbacks are left empty on
            // purpose so that the activities list stays in order.
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {

                @Override
                public void onActivityStopped(Activity activity) {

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
                public void onActivityDestroyed(Activity activity) {
                    activities.remove(activity);
                }

                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    activities.add(activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
            });
        }
    }

    /**
     * Routes DnsLog output into LogUtils; errors are logged with an empty message and the
     * throwable.
     */
    private void initDnsLog() {
        DnsLog.setLogger(new DnsLog.ILog() {
            @Override
            public void info(String log) {
                LogUtils.i(this, log);
            }

            @Override
            public void error(Throwable throwable) {
                LogUtils.e(this, "", throwable);
            }
        });
    }

    /**
     * Starts Hiido statistics with the manifest key, app id and channel, then Umeng with the same
     * channel. Hiido asks for the current uid through the listener whenever it needs it.
     */
    private void initHiido() {
        String hiidoKey = Manifest.MetaData.getString(this, "HIIDO_APPKEY");
        String gdtChannel = ChannelUtils.getChannel(this);
        Log.d("BaseApplication", "initHiido: " + gdtChannel);
        HiidoSDK.getInstance().getOptions().isLogOn = true;
        HiidoSDK.getInstance().init(
            getApplicationContext(),
            hiidoKey,
            Manifest.getAppId(this),
            gdtChannel,
            new OnStatisListener() {
                @Override
                public long getCurrentUid() {
                    //获取当前登录用户uid
                    Integer userId = UserHelper.getUserId(BaseApplication.getInstance());
                    // -1 is reported when no user is signed in.
                    return userId == null ? -1 : userId.intValue();
                }
            }
        );

        String umengAppKey = Manifest.getUmengKey(this);
        UMConfigure.init(this, umengAppKey, gdtChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    /**
     * Returns null only when neither this class nor TikuApp has started.
     */
    public static BaseApplication getInstance() {
        // Under the manifest's TikuApp this class never starts: hand back one wrapping the running app
        // (made afresh each time, so it never outlives that app).
        if (instance == null && TikuApp.getApp() != null) {
            BaseApplication app = new BaseApplication();
            app.attachBaseContext(TikuApp.getApp());
            return app;
        }
        return instance;
    }

    /**
     * The proxy is built and then initialised; onCreate calls this only in the main process.
     */
    private void initDb() {
        dbProxy = new DbProxy(this);
        dbProxy.init();
    }

    public static DbProxy getDbProxy() {
        // Under the program's TikuApp this class never starts: the database is TikuApp's.
        return dbProxy != null ? dbProxy : com.lorlanex.android.tiku.TikuApp.getDbProxy();
    }

    public static String getTagName() {
        return BaseApplication.class.getSimpleName();
    }

    /**
     * A wrapper delegates to TikuApp first; its own list is empty there, so the loop then does
     * nothing.
     */
    public void finishAllActivities() {
        if (getBaseContext() instanceof TikuApp) ((TikuApp) getBaseContext()).finishAllActivities();
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every tracked activity, stops DnsService, then ends the process with
     * System.exit(0). Steps after the TikuApp call run only if that call returns.
     */
    public void exitApp() {
        if (getBaseContext() instanceof TikuApp) ((TikuApp) getBaseContext()).exitApp();
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        // 关闭 DNS Service
        Intent intent = new Intent(this, DnsService.class);
        stopService(intent);
        System.exit(0);
    }

    /**
     * Returns the newest created activity that has not been destroyed, or null when none is
     * tracked; a wrapper asks TikuApp.
     */
    public Activity getTopActivity() {
        if (getBaseContext() instanceof TikuApp) return ((TikuApp) getBaseContext()).getTopActivity();
        if (activities == null || activities.size() == 0) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    /**
     * FeedbackController is configured before the crash listener is registered, because that
     * listener sends through feedbackAsync. The crash file on external storage is created if
     * missing; an IOException is only printed, and the same path is then given to CrashReport and
     * CrashHandler.
     */
    private void initFeedback(String channel) {
        FeedbackController.getInstance().init(
                Manifest.getAppId(this),
                "http://feedback.service.example/feedback.php",
                channel,
                "1",
                String.valueOf(Manifest.getVersionCode(this)),
                Manifest.getVersionName(this),
                DeviceInfo.getInstance(this).toJson(),
                null);

        File crashFile = new File(
                Environment.getExternalStorageDirectory(),
                LocalLog.LOG_DIR_NAME + File.separator + LocalLog.CRASH_FILE);

        if (!crashFile.exists()) {
            try {
                crashFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        CrashReport.init(getApplicationContext(), "YOUR_CRASH_REPORT_APP_ID", channel);
        CrashReport.setUserLogFile(crashFile.getAbsolutePath());

        CrashHandler.getInstance().init(crashFile.getAbsolutePath(), null, this, new CrashHandler.OnCrashListener() {
            @Override
            public void onSendStat(String log) {
            }

            @Override
            public void onSendCrashInfoToServer(String filePath, CrashHandler crashHandler, Throwable e) {
                // On a crash, today's local log is zipped into log.zip in the same folder and sent
                // as CRASH feedback. The user name and id are sent, or "" and 0 when signed out. A
                // compression failure is only printed, and the send still goes ahead with the dest
                // path.
                User user = UserHelper.getUser(BaseApplication.getInstance());
                String content = "App crash " + e.getMessage();
                File inputFile = LocalLog.getLogFilePath(YLog.formatDate(new Date()));
                File dest = new File(inputFile.getParent() + File.separator + "log.zip");

                try {
                    ZipUtils.compress(inputFile, dest);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                FeedbackController.getInstance().feedbackAsync(
                        content,
                        dest.getAbsolutePath(),
                        user != null ? user.getName() : "",
                        user != null ? user.getId() : 0L,
                        FeedbackLogLevelEnum.CRASH,
                        crashHandler);
            }
        });

    }

    /**
     * Push registers only in the main process, but the push logger is set in every process.
     */
    private void initPush() {
        if (isMainProcess()) {
            PushUtils.register(this);
        }
        Logger.setLogger(this, new LoggerInterface() {
            @Override
            public void log(String content, Throwable t) {
                Log.e("mipush", content, t);
            }

            @Override
            public void log(String content) {
                Log.d("mipush", content);
            }
        });
    }

    /**
     * True when the package name (the main process name) is listed against this process's pid in
     * the running-process list; false when no entry matches.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE));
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

    public static String getUserAgent() {
        // Produces "Android <release>;Build/<build id>", for example "Android 9;Build/" followed
        // by Build.ID.
        return "Android " + Build.VERSION.RELEASE + ";Build/" + Build.ID;
    }

    /** Forgets the signed-in user. */
    public void onLogout() {
        UserHelper.logout(this);
    }
}
