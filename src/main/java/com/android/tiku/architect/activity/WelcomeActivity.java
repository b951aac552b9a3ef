/*
 * Runs the launch screen: on Android 6 and later it first asks for any missing permissions from a
 * fixed list, and once none are missing, or all requested ones are granted, it starts a background
 * login and shows the splash banner. The login request runs on an io thread and reports back on
 * the main thread, setting the shared loginError flag on failure, while one message posted 3500 ms
 * later drives routing. Routing seeds chapter, knowledge, home item and DNS data from bundled
 * resources when stored data is missing or stale. It then opens SMS login, phone verification,
 * course management or the home screen, adding any banner target the user tapped during the
 * splash.
 */
package com.android.tiku.architect.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.res.app_res.ResourceHelper;
import com.lorlanex.android.tiku.Constants;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.dataloader.UserDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.SplashBanner;
import com.android.tiku.architect.model.User;
import com.android.tiku.architect.model.wrapper.ChapterAndKnowledge;
import com.android.tiku.architect.service.YYPushService;
import com.android.tiku.architect.storage.ChapterStorage;
import com.android.tiku.architect.storage.DnsStorage;
import com.android.tiku.architect.storage.HomeItemStorage;
import com.android.tiku.architect.storage.KnowledgeStorage;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.HomeItem;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.storage.sp.SpUtils;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.architect.utils.UserHelper;
import com.lorlanex.android.tiku.utils.helper.QrScanHelper;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.android.tiku.chrp.R;
import com.bumptech.glide.Glide;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lorlanex.android.sso.LoginActivity;
import com.lorlanex.android.sso.SmsLoginActivity;
import com.sylera.user.UserDataApiFactory;
import com.sylera.user.response.UserResponseRes;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.iv_flash_pics)
    ImageView mIvFlashPic;
    /**
     * Set only when the user taps a banner that has a non-empty url during the splash window;
     * navigateByLoginState stacks it above the home screen or hands it to password login as the
     * redirect.
     */
    private Intent jumpIntent;

    /**
     * Created before checkPermissions runs, so startLoading can post the delayed routing message
     * through it.
     */
    private UIHandler uiHandler;

    /**
     * Set by the login subscriber when the request errors or the response is not successful;
     * routeOnLaunch reads it only on the first run of a version, where true sends the user to SMS
     * login.
     */
    private volatile boolean loginError;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_welcome);
        ButterKnife.bind(this);

        TextView tvVersion = (TextView) findViewById(R.id.text_version);
        tvVersion.setText("v4.2.1");
        uiHandler = new UIHandler(this);

        // These package variants clear the default splash image, so the view stays blank unless a
        // stored banner is loaded in initFlashPic.
        if (Manifest.getPackageUniqueName(this).equals("pharmacist") ||
                Manifest.getPackageUniqueName(this).equals("teacher") ||
                Manifest.getPackageUniqueName(this).equals("health")) {
            mIvFlashPic.setImageResource(0);
        }

        // With any permission missing, loading waits for onRequestPermissionsResult, which calls
        // startLoading once every requested permission is granted.
        if (checkPermissions()) {
            startLoading();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the banner stored for the last chosen second category; with no category or no stored
     * banner the image view keeps whatever onCreate left. The tap listener only records the jump
     * target, which routing uses when the 3500 ms message fires.
     */
    private void initFlashPic() {
        // 初始化闪屏页
        String lastCategoryId = EduPrefStore.getInstance().getSecondCategoryValue(getApplicationContext());
        if (StringUtils.isEmpty(lastCategoryId)) {
            return;
        }
        final SplashBanner banner = EduPrefStore.getInstance().getSplashBanner(
                getApplicationContext(), lastCategoryId);
        if (banner != null) {
            Log.i("WelcomeActivity", "initFlashPic: "+ banner.toString());
            mIvFlashPic.setScaleType(ImageView.ScaleType.FIT_XY);
            // skipMemoryCache makes Glide load the banner without reusing an in-memory copy of the
            // image.
            Glide.with(this).load(banner.path).skipMemoryCache(true).into(mIvFlashPic);
            mIvFlashPic
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(View v) {
                            VdsAgent.onClick(this, v);
                            // A tap on a banner without url does nothing, and a later tap replaces
                            // the jumpIntent of an earlier one.
                            if (!StringUtils.isEmpty(banner.url)) {
                                MobclickAgent.onEvent(getApplicationContext(), "Opening_advertising");
                                HiidoUtil.onEvent(getApplicationContext(), "Opening_advertising");

                                jumpIntent = banner.genJumpIntent(WelcomeActivity.this);
                            }
                        }
                    });
        }
    }

    @Override
    protected boolean loadShareInfo() {
        return false;
    }

    /**
     * Shows the banner and schedules the single routing message 3500 ms
     * later. That window is how long the user has to tap the banner and how long the background
     * login has to finish.
     */
    private void showSplash() {
        initFlashPic();
        uiHandler.sendEmptyMessageDelayed(0, 3500);
    }

    @Override
    protected void handleUiMessage(Activity activity, Message msg) {
        super.handleUiMessage(activity, msg);
        // Every message reaching this handler triggers routing. Only the single delayed message
        // from showSplash is posted here, so routing runs once per launch.
        routeOnLaunch();
    }

    // 初始化数据库
    private void initAppData() {
        // Runs only when the upgrade-db flag is set: it clears the flag first, empties the cached
        // home, question and course data, and reseeds from resources where stored data is missing
        // or stale. Because it also sets the first-start flag, routeOnLaunch after an upgrade
        // skips its own first-launch seeding and SMS redirect.
        if (EduPrefStore.getInstance().isUpgradeDb(this)) {
            EduPrefStore.getInstance().setUpgradeDb(this, false);
            EduPrefStore.getInstance().setHomeDataCache(this, "");
            EduPrefStore.getInstance().setQuestionDataCache(this, "");
            EduPrefStore.getInstance().setCourseDataCache(this, "");
            // 课表的本地缓存
            SpUtils.put(this, "course_date", "");

            EduPrefStore.getInstance().setFirstStart(this, true);
            List<Chapter> chapters = ChapterStorage.getInstance().getAllChapters();
            // Chapters reload when none are stored or any stored knowledge lacks a category id;
            // two stored knowledges where the second has a null category id force a reload.
            if (chapters == null || chapters.size() == 0 || needForceReloadLocalData()) {
                loadChaptersFromRes(this);
                LocalLog.i(this,"update db, save necessary c&k data into db.");
            }

            List<HomeItem> homeItems = HomeItemStorage.getInstance().getAllHomeItems();
            if (homeItems == null || homeItems.size() <= 0) {
                loadHomeItemsFromRes(this);
            }

            if (!DnsStorage.getInstance().hasDns()) {
                loadDnsFromRes(this);
            }
        }
    }

    private void routeOnLaunch() {
        // Must run before the flags are read, because it may set the first-start flag itself.
        initAppData();
        // The stored first-start flag is true once the app has run before. False sends the user to
        // SMS login after seeding local data.
        boolean hasStartedBefore = EduPrefStore.getInstance().isFirstStart(this);
        boolean isFirstInVersion = EduPrefStore.getInstance().isFirstInThisVersion(this);

        QrScanHelper.parseIntent(getIntent());
        // First launch seeds the same data as initAppData, marks this version as seen and goes to
        // SMS login whatever the login state or loginError.
        if (!hasStartedBefore) {
            EduPrefStore.getInstance().setFirstStart(this, true);
            List<Chapter> chapters = ChapterStorage.getInstance().getAllChapters();
            if (chapters == null || chapters.size() == 0 || needForceReloadLocalData()) {
                loadChaptersFromRes(this);
                LocalLog.i(this,"first in app save necessary c&k data into db.");
            }
            List<HomeItem> homeItems = HomeItemStorage.getInstance().getAllHomeItems();
            if (homeItems == null || homeItems.size() <= 0) {
                loadHomeItemsFromRes(this);
            }

            if (!DnsStorage.getInstance().hasDns()) {
                loadDnsFromRes(this);
            }

            EduPrefStore.getInstance().setFirstInThisVersion(this, false);
            SmsLoginActivity.start(this);
            finish();
        } else if (isFirstInVersion) {

            // A login that failed or returned unsuccessful within the splash window sends the user
            // to SMS login instead of the stored-user path; a request still pending at 3500 ms
            // leaves loginError false.
            if (loginError) {
                SmsLoginActivity.start(this);
                finish();
                loginError = false;
            } else {
                navigateByLoginState(this);
            }

            // Cleared after routing, so later launches take the plain navigateByLoginState branch.
            EduPrefStore.getInstance().setFirstInThisVersion(this, false);
        } else {
            navigateByLoginState(this);
        }
    }

    // 题库是否为空
    private boolean isQuestionBoxEmpty(Context context) {
        // Empty means no second category is stored, or the chosen-subject list for that category
        // id is null or empty. The stored id must parse as an int, since a non-numeric value makes
        // parseInt throw NumberFormatException.
        String lastCategoryId = EduPrefStore.getInstance().getSecondCategoryValue(context);
        boolean isQuestionBoxListEmpty = true;
        if (TextUtils.isEmpty(lastCategoryId)) {
            return isQuestionBoxListEmpty;
        } else {
            List<QuestionBox> qbList = EduPrefStore.getInstance().getEditSubjectAlreadyChoose(context,
                    Integer.parseInt(lastCategoryId));
            if ((qbList != null) && (qbList.size() > 0)) {
                return false;
            }
        }
        return isQuestionBoxListEmpty;
    }

    /**
     * A stored user with a verified mobile and chosen subjects goes home; verified without
     * subjects goes to course management; unverified goes to phone verification. With no stored
     * user, a banner target goes through password login with redirect, otherwise SMS login opens.
     */
    private void navigateByLoginState(Activity activity) {
        User curUser = UserHelper.getUser(this);
        Intent intent;
        if (curUser != null) {
            if (curUser.IsMobileVerified) {
                if (!isQuestionBoxEmpty(activity)) {
                    intent = ActUtils.buildHomeIntent(this, 0);
                    if (jumpIntent != null) {
                        // startActivities builds a back stack, so the banner target shows on top
                        // and back returns to the home screen.
                        startActivities(new Intent[]{intent, jumpIntent});
                    } else {
                        startActivity(intent);
                    }
                    finish();
                } else {
                    ActUtils.toCourseMangerAct(activity, true, true, true);
                }

            } else {
                ActUtils.toPhoneVerifyAct(activity, true);
            }
        } else {
            if (jumpIntent != null) {
                LoginActivity.startWithRedirectAndHome(this, jumpIntent, true);
                finish();
            } else {
                SmsLoginActivity.start(this);
                finish();
            }
        }
    }

    /**
     * Picks one login method in priority order: the stored wechat sign, then the stored token with
     * the user id, then the stored name and password. With user id 0, or none of these stored, no
     * request is made and loginError stays false.
     */
    private void syncUserData() {
        int userId = UserHelper.getUserId(this);
        if (userId == 0) {
            return;
        } else {
            Observable<UserResponseRes> observable = null;

            String userSigh = EduPrefStore.getInstance().getWechatThirdLogin(this, userId);
            if (!TextUtils.isEmpty(userSigh)) {
                observable = UserDataApiFactory.getInstance().getUserApi().thirdLogin(8, "wechat", userSigh);
            } else {
                String token = EduPrefStore.getInstance().getToken(this);
                if (!TextUtils.isEmpty(token)) {
                    observable = UserDataApiFactory.getInstance().getUserApi().tokenLogin((long) userId, token);
                } else {
                    String username = EduPrefStore.getInstance().getName(this);
                    String pwd = EduPrefStore.getInstance().getPassword(this);
                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
                        observable = UserDataApiFactory.getInstance().getUserApi().loginByPassword(username, pwd);
                    }
                }
            }
            if (observable != null) {
                // Network work runs on the io scheduler and callbacks on the main thread, so
                // saving the user and starting the push service happen on the UI thread.
                subscriptions.add(observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<UserResponseRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, such as a network failure, counts as a failed login for the
                        // first-run-of-version check.
                        loginError = true;
                    }

                    @Override
                    public void onNext(UserResponseRes userResponseRes) {
                        handleUserResponse(userResponseRes);
                    }

                    private void handleUserResponse(UserResponseRes res) {
                        // Success saves the converted user with the current time as last login,
                        // then starts push and tags the user; a null or unsuccessful response is
                        // treated like an error.
                        if (res != null && res.isSuccessful()) {
                            User user = UserHelper.convertUserResponseToUser(res.data);
                            user.lastLoginTime = System.currentTimeMillis();
                            UserHelper.saveUser(WelcomeActivity.this, user);

                            tryStartPushService();

                            Properties props = PropertiesUtils.getInstance().getProperties(WelcomeActivity.this, Constants.appToken);
                            // The key is the properties prefix followed by userTag, read from the
                            // properties loaded for the app token.
                            String userTag = props.getProperty(PropertiesUtils.getInstance().getPrefix() + "userTag");
                            addUserTag(userTag);
                        } else {
                            loginError = true;
                        }
                    }
                }));
            }
        }

    }

    // load necessary Homeitems from local json
    public static void loadHomeItemsFromRes(Context ctx) {
        // Parses the bundled home item JSON array as UTF-8 and saves it only when non-empty. A
        // missing file or bad JSON is printed and swallowed, leaving storage unchanged; a null
        // parse result also ends here, as the exception from isEmpty is caught.
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<HomeItem>>() {
            }.getType();

            String source = ResourceHelper.HOME_ITEM_DIR + File.separator + ResourceHelper.HOME_ITEM_FILE;
            List<HomeItem> homeItems = gson.fromJson(new InputStreamReader(ResourceHelper.open(ctx, source), "UTF-8"), type);
            if (!homeItems.isEmpty()) {
                HomeItemStorage.getInstance().saveHomeItems(homeItems);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // load necessary c&k from local json
    private static void loadChaptersFromRes(Context ctx) {
        // Each listed chapter file is parsed and its chapters and knowledges saved before the next
        // file; an exception stops the loop, so files before the failing one stay saved and later
        // ones are skipped.
        try {
            // Maps underscore JSON keys to camelCase fields, so a key category_id fills a field
            // categoryId.
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).setFieldNamingStrategy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

            String[] files = ResourceHelper.listChapterFiles(ctx);
            for (String file : files) {
                ChapterAndKnowledge chapterAndKnowledge = gson.fromJson(
                        new InputStreamReader(ResourceHelper.open(ctx, ResourceHelper.getChapterDir() + "/" + file), "UTF-8"),
                        ChapterAndKnowledge.class);
                ArrayList<Chapter> chapters = new ArrayList<>();

                for (ChapterAndKnowledge.ChapterForGson chapterForGson : chapterAndKnowledge.chapters) {
                    chapters.add(chapterForGson.toChapter());
                }
                ChapterStorage.getInstance().saveChapters(chapters);
                KnowledgeStorage.getInstance().saveKnowledges(chapterAndKnowledge.knowledges);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadDnsFromRes(Context ctx) {
        // Reads the bundled DNS file as UTF-8 text, trims it and stores it; an empty file stores
        // nothing, and errors are printed and swallowed.
        try {
            String dns = StringUtils.inputStreamTOString(ResourceHelper.open(ctx, ResourceHelper.DNS_FILE), "UTF-8");
            if (!StringUtils.isEmpty(dns)) {
                dns = dns.trim();
                DnsStorage.getInstance().saveDnsJson(dns);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void tryStartPushService() {
        LogUtils.i(this, String.format("tryStartPushService, has user=%s, choose to receive=%s", UserHelper.getUser(this) != null, EduPrefStore.getInstance().isReceiveJpush(this)));
        // Push starts only with a stored user who opted in to receive pushes; the intent carries
        // the current second category as examId and the stored user.
        if (UserHelper.getUser(this) != null
                && EduPrefStore.getInstance().isReceiveJpush(this)) {
            Intent intent = YYPushService.createIntent(getApplicationContext(),
                    "com.android.tiku.yy_push.ACTION_CONNECT");
            intent.putExtra("examId",
                    EduPrefStore.getInstance().getSecondCategoryValue(getApplicationContext()));
            intent.putExtra("user", UserHelper.getUser(getApplicationContext()));
            startService(intent);
        }
    }

    /**
     * Returns true at the first stored knowledge whose category id is null; no stored knowledges
     * give false.
     */
    private boolean needForceReloadLocalData() {
        // 通过判断本地文件中知识点的类目ID是否为空来确定数据是否强制更新
        boolean needReload = false;
        List<Knowledge> knowledges = KnowledgeStorage.getInstance().getAllKnowledges();
        if(knowledges != null && knowledges.size() > 0){
            for(Knowledge knowledge : knowledges){
                if(knowledge.getCategoryId() ==  null){
                    needReload = true;
                    break;
                }
            }
        }
        LogUtils.d(this, "needForceReloadLocalDataFromRes=" + needReload);
        return needReload;
    }

    private void addUserTag(String userTag) {
        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {
                LogUtils.d(this, "addUserTag success, code=" + obj);
            }

            @Override
            public void onDataFail(DataFailType type) {
                LogUtils.e(this, "addUserTag fail");
            }
        };
        // The tag runs from now for 364 days: 364*24*60*60*1000L is 31,449,600,000 ms, and the L
        // suffix keeps the product long, since it is larger than the int maximum of 2,147,483,647.
        UserDataLoader.getInstance().addUserTag(this, null, handler, "1", userTag, System.currentTimeMillis(), System.currentTimeMillis() + 364 * 24 * 60 * 60 * 1000L);
    }

    /**
     * Filled by initPermissionList; deniedPermissions holds those not granted at the last check
     * and is the list the dialog requests.
     */
    private List<String> permissions;
    private List<String> deniedPermissions;
    /**
     * Counts granted results from permission responses and is compared with the size of
     * deniedPermissions to decide whether loading continues.
     */
    private int grantedCount;

    /**
     * Below Android 6 permissions are granted at install, so it returns true at once. Otherwise
     * any missing permission shows the dialog and returns false, and loading resumes from
     * onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initPermissionList();
            if (collectDeniedPermissions() > 0) {
                showPermissionDialog("进入本程序需要以下权限，请允许");
                return false;
            }
        }
        return true;
    }

    @TargetApi(value = Build.VERSION_CODES.JELLY_BEAN)
    private void initPermissionList() {
        permissions = new ArrayList<>();
        permissions.add("android.permission.READ_EXTERNAL_STORAGE");
        permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        permissions.add("android.permission.RECORD_AUDIO");
        permissions.add("android.permission.ACCESS_COARSE_LOCATION");
        permissions.add("android.permission.ACCESS_FINE_LOCATION");
        permissions.add("android.permission.CAMERA");
        permissions.add("android.permission.READ_PHONE_STATE");
        permissions.add("android.permission.CALL_PHONE");
    }

    private int collectDeniedPermissions() {
        deniedPermissions = new ArrayList<>();

        for (int i = 0; i < permissions.size(); i++) {
            if (ContextCompat.checkSelfPermission(this, permissions.get(i)) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions.get(i));
            }
        }

        return deniedPermissions.size();
    }

    private void showPermissionDialog(String msg) {
        // The dialog cannot be cancelled, so its only button, which requests the missing
        // permissions, is the way on.
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setMessage(msg)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        requestPermissions(deniedPermissions);
                    }
                });
        boolean shown = false;
        AlertDialog dialog = builder.setCancelable(false).create();
        dialog.show();
        // GrowingIO 对弹窗显示的统计
        if (VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) dialog);
            shown = true;
        }
        if (!shown && VdsAgent.isRightClass("android/app/AlertDialog", "show", "()V", "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }

    private void requestPermissions(List<String> permissions) {
        String[] reqPermissions = new String[permissions.size()];
        permissions.toArray(reqPermissions);
        // Request code 1 is the one onRequestPermissionsResult handles.
        ActivityCompat.requestPermissions(this, reqPermissions, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Loading continues only when every requested permission is granted: with three denied and
        // two granted now, 2 is not 3, so a toast shows and the activity finishes.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedCount++;
                }
            }

            if (grantedCount == deniedPermissions.size()) {
                startLoading();
            } else {
                LogUtils.w(this, "onRequestPermissionsResult, failed! finish");
                ToastUtils.showShort(getApplicationContext(), "程序正在关闭，请授予相应权限后重新进入");
                finish();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void startLoading() {
        // Login starts before the splash, so the request can finish inside the 3500 ms window
        // before routing reads loginError.
        syncUserData();
        showSplash();
    }

}
