/*
 * Collects the settings needed to enter a live classroom through chained setters, checks them,
 * asks for runtime permissions and then starts the classroom activity. A caller fills the object
 * with setContext, setPluginClass, setAppId and the other setters, then calls validate. validate
 * stops at the first missing value and shows a toast; otherwise it starts the permission request
 * and returns true. Once permissions are granted, the object itself is put into the launch intent
 * as a Serializable extra, so the receiving activity reads every setting from it, while the
 * transient context does not travel along.
 */
package com.zaltenex.liveclass;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.liveclass.component.log.Path;
import com.zaltenex.liveclass.module.permission.widget.PermissionSetting;
import com.growingio.android.sdk.agent.VdsAgent;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;

import java.io.Serializable;
import java.util.List;

/**
 * 直播间的启动类
 */
public class LiveClassLauncher implements Serializable {

    public LiveClassLauncher() {
    }

    /**
     * Plugin type handed on to the classroom; validate refuses to go on while it is null.
     */
    private Class<? extends ILivePlugin> pluginClass = null;

    //Don't serialize these fields
    private transient Context context;

    /**
     * SDK key and name have no setter in this class and are only read through their getters.
     */
    private String yySdkAppKey = "YOUR_YY_SDK_APP_KEY";
    private String yySdkAppName = "YOUR_YY_SDK_APP_NAME";
    /**
     * Filled only by setAppId, which derives it from the app id; validate fails while it is empty,
     * so setAppId must be called before validate.
     */
    private String yySdkLogPath = "";

    private int orgId;
    private String appId = "";
    private String appVer = "";
    private String appName = "";
    private String appIMKey = "";
    private String wechatAppId = "";
    /**
     * Channel has no setter here and keeps its initial value.
     */
    private String channel = "official";
    /**
     * Zero fails validate's uid check unless the yyAccount branch is taken instead.
     */
    private long appUid = 0;
    private String appUsername = "";
    private String appToken = "";
    private long sid;
    private long subSid;
    private String courseName = "";
    private long lessonId = 0;
    /**
     * When non-empty, yyAccount makes validate require yyAccountInfo instead of appUid and
     * appToken; no setter in this class assigns either field.
     */
    private String yyAccount = "";
    private String yyAccountInfo = "";

    private String signature = "";
    private String secret = "";

    private String extra = "";

    public LiveClassLauncher setContext(Context context) {
        this.context = context;
        return this;
    }

    public LiveClassLauncher setPluginClass(Class<? extends ILivePlugin> pluginClass) {
        this.pluginClass = pluginClass;
        return this;
    }

    public LiveClassLauncher setOrgId(int orgId) {
        this.orgId = orgId;
        return this;
    }

    /**
     * Also derives the SDK log path from the app id, and that path is what satisfies validate's
     * log-path check.
     */
    public LiveClassLauncher setAppId(String appId) {
        this.appId = appId;
        this.yySdkLogPath = Path.getYySdkLogPath(appId);
        return this;
    }

    public LiveClassLauncher setAppVer(String appVer) {
        this.appVer = appVer;
        return this;
    }

    public LiveClassLauncher setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public LiveClassLauncher setAppIMKey(String appIMKey) {
        this.appIMKey = appIMKey;
        return this;
    }

    public LiveClassLauncher setWechatAppId(String wechatAppId) {
        this.wechatAppId = wechatAppId;
        return this;
    }

    public LiveClassLauncher setAppUid(long appUid) {
        this.appUid = appUid;
        return this;
    }

    public LiveClassLauncher setAppUsername(String appUsername) {
        this.appUsername = appUsername;
        return this;
    }

    public LiveClassLauncher setAppToken(String appToken) {
        this.appToken = appToken;
        return this;
    }

    public LiveClassLauncher setSid(long sid) {
        this.sid = sid;
        return this;
    }

    public LiveClassLauncher setSubSid(long subSid) {
        this.subSid = subSid;
        return this;
    }

    public LiveClassLauncher setCourseName(String courseName) {
        this.courseName = courseName;
        return this;
    }

    public LiveClassLauncher setLessonId(long lessonId) {
        this.lessonId = lessonId;
        return this;
    }

    public LiveClassLauncher setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public LiveClassLauncher setSecret(String secret) {
        this.secret = secret;
        return this;
    }

    public LiveClassLauncher setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public Class<? extends ILivePlugin> getPluginClass() {
        return pluginClass;
    }

    public String getYySdkAppKey() {
        return yySdkAppKey;
    }

    public String getYySdkAppName() {
        return yySdkAppName;
    }

    public String getYySdkLogPath() {
        return yySdkLogPath;
    }

    public int getOrgId() {
        return orgId;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppIMKey() {
        return appIMKey;
    }

    public String getWechatAppId() {
        return wechatAppId;
    }

    public String getChannel() {
        return channel;
    }

    public long getAppUid() {
        return appUid;
    }

    public String getAppUsername() {
        return appUsername;
    }

    public String getAppToken() {
        return appToken;
    }

    public long getSid() {
        return sid;
    }

    public long getSubSid() {
        return subSid;
    }

    public String getCourseName() {
        return courseName;
    }

    public long getLessonId() {
        return lessonId;
    }

    public String getYyAccount() {
        return yyAccount;
    }

    public String getYyAccountInfo() {
        return yyAccountInfo;
    }

    public String getSignature() {
        return signature;
    }

    public String getSecret() {
        return secret;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Checks fields in a fixed order and returns false at the first failure, after a toast naming
     * it. Returning true means only that the permission request was started, because the classroom
     * opens later in the granted callback. With a null context the toast is skipped, so that case
     * just returns false.
     */
    public boolean validate() {
        if (this.context == null) {
            showToast("ctx is null");
            return false;
        }

        if (this.pluginClass == null) {
            showToast("pluginClass is null");
            return false;
        }

        if (TextUtils.isEmpty(this.yySdkLogPath)) {
            showToast("yySdkLogPath is empty");
            return false;
        }

        if (TextUtils.isEmpty(this.appId)) {
            showToast("appId is empty");
            return false;
        }

        if (TextUtils.isEmpty(this.appName)) {
            showToast("appName is empty");
            return false;
        }

        if (TextUtils.isEmpty(this.appIMKey)) {
            showToast("appIMKey is empty");
            return false;
        }

        if (TextUtils.isEmpty(this.wechatAppId)) {
            showToast("wechatAppId is empty");
            return false;
        }

        // A value of 0 counts as unset for both sid and subSid.
        if (this.sid == 0) {
            showToast("sid is 0");
            return false;
        }

        if (this.subSid == 0) {
            showToast("subSid is 0");
            return false;
        }

        // Two login paths: an account with its info, or a positive app uid with a non-empty token.
        if (!TextUtils.isEmpty(yyAccount)) {
            if (TextUtils.isEmpty(yyAccountInfo)) {
                showToast("yyAccountInfo is empty");
                return false;
            }
        } else {
            // Zero and negative ids are rejected; for example appUid -1 gives the toast "appUid is
            // -1".
            if (appUid <= 0) {
                showToast("appUid is " + appUid);
                return false;
            }

            if (TextUtils.isEmpty(appToken)) {
                showToast("appToken is empty");
                return false;
            }
        }

        checkPermissions();
        return true;
    }

    /**
     * Requests phone state, storage, microphone and camera permissions together; the outcome
     * arrives later in exactly one of the two callbacks below.
     */
    private void checkPermissions() {
        Log.d("laucher", "checkPermissions");
        String[] requestPermissions = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
        AndPermission.with(context)
                .permission(requestPermissions)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Log.d("laucher", "checkPermissions Granted");
                        try {
                            Intent intent = new Intent();
                            // The orientation setting read at grant time picks the activity:
                            // Landscape opens LiveClassLandscapeActivity, any other value opens
                            // LiveClassActivity.
                            if (OrientationSetting.getOrientation(context) == ScreenOrientation.Landscape) {
                                intent.setClass(getContext(), LiveClassLandscapeActivity.class);
                            } else {
                                intent.setClass(getContext(), LiveClassActivity.class);
                            }
                            // The whole launcher travels as a Serializable extra; the transient
                            // context is not serialized, so a deserialized copy returns null from
                            // getContext.
                            intent.putExtra("KEY_LAUNCHER", LiveClassLauncher.this);
                            // With CLEAR_TOP and SINGLE_TOP together, if the target activity is
                            // already in the task, the activities above it are closed and the
                            // existing instance receives this intent instead of a new one being
                            // created.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            // Any exception while building or starting the intent ends here with a
                            // toast instead of propagating out of the callback.
                            showToast("进入直播课堂失败(990)");
                            e.printStackTrace();
                        }
                    }
                })
                .onDenied(new Action() {// 当用户禁止授权
                    @Override
                    public void onAction(@NonNull List<String> deniedPermissions) {
                        Log.d("laucher", "checkPermissions Denied");
                        // 当有权限没有被同意的时候，提示授权必须打开的权限。
                        if (AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)) {
                            // Permissions the user blocked for good can only be turned on in
                            // system settings, hence the dialog; otherwise a toast lists the
                            // denied ones by readable name.
                            new PermissionSetting(context).showDeniedDialog(deniedPermissions);
                        } else {
                            // 将被拒绝的权限转为可读名称后提示
                            List<String> noDisablePermissions = Permission.transformText(context, deniedPermissions);

                            String message = context.getString(R.string.lc_message_permission_rationale, TextUtils.join(",", noDisablePermissions));
                            showToast(message);
                        }
                    }
                })
                .start();
    }

    /**
     * Lists identifiers and sizes only; the token, signature, secret, IM key, WeChat id and
     * account fields are left out of the text.
     */
    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer();
        String pluginClsName = (pluginClass == null) ? null : pluginClass.getName();
        stringBuffer.append("pluginClsName: ")
                .append(pluginClsName)
                .append(", ")
                .append("yySdkLogPath: ")
                .append(yySdkLogPath)
                .append(", ")
                .append("orgId: ")
                .append(orgId)
                .append(", ")
                .append("appId: ")
                .append(appId)
                .append(", ")
                .append("appVer: ")
                .append(appVer)
                .append(", ")
                .append("channel: ")
                .append(channel)
                .append(", ")
                .append("appUid: ")
                .append(appUid)
                .append(", ")
                .append("appUsername: ")
                .append(appUsername)
                .append(", ")
                .append("sid: ")
                .append(sid)
                .append(", ")
                .append("subSid: ")
                .append(subSid)
                .append(", ")
                .append("courseName: ")
                .append(courseName)
                .append(", ")
                .append("lessonId: ")
                .append(lessonId);
        return stringBuffer.toString();
    }

    /**
     * Does nothing without a context; otherwise shows a long toast and also passes it to the
     * VdsAgent hook when that class check succeeds.
     */
    private void showToast(String msg) {
        if (context != null) {
            Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
            toast.show();
            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast(toast);
            }
        }
    }

}
