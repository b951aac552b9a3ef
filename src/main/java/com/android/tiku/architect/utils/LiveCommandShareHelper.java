package com.android.tiku.architect.utils;

import com.lorlanex.android.tiku.utils.URLUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.Manifest;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.lorlanex.android.tiku.Constants;
import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.common.base.BrowseActivity;
import com.android.tiku.architect.data.IServerApi;
import com.android.tiku.architect.data.entity.ShareInfo;
import com.android.tiku.architect.data.response.CheckAuthorityRes;
import com.android.tiku.architect.data.response.ShareInfoRes;
import com.android.tiku.common.activity.TikuLiveActivity;
import com.lorlanex.android.sso.LoginActivity;
import com.lorlanex.android.sso.R;
import com.sylera.user.entity.CommonDialog;
import com.yy.android.educommon.log.YLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Helper of getting share info from a share command in the clipboard.
 * <p/>
 */
public class LiveCommandShareHelper {

    /**
     * Request code for the login screen opened when a valid share arrives while signed out; the
     * host activity gets it back in its activity-result callback.
     */
    public static final int LOGIN_REQUEST_CODE = 9;

    private static final String COMMAND_REG = "[^()]*\uffe5([\\w]+)\uffe5[^()]*";
    /**
     * Only tests whether a key is present; the key itself is pulled out with COMMAND_REG.
     */
    private static Pattern sPattern = Pattern.compile("\uffe5([\\w]+)\uffe5");
    private CompositeSubscription mCompositeSubscription;
    private Activity mActivity;
    private IServerApi mIServerApi;
    private String mShareKey;
    private ShareInfo.ListBean mShareInfoBean;
    /**
     * mSid, mSsid and mLessonId name the class the user is in now and stay 0 with the
     * three-argument constructor; onGetShareInfoSuccess compares mSid with topid and mSsid with
     * sid.
     */
    private long mSid;
    private long mSsid;
    private long mLessonId;

    public LiveCommandShareHelper(Activity activity,
                                  CompositeSubscription compositeSubscription, IServerApi iServerApi,
                                  long mSid, long mSsid, long mLessonId) {
        this.mActivity = activity;
        this.mCompositeSubscription = compositeSubscription;
        this.mIServerApi = iServerApi;
        this.mSid = mSid;
        this.mSsid = mSsid;
        this.mLessonId = mLessonId;

    }

    public LiveCommandShareHelper(Activity activity,
                                  CompositeSubscription compositeSubscription, IServerApi iServerApi) {
        this.mActivity = activity;
        this.mCompositeSubscription = compositeSubscription;
        this.mIServerApi = iServerApi;
    }

    /**
     * Get clipboard content in \uffe5sharekey\uffe5 format and get share infomation
     */
    public boolean getShareInfo() {
        // Returns true only when a share-info request was sent; each early exit returns false and
        // shows nothing.
        final ClipboardManager cm = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return false;
        }
        ClipDescription clipDescription = cm.getPrimaryClipDescription();
        if (clipDescription == null) {
            return false;
        }
        // Needs a plain-text clip whose label is not this app's package name; clips carrying that
        // label are skipped.
        if (!cm.hasPrimaryClip() || !clipDescription.hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
                ||
                TextUtils.equals(clipDescription.getLabel(), mActivity.getPackageName())) {
            return false;
        }

        // Only the first clip item is read.
        CharSequence text = cm.getPrimaryClip().getItemAt(0).getText();
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String textStr = text.toString();
        Matcher matcher = sPattern.matcher(textStr);
        mShareKey = null;
        if (matcher.find()) {
            // mShareKey is reset before matching, so a key from an earlier call is never used
            // below.
            mShareKey = textStr.replaceAll(COMMAND_REG, "$1");
        }

        if (TextUtils.isEmpty(mShareKey)) {
            YLog.warn(this, "Sharekey is empty.");
            return false;
        }

        YLog.error(this, "Sharekey: " + mShareKey);
        // The user passport goes with the key; the call runs on a new thread and results come back
        // on the main thread.
        mCompositeSubscription.add(mIServerApi.getShareInfo(mShareKey, UserHelper.getUserPassport(BaseApplication.getInstance()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ShareInfoRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Callbacks do nothing once the activity is finishing, so no dialog is
                        // built for an activity that is going away.
                        if (mActivity.isFinishing()) return;
                        onGetShareInfoFailure(e);
                    }

                    @Override
                    public void onNext(ShareInfoRes shareInfoRes) {
                        if (mActivity.isFinishing()) return;
                        // The clipboard is cleared only after a response, so a later getShareInfo
                        // finds empty text and returns false instead of repeating the same share;
                        // a failed request leaves the command in place.
                        cm.setPrimaryClip(ClipData.newPlainText("", ""));
                        onGetShareInfoSuccess(shareInfoRes);
                    }
                }));
        return true;
    }

    /**
     * Failures are only logged; the user sees nothing.
     */
    private void onGetShareInfoFailure(Throwable error) {
        YLog.error(this, "onGetShareInfoFailure", error);
    }

    private void onGetShareInfoSuccess(ShareInfoRes shareInfoRes) {
        // Uses the first entry of data.list, so the response must hold at least one; the bean is
        // kept for checkAuthority and the dialogs that follow.
        mShareInfoBean = shareInfoRes.data.list.get(0);
        // The names cross: the bean's sid is compared with mSsid and its topid with mSid; when all
        // three match the user is already in this lesson and nothing happens.
        if (mSsid == mShareInfoBean.sid
                && mSid == mShareInfoBean.topid
                && mLessonId == mShareInfoBean.lessonId) {
            YLog.info(this, "sid %d ssid %d lessonId %d is in class. ",
                    mShareInfoBean.topid,
                    mShareInfoBean.sid,
                    mShareInfoBean.lessonId);
            return;
        }
        // start_time and end_time are compared with epoch milliseconds and start_time is formatted
        // as a Date, so they are milliseconds; a time equal to either bound falls through to the
        // login or authority step.
        long currentTimes = System.currentTimeMillis();
        if (currentTimes < mShareInfoBean.start_time) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String startTime = sdf.format(new Date(mShareInfoBean.start_time));
            String message2 = "该课程将于" + startTime + "开始";
            // This dialog and the ended one below have only an OK button with no action.
            new CommonDialog.Builder(mActivity)
                    .setTitle(com.android.tiku.chrp.R.string.tips)
                    .setMessage(message2)
                    .setLeftButton(R.string.ok, null)
                    .show();
        } else if (currentTimes > mShareInfoBean.end_time) {
            String message = "该课程直播已经结束";
            new CommonDialog.Builder(mActivity)
                    .setTitle(com.android.tiku.chrp.R.string.tips)
                    .setMessage(message)
                    .setLeftButton(R.string.ok, null)
                    .show();
        } else if (UserHelper.isLogined(BaseApplication.getInstance())) {
            // Inside the time window a signed-in user goes straight to the authority check; others
            // go to login with LOGIN_REQUEST_CODE.
            checkAuthority();
        } else {
            mActivity.startActivityForResult(new Intent(mActivity, LoginActivity.class),
                    LOGIN_REQUEST_CODE);
        }
    }

    /**
     * Check authority.
     */
    public void checkAuthority() {
        // Reads mShareInfoBean.clsId, so it needs the bean stored by onGetShareInfoSuccess.
        mCompositeSubscription.add(mIServerApi.checkAuthority(mShareInfoBean.clsId, UserHelper.getUserPassport(BaseApplication.getInstance()))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CheckAuthorityRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mActivity.isFinishing()) return;
                        // Errors are only logged.
                        YLog.error(this, e);
                    }

                    @Override
                    public void onNext(CheckAuthorityRes checkAuthorityRes) {
                        if (mActivity.isFinishing()) return;
                        onCheckAuthoritySuccess(checkAuthorityRes);
                    }
                }));

    }

    /**
     * Success of checking authority.
     */
    private void onCheckAuthoritySuccess(CheckAuthorityRes checkAuthorityRes) {
        // With authority the user is asked whether to enter now; the question quotes the start
        // time if the class has not begun, else the message_enter_channel text with the course
        // name, which the local startTime holds despite its name.
        if (checkAuthorityRes.isAuthority()) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            String startTime =
                    mActivity.getString(com.android.tiku.chrp.R.string.message_enter_channel, mShareInfoBean.course_name);
            String message2;
            if (System.currentTimeMillis() < mShareInfoBean.start_time) {
                message2 = "该课程将于" + sdf.format(new Date(mShareInfoBean.start_time)) + "开始,是否现在进入直播间";
            } else {
                message2 = startTime;
            }
            new CommonDialog.Builder(mActivity)
                    .setTitle(com.android.tiku.chrp.R.string.tips)
                    .setMessage(message2)
                    .setLeftButton("否", null)
                    .setRightButton("是", new CommonDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(CommonDialog dialog, int which) {
                            String passport = UserHelper.getUserPassport(mActivity);
                            // Passport and app id are read when the button is clicked, not when
                            // the dialog is built.
                            String appId = Manifest.getAppId(mActivity);
                            // Launches the live room with the shared topid, sid and lesson id.
                            TikuLiveActivity.launch(mActivity, mShareInfoBean.topid, mShareInfoBean.sid,
                                    mShareInfoBean.course_name, passport, Constants.wxAppId, appId, 99, mShareInfoBean.lessonId);
                        }
                    })
                    .show();
        } else {
            // Without authority and with no activity_url there is only an informational dialog;
            // with a URL the buy button opens it.
            if (TextUtils.isEmpty(mShareInfoBean.activity_url)) {
                new CommonDialog.Builder(mActivity)
                        .setTitle(com.android.tiku.chrp.R.string.tips)
                        .setMessage(mActivity.getString(com.android.tiku.chrp.R.string.message_official_buy_course))
                        .setRightButton(mActivity.getString(R.string.ok),
                                null)
                        .show();
            } else {
                new CommonDialog.Builder(mActivity)
                        .setTitle(com.android.tiku.chrp.R.string.tips)
                        .setMessage(mActivity.getString(com.android.tiku.chrp.R.string.message_buy_course))
                        .setRightButton(mActivity.getString(com.android.tiku.chrp.R.string.buy),
                                new CommonDialog.OnButtonClickListener() {
                                    @Override
                                    public void onClick(CommonDialog dialog, int which) {
                                        // The share key is set as a shareInfoKey cookie on both
                                        // domains so requests to either domain carry it.
                                        String cookieValueHqwx = "shareInfoKey=" + mShareKey
                                                + "; Domain=.portal.example;";
                                        String cookieValueZaltenex =
                                                "shareInfoKey=" + mShareKey + "; Domain=.learning.example;";

                                        CookieManager cookieManager = CookieManager.getInstance();
                                        //在两个域名下都种上cookie
                                        cookieManager.setCookie("portal.example", cookieValueHqwx);
                                        cookieManager.setCookie("learning.example", cookieValueZaltenex);

                                        // Cookies are written out before the browser starts: flush
                                        // from Lollipop on, CookieSyncManager on older versions.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                            cookieManager.flush();
                                        } else {
                                            CookieSyncManager.getInstance().sync();
                                        }

                                        // The activity URL goes through
                                        // URLUtils.addTokenVersionOSAppId before BrowseActivity
                                        // opens it.
                                        BrowseActivity.start(mActivity, URLUtils.addTokenVersionOSAppId(mShareInfoBean.activity_url));
                                    }
                                })
                        .show();
            }
        }

    }
}
