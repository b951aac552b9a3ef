/*
 * Handles the shared part of logging in for login screens. Each time an intent arrives, it stores
 * three extras: channel parameters, a redirect intent and a show-home flag. A subclass passes a
 * successful server response to handleLoginSuccess. That method stores the user, announces the
 * login, may start push, and then picks the next screen from those extras or from the account's
 * state. showResponseMessage and showMsgInfo send server messages to the DialogWrapper built in
 * onCreate, or fall back to a toast.
 */
package com.lorlanex.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.android.tiku.architect.activity.TikuLiveActivityProxy;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.base.BaseWebViewActivity;
import com.android.tiku.architect.model.IntentCourseCategory;
import com.android.tiku.architect.model.User;
import com.android.tiku.architect.service.YYPushService;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.ChannelHelper;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.architect.utils.PushUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.architect.utils.UserHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sylera.user.entity.DialogWrapper;
import com.sylera.user.entity.MsgInfo;
import com.sylera.user.response.UserResponseRes;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseLoginActivity extends BaseActivity {

    /**
     * Set only by readIntentExtras; null or false when the starting intent lacked the extra.
     * Together they choose the screen opened after login.
     */
    private ChannelHelper.ChannelParams channelParams;
    private Intent redirectIntent;
    private boolean showHome;

    /**
     * Null until onCreate runs, which is why both message methods check it before use.
     */
    private DialogWrapper dialogWrapper;

    @Override
    protected boolean loadShareInfo() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the dialog is set up, so the fields are ready before any response
        // can arrive.
        readIntentExtras(getIntent());
        dialogWrapper = new DialogWrapper(BaseLoginActivity.this);
        dialogWrapper.setDialogWrapperClickListener(new DialogWrapper.DialogWrapperClickListener() {
            @Override
            public void onDialogClickWithUrl(String url) {
                // A null or empty url opens nothing.
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(BaseLoginActivity.this, BaseWebViewActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            }

            @Override
            public void onDefaultDialogHandler() {
                // The failure toast appears only if no stored user counts as logged in, so a
                // dialog closed after a successful login stays silent.
                if (!UserHelper.isLogined(BaseLoginActivity.this)) {
                    ToastUtils.showShort(BaseLoginActivity.this.getApplicationContext(), "登陆失败，请重新尝试");
                }
            }
        });
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // For an instance that is reused, the new extras replace the old ones. getIntent() is not
        // replaced here, so the fields hold the current destination.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        readIntentExtras(intent);
    }

    /**
     * Missing extras give null for both parcelables and false for showHome.
     */
    private void readIntentExtras(Intent intent) {
        channelParams = intent.getParcelableExtra("extra_channel_params");
        redirectIntent = intent.getParcelableExtra("extra_redirect_intent");
        showHome = intent.getBooleanExtra("extra_show_home", false);
    }

    /**
     * onlyResponse must be non-null. A dialog is used only when the response data carries a
     * MsgInfo and the wrapper exists; otherwise the response message is toasted. The method always
     * returns true.
     */
    protected boolean showResponseMessage(UserResponseRes onlyResponse) {
        MsgInfo msgInfo = onlyResponse.data != null ? onlyResponse.data.msginfo : null;
        if(msgInfo != null && dialogWrapper != null) {
            dialogWrapper.analyzeMsgInfo(msgInfo);
        } else {
            ToastUtils.showShort(BaseLoginActivity.this, onlyResponse.getMessage());
        }
        return true;
    }

    /**
     * A null msgInfo, or a wrapper not yet built, shows nothing; the method still returns true.
     */
    protected boolean showMsgInfo(MsgInfo msgInfo) {
        if(msgInfo != null && dialogWrapper != null) {
            dialogWrapper.analyzeMsgInfo(msgInfo);
        }
        return true;
    }

    /**
     * Returns false without side effects beyond the devToken when data is null or no User can be
     * built from it. Otherwise it runs the whole success path and returns true.
     */
    protected boolean handleLoginSuccess(UserResponseRes onlyResponse) {
        if (onlyResponse.data != null) {
            // An empty devToken leaves any token stored earlier in place.
            if (!TextUtils.isEmpty(onlyResponse.data.devToken)) {
                EduPrefStore.getInstance().setDevToken(BaseLoginActivity.this, onlyResponse.data.devToken);
            }
            User tempUser = UserHelper.convertUserResponseToUser(onlyResponse.data);
            if (tempUser != null) {
                tempUser.lastLoginTime = System.currentTimeMillis();
                UserHelper.saveUser(this, tempUser);
                LocalBroadcastManager.getInstance(this.getApplicationContext()).sendBroadcast(new Intent("com.android.tiku.action.LOGIN_SUCCESS"));

                // This must follow saveUser, because tryStartPushService reads the stored user
                // back through UserHelper.getUser.
                tryStartPushService();

                // Channel parameters take priority over a redirect intent. Only when both are
                // absent does the next screen depend on mobile verification and subject choice.
                if (channelParams != null) {
                    if (showHome) {
                        // 跳转频道房间
                        ActUtils.startHomeWithAnother(this, TikuLiveActivityProxy.createIntent(this, channelParams));
                        finish();
                    } else {
                        // Without showHome the channel is joined directly and this activity is not
                        // finished here.
                        ChannelHelper channelHelper = new ChannelHelper(this, channelParams.mSid, channelParams.mSsid, channelParams.mCourseName, channelParams.mLessonId);
                        channelHelper.joinChannel(true);
                    }
                } else if (redirectIntent != null) {
                    if (showHome) {
                        // startActivities puts home under the redirect target, so pressing back
                        // from the target lands on home.
                        startActivities(new Intent[] { ActUtils.buildHomeIntent(this, 0), redirectIntent });
                    } else {
                        startActivity(redirectIntent);
                    }
                    finish();
                } else {
                    if (tempUser.IsMobileVerified) {
                        boolean haveSelectSubject = EduPrefStore.getInstance().isHaveSelectSubject(BaseLoginActivity.this);
                        if (haveSelectSubject) {
                            ActUtils.startHomeAct(BaseLoginActivity.this, true);
                        } else {
                            ActUtils.toCourseMangerAct(BaseLoginActivity.this, true, true, true);
                        }
                    } else {
                        ActUtils.toPhoneVerifyAct(BaseLoginActivity.this, false);
                    }
                }
                // RESULT_OK is set on every branch that reaches here, including those that already
                // called finish().
                setResult(Activity.RESULT_OK);

                trackLogin(tempUser);
                ToastUtils.showShort(this.getApplicationContext(), "登录成功");
                return true;
            }
        }
        return false;
    }

    private void trackLogin(User tempUser) {
        GrowingIO.getInstance().setUserId(String.valueOf(tempUser.Id));
        // When an intended category is stored for this user id, the loginSuccess event carries
        // willTest as the category name directly followed by its id, for example name "A" and id 3
        // give "A3".
        IntentCourseCategory intentCourseCategory = EduPrefStore.getInstance().getIntentCategory(getApplicationContext(), tempUser.Id);
        if (intentCourseCategory != null) {
            JSONObject jsonObject = new JSONObject();
            try {
                String testType = intentCourseCategory.name + intentCourseCategory.id;
                jsonObject.put("willTest", testType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            GrowingIO.getInstance().track("loginSuccess", jsonObject);
        } else {
            GrowingIO.getInstance().track("loginSuccess");
        }

        GlobalUtils.onEventProxy(this.getApplicationContext(), "User_Login");
    }

    private void tryStartPushService() {
        // The log line reads the user and the push preference separately from the check below.
        LogUtils.i(this, String.format("tryStartPushService, has user=%s, choose to receive=%s", UserHelper.getUser(this) != null, EduPrefStore.getInstance().isReceiveJpush(this)));
        User user = UserHelper.getUser(this);
        // Push starts only when a user is stored and the receive-push preference is on.
        if (user != null && EduPrefStore.getInstance().isReceiveJpush(this)) {
            Intent intent = YYPushService.createIntent(getApplicationContext(), "com.android.tiku.yy_push.ACTION_CONNECT");
            intent.putExtra("examId", EduPrefStore.getInstance().getSecondCategory(this.getApplicationContext()));
            intent.putExtra("user", UserHelper.getUser(this.getApplicationContext()));
            try {
                startService(intent);
            } catch (Exception e) {
                // the push service may not be startable; login goes on regardless
            }
            // Registration runs even when startService threw, since that exception is swallowed.
            PushUtils.register(this.getApplicationContext());
        }
    }
}
