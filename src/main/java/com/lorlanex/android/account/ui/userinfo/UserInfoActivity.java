/*
 * Shows the signed-in user's profile (avatar, nickname, phone, and the user id as a copyable
 * number) and lets the user bind or unbind a third-party WeChat account. onCreate fills the views
 * from UserStore, registers a receiver for the WeChat authorization broadcast, and calls
 * fetchUserInfo. fetchUserInfo zips two server calls and caches their results in AccountPrefUtils
 * under the user id; if the chain fails, loadCachedThirdInfo reads that cache instead. The field
 * mThirdUserInfo is the shared state: non-null means an account is bound, and it decides both what
 * updateWeChatView shows and whether a tap on the WeChat row unbinds or starts authorization.
 * Binding runs from requestAuth, through the broadcast and mWeChatImpl.onGetWeChatInfo, into
 * bindWeChat.
 */
package com.lorlanex.android.account.ui.userinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorlanex.android.account.AccountConfig;
import com.lorlanex.android.account.R;
import com.lorlanex.android.account.entity.ThirdAddInfoBean;
import com.lorlanex.android.account.entity.ThirdLoginBindBean;
import com.lorlanex.android.account.entity.ThirdOpenIdBean;
import com.lorlanex.android.account.entity.ThirdUserInfoArrayBean;
import com.lorlanex.android.account.entity.UserInfoResBean;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.repo.IUserApi;
import com.lorlanex.android.account.response.ThirdUserInfoArrayRes;
import com.lorlanex.android.account.response.ThirdUserResponse;
import com.lorlanex.android.account.response.UserBaseRes;
import com.lorlanex.android.account.response.UserInfoBeanResponse;
import com.lorlanex.android.account.ui.changehead.ChooseUserHeaderActivity;
import com.lorlanex.android.account.ui.changenick.ChangeUserNickNameActivity;
import com.lorlanex.android.account.ui.modifypassword.ModifyPasswordActivity;
import com.lorlanex.android.account.ui.verifyphone.VerifyOldPhoneNumActivity;
import com.lorlanex.android.account.util.AccountPrefUtils;
import com.lorlanex.android.account.util.RegisterResult;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.account.util.WeChatImpl;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ClipboardUtils;
import com.lorlanex.android.platform.utils.NetworkUtils;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.service.AppRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

/**
 * 修改个人信息入口。
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The view fields are looked up in onCreate, so every method that touches them depends on
     * onCreate having run first.
     */
    private CircleImageView mFaceImage;
    private TextView mNickNameView;
    private TextView mWeChatView;
    private TextView mXuehaoView;
    private LinearLayout mXuehaoLayout;

    /**
     * The bound third-party record, or null when nothing is bound. fetchUserInfo and
     * loadCachedThirdInfo write it on an io thread, while the bind and unbind callbacks, onClick
     * and updateWeChatView use it on the main thread.
     */
    private ThirdUserInfoArrayBean.ThirdUserInfoBean mThirdUserInfo;


    /**
     * Receives the outcome of WeChat authorization. onGetWeChatInfo turns the returned ids, name
     * and avatar into a bind request for the current user.
     */
    private WeChatImpl mWeChatImpl = new WeChatImpl() {
        @Override
        public void onGetWeChatInfo(ThirdLoginBindBean thirdLoginBindBean) {
            //绑定微信，获取微信第三方登录信息
            List<ThirdOpenIdBean> openIdBeanList = new ArrayList<>();
            // Two open-id entries go to the server. Source 8 with srvName "wechat" is keyed by the
            // unionId, and source 9 with the configured service name is keyed by the openId.
            ThirdOpenIdBean wxOpenIdBean = new ThirdOpenIdBean();
            wxOpenIdBean.source = 8;
            wxOpenIdBean.srvName = "wechat";
            wxOpenIdBean.openId = thirdLoginBindBean.unionId;

            ThirdOpenIdBean hqwxOpenIdBean = new ThirdOpenIdBean();
            hqwxOpenIdBean.source = 9;
            hqwxOpenIdBean.srvName = AccountConfig.getInstance().getSrvName();
            hqwxOpenIdBean.openId = thirdLoginBindBean.openId;

            openIdBeanList.add(wxOpenIdBean);
            openIdBeanList.add(hqwxOpenIdBean);

            //第三方的附加信息，保存wx的昵称和头像
            ThirdAddInfoBean addInfoBean = new ThirdAddInfoBean();
            // These two values later come back as thirdAddInfo, and updateWeChatView shows that
            // nickname.
            addInfoBean.nickName = thirdLoginBindBean.weChatName;
            addInfoBean.avatarUrl = thirdLoginBindBean.weChatAvatarUrl;

            // This record becomes mThirdUserInfo only after the server accepts the bind. It uses
            // the unionId and source 8, which is the source fetchUserInfo picks first and the
            // values unbindWeChat later sends.
            ThirdUserInfoArrayBean.ThirdUserInfoBean thirdUserInfoBean = new ThirdUserInfoArrayBean.ThirdUserInfoBean();
            thirdUserInfoBean.uid = UserStore.getInstance().getUser().getId();
            thirdUserInfoBean.openId = thirdLoginBindBean.unionId;
            thirdUserInfoBean.source = 8;
            thirdUserInfoBean.srvName = AccountConfig.getInstance().getSrvName();

            bindWeChat(openIdBeanList, addInfoBean, thirdUserInfoBean);
        }

        // showLoading and hideLoading share the single progress dialog that every network call in
        // this activity uses.
        @Override
        public void showLoading() {
            ProgressDialogUtil.showDialog(UserInfoActivity.this);
        }

        @Override
        public void hideLoading() {
            ProgressDialogUtil.dismissDialog();
        }

        // Dismisses the dialog here too, so a failure after showLoading does not leave the dialog
        // on screen.
        @Override
        public void onGetWeChatInfoFailed(Throwable throwable) {
            ToastUtil.showMessage(getApplicationContext(), "微信信息获取失败！");
            ProgressDialogUtil.dismissDialog();
            YLog.error(this, throwable);
        }
    };

    /** 微信授权回调，接收 action_wx_third_login 广播后获取微信信息 */
    private BroadcastReceiver wxCodeReceiver = new BroadcastReceiver() {
        // Hands the code extra from the "action_wx_third_login" broadcast to getWeChatInfo. That
        // call ends in one of the mWeChatImpl callbacks above.
        @Override
        public void onReceive(Context context, Intent intent) {
            String wxCodeResult = intent.getStringExtra("extra_wx_code_result");
            if (mWeChatImpl != null) {
                mWeChatImpl.getWeChatInfo(wxCodeResult, getApplicationContext(), false);
            }
        }
    };

    /**
     * Offline fallback that rebuilds the bound state from the per-user JSON cache that
     * fetchUserInfo writes. Gson returns null for a missing entry, so an empty cache leaves
     * mThirdUserInfo null.
     */
    private void loadCachedThirdInfo() {
        Observable.create(new Observable.OnSubscribe<ThirdAddInfoBean>() {
            @Override
            public void call(Subscriber<? super ThirdAddInfoBean> subscriber) {
                Gson gson = new Gson();
                mThirdUserInfo = gson.fromJson(AccountPrefUtils.getThirdUserInfo(getApplicationContext(), UserStore.getInstance().getUser().getId()), ThirdUserInfoArrayBean.ThirdUserInfoBean.class);
                if (mThirdUserInfo != null) {
                    // The cached extra info is read only when a bound record exists. Otherwise
                    // null is emitted, and updateWeChatView shows the not-bound text.
                    String thirdList = AccountPrefUtils.getThirdAddInfo(getApplicationContext(), UserStore.getInstance().getUser().getId());
                    ThirdAddInfoBean thirdAddInfoBean = gson.fromJson(thirdList, ThirdAddInfoBean.class);
                    subscriber.onNext(thirdAddInfoBean);

                } else {
                    subscriber.onNext(null);
                }

                subscriber.onCompleted();

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThirdAddInfoBean>() {

                    // Runs on the main thread because of observeOn, so updating the view here is
                    // allowed.
                    @Override
                    public void onNext(ThirdAddInfoBean addInfoBean) {
                        updateWeChatView(addInfoBean);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    // Errors are only logged, and the WeChat text keeps whatever it showed before.
                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, e);
                    }
                });

    }

    /**
     * Loads the profile and the third-party bindings in parallel. zip emits once, after both calls
     * have produced an item.
     */
    private void fetchUserInfo() {
        IUserApi service = AccountRepoFactory.getInstance().getUserApi();
        // A failed profile call is replaced by an empty response whose data is null, so the zip
        // still runs and simply yields no extra info.
        Observable<UserInfoBeanResponse> userInfo = service.getUserInfo(UserStore.getInstance().getUser().getPassport(), UserStore.getInstance().getUser().getId(), 8)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends UserInfoBeanResponse>>() {
                    @Override
                    public Observable<? extends UserInfoBeanResponse> call(Throwable throwable) {
                        return Observable.just(new UserInfoBeanResponse());
                    }
                });

        Observable<ThirdUserInfoArrayRes> thirdInfo = service.getThirdUserInfo(UserStore.getInstance().getUser().getPassport(), UserStore.getInstance().getUser().getId(), 8)
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends ThirdUserInfoArrayRes>>() {
                    @Override
                    public Observable<? extends ThirdUserInfoArrayRes> call(Throwable throwable) {
                        return null;
                    }
                });

        // Runs on an io thread. It picks the source-8 entry and writes each match to the cache.
        // The loop does not break, so when there are several source-8 entries the last one wins.
        // For example, a list of [source 9, source 8] selects the second entry.
        Observable.zip(userInfo, thirdInfo, new Func2<UserInfoBeanResponse, ThirdUserInfoArrayRes, ThirdAddInfoBean>() {
            @Override
            public ThirdAddInfoBean call(UserInfoBeanResponse userInfoBeanResponse, ThirdUserInfoArrayRes thirdUserInfoArrayRes) {
                ThirdAddInfoBean thirdAddInfo = null;

                Gson gson = new Gson();
                // When the call is unsuccessful or the list is empty, mThirdUserInfo keeps
                // whatever value it already had.
                if (thirdUserInfoArrayRes.isSuccessful() && thirdUserInfoArrayRes.data != null
                        && thirdUserInfoArrayRes.data.userInfoArr != null && thirdUserInfoArrayRes.data.userInfoArr.size() > 0) {
                    List<ThirdUserInfoArrayBean.ThirdUserInfoBean> thirdUserInfoList = thirdUserInfoArrayRes.data.userInfoArr;

                    for (ThirdUserInfoArrayBean.ThirdUserInfoBean thirdUserInfoBean : thirdUserInfoList) {
                        if (thirdUserInfoBean.source == 8) {
                            mThirdUserInfo = thirdUserInfoBean;

                            AccountPrefUtils.saveThirdUserInfo(getApplicationContext(), gson.toJson(mThirdUserInfo), UserStore.getInstance().getUser().getId());
                        }
                    }
                    // 如果上面没获取到微信第三方登录信息，则取第一个
                    if (mThirdUserInfo == null && thirdUserInfoList.size() > 0) {
                        mThirdUserInfo = thirdUserInfoList.get(0);
                        AccountPrefUtils.saveThirdUserInfo(getApplicationContext(), gson.toJson(mThirdUserInfo), UserStore.getInstance().getUser().getId());
                    }
                }

                // data is null for the substituted empty response, so thirdAddInfo stays null and
                // nothing is written to the cache.
                UserInfoResBean userInfoResBean = userInfoBeanResponse.data;
                if (userInfoResBean != null) {
                    thirdAddInfo = userInfoResBean.thirdAddInfo;
                    if (thirdAddInfo != null) {
                        AccountPrefUtils.saveThirdAddInfo(getApplicationContext(), gson.toJson(thirdAddInfo), UserStore.getInstance().getUser().getId());
                    }
                }


                // A null result still reaches onNext. When an account is bound, updateWeChatView
                // then shows empty text.
                return thirdAddInfo;
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.showDialog(UserInfoActivity.this);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThirdAddInfoBean>() {

                    @Override
                    public void onNext(ThirdAddInfoBean addInfoBean) {
                        updateWeChatView(addInfoBean);

                    }

                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismissDialog();

                    }

                    // After any failure in the chain, shows the cached state so the row does not
                    // stay unset.
                    @Override
                    public void onError(Throwable e) {
                        ProgressDialogUtil.dismissDialog();
                        YLog.error(this, e);
                        loadCachedThirdInfo();

                    }
                });
    }

    /**
     * Listens only for the action that the WeChat authorization flow broadcasts. onDestroy
     * unregisters this receiver.
     */
    private void registerWxReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_wx_third_login");

        // On API 33 and above, receivers registered at runtime must declare whether they are
        // exported. RECEIVER_NOT_EXPORTED keeps other apps from delivering this action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxCodeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxCodeReceiver, intentFilter);
        }
    }


    /**
     * 解除微信绑定
     */
    private void unbindWeChat() {
        if (!NetworkUtils.isNetworkConnected(getApplicationContext())) {
            ToastUtil.showMessage(getApplicationContext(), "当前网络不可用");
        }

        // Sends the source, openId and srvName of the bound record. Without a record, no request
        // is made.
        if (mThirdUserInfo != null) {
            IUserApi service = AccountRepoFactory.getInstance().getUserApi();
            service.unbindThirdUserInfo(mThirdUserInfo.source,
                    mThirdUserInfo.openId,
                    mThirdUserInfo.srvName,
                    UserStore.getInstance().getUser().getPassport(),
                    UserStore.getInstance().getUser().getId())
                    .subscribeOn(Schedulers.io())
                    .doOnSubscribe(new Action0() {
                        @Override
                        public void call() {
                            ProgressDialogUtil.showDialog(UserInfoActivity.this);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<UserBaseRes>() {

                        @Override
                        public void onNext(UserBaseRes userBaseRes) {
                            // An unsuccessful response shows no message. The dialog is closed in
                            // onCompleted either way.
                            if (userBaseRes.isSuccessful()) {
                                ToastUtil.showMessage(getApplicationContext(), "解绑成功！");
                                // Clearing the record first lets updateWeChatView take its
                                // not-bound branch. Only the extra-info cache is overwritten here.
                                mThirdUserInfo = null;
                                AccountPrefUtils.saveThirdAddInfo(getApplicationContext(), null, UserStore.getInstance().getUser().getId());
                                updateWeChatView((ThirdAddInfoBean) null);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            ProgressDialogUtil.dismissDialog();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ProgressDialogUtil.dismissDialog();
                            YLog.error(this, e);
                        }
                    });
        }
    }

    /**
     * Uses the application context, so the Glide request follows the application lifecycle rather
     * than this activity's. The same default avatar covers both the loading state and a failed
     * load.
     */
    private void loadFaceImage() {
        RequestBuilder<Drawable> builder = Glide.with(getApplicationContext()).load(UserStore.getInstance().getUser().getFace());
        builder.placeholder(R.mipmap.default_ic_avatar);
        builder.error(R.mipmap.default_ic_avatar);
        builder.dontAnimate();
        builder.into(mFaceImage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    mNickNameView.setText(UserStore.getInstance().getUser().getNickName());
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    loadFaceImage();
                }
                break;
            default:
                break;
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Dispatches on the view id. Every branch falls through to trackViewOnClick at the end.
        final int id = v.getId();
        if (id == R.id.user_info_change_header_layout) {
            StatAgent.onEvent(getApplicationContext(), "My_UserInfo_clickPersonalPhoto");
            ChooseUserHeaderActivity.start(UserInfoActivity.this);
        } else if (id == R.id.user_info_change_nick_name_layout_view) {
            StatAgent.onEvent(getApplicationContext(), "My_UserInfo_clickNickname");
            ChangeUserNickNameActivity.start(UserInfoActivity.this);
        } else if (id == R.id.user_info_change_phone_num_layout_view) {
            StatAgent.onEvent(getApplicationContext(), "My_UserInfo_clickCellphoneNumber");
            // Changing the phone requires a verified mobile. Without one, the user is told to bind
            // a phone first and routed to that screen, and the password branch below follows the
            // same rule.
            if (UserStore.getInstance().getUser().isMobileVerified()) {
                StatAgent.onEvent(getApplicationContext(), "My_clickUserInfo");
                VerifyOldPhoneNumActivity.start(this);
            } else {
                ToastUtil.showMessage(getApplicationContext(), "手机尚未绑定，请先绑定手机");
                AppRouter.openBindPhone(UserInfoActivity.this);
            }
        } else if (id == R.id.user_info_change_pass_layout_view) {
            if (UserStore.getInstance().getUser().isMobileVerified()) {
                StatAgent.onEvent(getApplicationContext(), "My_UserInfo_clickPassword");
                ModifyPasswordActivity.start(UserInfoActivity.this);
            } else {
                ToastUtil.showMessage(getApplicationContext(), "手机尚未绑定，请先绑定手机，再进行密码修改");
                AppRouter.openBindPhone(UserInfoActivity.this);
            }
        } else if (id == R.id.user_info_sure_view) {
            UserInfoActivity.this.finish();
        } else if (id == R.id.user_info_wechat_layout_view) {
            // The WeChat row toggles. When bound, it asks for confirmation and then unbinds. When
            // not bound, it starts authorization, whose result comes back through wxCodeReceiver.
            if (mThirdUserInfo != null) {
                CommonDialog.Builder builder = new CommonDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage(R.string.unbind_wechat_msg_notice);
                builder.setLeftButton("取消", null);
                builder.setRightButton("解除绑定", new CommonDialog.OnButtonClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog, int which) {
                        unbindWeChat();
                    }
                });
                builder.show();
            } else if (mWeChatImpl != null) {
                mWeChatImpl.requestAuth(UserInfoActivity.this);
            }
        } else if (id == R.id.ll_xuehao) {
            // Copies the displayed user id to the clipboard, trimmed, and only when it is not
            // blank.
            CharSequence stringXH = mXuehaoView.getText();
            boolean b = stringXH != null;
            if (b & !TextUtils.isEmpty(stringXH.toString()) && !TextUtils.isEmpty(stringXH.toString().trim())) {
                ClipboardUtils.copyText(this, stringXH.toString().trim());
                Toast.makeText(this, "学号已复制", Toast.LENGTH_SHORT).show();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The order matters. Views are found before they get listeners and values, and the receiver is
     * registered before fetchUserInfo, so an authorization broadcast is never missed while this
     * screen is alive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_user_info);

        final View changeHeaderLayout = findViewById(R.id.user_info_change_header_layout);
        final View changeNickNameLayout = findViewById(R.id.user_info_change_nick_name_layout_view);
        final View changePhoneNumLayout = findViewById(R.id.user_info_change_phone_num_layout_view);
        final View changePassLayout = findViewById(R.id.user_info_change_pass_layout_view);
        final View sureView = findViewById(R.id.user_info_sure_view);
        mFaceImage = (CircleImageView) findViewById(R.id.user_info_face_img);
        mNickNameView = (TextView) findViewById(R.id.user_info_nick_name_view);
        final TextView phoneNumberView = (TextView) findViewById(R.id.user_info_phone_num_view);
        final View wechatLayout = findViewById(R.id.user_info_wechat_layout_view);
        mWeChatView = (TextView) findViewById(R.id.user_info_wechat_view);
        mXuehaoView = (TextView) findViewById(R.id.tv_xuehao);
        mXuehaoLayout = (LinearLayout) findViewById(R.id.ll_xuehao);

        changeHeaderLayout.setOnClickListener(this);
        changeNickNameLayout.setOnClickListener(this);
        changePhoneNumLayout.setOnClickListener(this);
        changePassLayout.setOnClickListener(this);
        sureView.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        mXuehaoLayout.setOnClickListener(this);

        loadFaceImage();
        mNickNameView.setText(UserStore.getInstance().getUser().getNickName());
        phoneNumberView.setText(UserStore.getInstance().getUser().getMob());
        // The copyable field shows the numeric user id as text.
        mXuehaoView.setText(String.valueOf(UserStore.getInstance().getUser().getId()));
        registerWxReceiver();

        // Called last, because its callbacks write into mWeChatView, which must already be found.
        fetchUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerWxReceiver in onCreate, so the receiver does not outlive the
        // activity.
        if (wxCodeReceiver != null) {
            unregisterReceiver(wxCodeReceiver);
        }
    }

    public static void start(Context context) {
        // Opens this screen through AppRouter rather than building an Intent directly.
        AppRouter.openUserInfo(context);
    }

    /**
     * 更新微信绑定的view
     */
    private void updateWeChatView(ThirdAddInfoBean addInfoBean) {
        // Shows the WeChat nickname when bound, or empty text if no extra info arrived. Shows
        // "尚未绑定" when unbound. The text colour switches between the two states.
        if (mThirdUserInfo != null) {
            if (addInfoBean != null) {
                mWeChatView.setText(addInfoBean.nickName);
            } else {
                mWeChatView.setText("");
            }

            mWeChatView.setTextColor(Color.parseColor("#171920"));
        } else {
            mWeChatView.setText("尚未绑定");
            mWeChatView.setTextColor(Color.parseColor("#9f9f9f"));
        }
    }

    /**
     * 绑定微信账号
     *
     * @param openIdBeanList    提交给服务端的openId列表
     * @param addInfoBean       第三方的附加信息，保存wx的昵称和头像
     * @param thirdUserInfoBean 绑定成功后记录的第三方用户信息
     */
    private void bindWeChat(List<ThirdOpenIdBean> openIdBeanList, final ThirdAddInfoBean addInfoBean, final ThirdUserInfoArrayBean.ThirdUserInfoBean thirdUserInfoBean) {
        // On success, mThirdUserInfo becomes the record prepared in onGetWeChatInfo and the row
        // shows the WeChat nickname. On failure, a toast explains why. As in unbindWeChat, the
        // outer subscribeOn(main) shows the dialog on the main thread while the request runs on
        // io.
        IUserApi service = AccountRepoFactory.getInstance().getUserApi();
        service.bindThirdUser(UserStore.getInstance().getUser().getPassport(), UserStore.getInstance().getUser().getId(), openIdBeanList, addInfoBean)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.showDialog(UserInfoActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ThirdUserResponse>() {
                    @Override
                    public void onNext(ThirdUserResponse thirdUserResponse) {
                        if (thirdUserResponse.isSuccessful()) {
                            String text;
                            mThirdUserInfo = thirdUserInfoBean;

                            text = "微信账号绑定成功！";

                            ToastUtil.showMessage(getApplicationContext(), text);

                            updateWeChatView(addInfoBean);

                        } else {
                            String text;
                            // Without a server message, the text comes from RegisterResult for
                            // rCode. Otherwise the message and code are joined, so rMsg "x" with
                            // rCode 5 shows "x:5".
                            if (TextUtils.isEmpty(thirdUserResponse.rMsg)) {
                                text = RegisterResult.getMessage(thirdUserResponse.rCode);
                            } else {
                                text = thirdUserResponse.rMsg + ":" + thirdUserResponse.rCode;
                            }
                            ToastUtil.showMessage(getApplicationContext(), text);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors close the dialog and are logged. mThirdUserInfo and the row are
                        // left unchanged.
                        ProgressDialogUtil.dismissDialog();
                        YLog.error(this, e);

                    }
                });
    }
}
