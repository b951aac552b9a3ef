/*
 * Drives phone-number registration: the screen collects a phone number, an SMS code and a
 * password, plus an optional intended exam category, and submits them to the user API. Sending a
 * code runs isValidPhone, then checkPhoneRegistered, then requestVerifyCode, which also starts the
 * 60-second TimeCount that locks the code button. The activity is its own TextWatcher and click
 * listener, so every edit in the three input fields re-checks whether the register button is
 * enabled. Category data loads once from onCreate into categoryList. selectedCategoryIndex is an
 * index into that list, and submitRegister and its success handler both read it.
 */
package com.android.tiku.architect.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.Constants;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.base.BaseApplication;
import com.android.tiku.architect.common.ui.MyEditText;
import com.android.tiku.architect.common.ui.PasswordLayout;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.UserDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.android.tiku.architect.model.IntentCourseCategory;
import com.android.tiku.architect.model.User;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.ui.spinner.SpinnerView;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.ChannelUtils;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.DeviceUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.android.tiku.architect.utils.StatAgent;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.android.tiku.architect.utils.UserHelper;
import com.lorlanex.android.tiku.utils.Utils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sylera.user.UserDataApiFactory;
import com.sylera.user.response.UserResponseRes;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements TextWatcher, View.OnClickListener{
    // 上半部分头布局
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;

    // 手机号码
    @BindView(R.id.et_phone)
    MyEditText etPhone;
    // 发送验证码按钮
    @BindView(R.id.btn_verify)
    Button btnVerify;
    // 手机号码布局
    @BindView(R.id.ll_phone_container)
    LinearLayout llPhoneContainer;
    // 验证码
    @BindView(R.id.et_authcode)
    MyEditText etAuthcode;
    // 注册
    @BindView(R.id.btn_register)
    Button btnRegister;
    // 同意协议
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    // 点击同意协议
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    //密码输入
    @BindView(R.id.passwork_llt)
    PasswordLayout passwordLayout;
    @BindView(R.id.tv_error_hint)
    TextView errorHint;

    /**
     * Spinner of intended exam categories, looked up with findViewById rather than bound; its item
     * clicks are the only writer of selectedCategoryIndex.
     */
    private SpinnerView categorySpinner;
    private CountDownTimer verifyTimer;// 验证码60秒按钮
    private final String propertiesPath = "/assets/app_name"; // 配置文件名称
    /**
     * Source code sent with the registration, set by loadSourceType from the app_name properties,
     * with "101" as the fallback value.
     */
    private String sourceType;
    /**
     * Position in categoryList of the chosen category, or -1 while nothing is chosen;
     * submitRegister and the success handler both treat -1 as no selection.
     */
    private int selectedCategoryIndex = -1; // 选中的分类
    /**
     * Holds only the level-2 categories from the last load; the spinner is given this same list,
     * so spinner positions are indexes into it.
     */
    private List<IntentCourseCategory> categoryList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_register);
        // Binding has to come before initViews and setupAgreementAndListeners, because both
        // dereference the bound view fields.
        ButterKnife.bind(this);
        categorySpinner = (SpinnerView) findViewById(R.id.register_spinner_view);
        // The listener stores the raw position and does no range check, so it relies on the
        // spinner showing exactly the entries of categoryList.
        categorySpinner.setOnSpinnerItemClickListener(new SpinnerView.OnSpinnerItemClickListener() {
            @Override
            public void onItemSelected(int pos) {
                selectedCategoryIndex = pos;
            }
        });
        initViews();
        setupAgreementAndListeners();
        loadSourceType();
        // 60,000 ms in total with a 1,000 ms interval, so onTick relabels the code button about
        // once a second until onFinish.
        verifyTimer = new TimeCount(60 * 1000, 1000);
        // Starts the asynchronous category load; the spinner stays empty until updateCategories
        // runs from the loader callback.
        initData();
    }

    private void initViews(){
        mTvMiddleTitle.setText("注册");
        mTvArrowTitle.setOnClickListener(this);
    }

    private void setupAgreementAndListeners() {
        String hint = getString(R.string.text_agreement);
        SpannableString sp = new SpannableString(hint);
        // Colours the agreement string blue from character index 7 to its end; append adds the
        // styled text after whatever tvAgreement already shows.
        sp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_blue_0b86e5)), 7,
                hint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.append(sp);

        cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only forwards the change to the GrowingIO agent; the checked state is read
                // later, in onClick, when the register button is tapped.
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
            }
        });
        btnRegister.setOnClickListener(this);
        // Starts disabled; onTextChanged is the only place that enables it, once all inputs pass
        // its checks.
        btnRegister.setEnabled(false);
        btnVerify.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);

        // All three fields share this activity as their watcher, so onTextChanged re-checks every
        // field, whichever one changed.
        this.passwordLayout.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        etAuthcode.addTextChangedListener(this);

        // The same Manifest flag decides in submitRegister whether a category is mandatory, so
        // hiding the spinner and skipping that check always go together.
        if(!Manifest.isNeedSelectExamInRegister(getApplicationContext())){
            categorySpinner.setVisibility(View.GONE);
        }
    }

    private void loadSourceType(){
        Properties properties = PropertiesUtils.getInstance()
                .getProperties(this, "app_name");

        // A null result means the properties could not be loaded, so the fallback source type is
        // used and the package name is never read.
        if (properties == null) {
            sourceType = "101";
            return;
        }
        // 此名称获取的包名一定要是包名不能是别名
        String packpath = getPackageName();
        // Splits on literal dots and uses the last package segment as the lookup key; for example,
        // a package a.b.c looks up key c, and a missing key also yields "101".
        String[] list = packpath.split("[.]");
        sourceType = properties.getProperty(list[list.length - 1], "101");
    }

    private void initData(){
        loadCategoryData();
    }

    /**
     * Rebuilds categoryList in place from a newly loaded list, keeping only entries whose level is
     * 2, then hands that same list object to the spinner; an input with no level-2 entries leaves
     * the spinner empty.
     */
    private void updateCategories(List<IntentCourseCategory> list){
        if(categoryList != null){
            categoryList.clear();
        }
        for(int i = 0; i < list.size();i++){
            IntentCourseCategory category = list.get(i);
            if(category.level == 2){
                categoryList.add(category);
            }
        }
        categorySpinner.setCategoriesList(categoryList);
    }

    private void submitRegister(){
        // Blocks submission only when the app requires an exam choice and none has been picked;
        // otherwise registration goes ahead with no category.
        if(selectedCategoryIndex == -1 && Manifest.isNeedSelectExamInRegister(getApplicationContext())){
            ToastUtils.showShort(this, "请选择意向考试");
            return;
        }
        showDialog(BaseFullLoadingFragment.class);
        Map<String, String> params = new HashMap<>();
        // 密码
        params.put("password", passwordLayout.getEditText().trim());
        // 手机号
        params.put("phone", etPhone.getText().toString().trim());
        params.put("deviceId", DeviceUtils.getDeviceId(this));
        // Code
        params.put("code", etAuthcode.getText().toString().trim());
        // SourceType
        params.put("SourceType", sourceType);
        // Maps the chosen spinner position to its category id; -1 is sent when nothing was chosen.
        final int categoryId = selectedCategoryIndex != -1 ? categoryList.get(selectedCategoryIndex).id : -1;
        final int chappId = ChannelUtils.getChid(this);

        // The request runs on the io scheduler and results come back on the main thread, where the
        // handlers below show toasts and start activities.
        UserDataApiFactory.getInstance().getUserApi().registerUser(passwordLayout.getEditText().trim(),
                etPhone.getText().toString().trim()
                , etAuthcode.getText().toString().trim(), categoryId,chappId)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0(){
                    @Override
                    public void call() {
                        showDialog(BaseFullLoadingFragment.class);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber(){
                    @Override
                    public void onNext(Object o) {
                        handleRegisterResult((UserResponseRes) o);
                    }

                    @Override
                    public void onCompleted() {
                        dismissDialog(BaseFullLoadingFragment.class);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissDialog(BaseFullLoadingFragment.class);
                    }

                    // A null response or null data does nothing beyond closing the dialog; a
                    // response that is not successful shows the server's rMsg followed by rCode in
                    // parentheses.
                    public void handleRegisterResult(UserResponseRes userRes){
                        if(userRes != null && userRes.data != null){
                            if(userRes.isSuccessful()){
                                Context appContext = getApplicationContext();
                                User user = UserHelper.convertUserResponseToUser(userRes.data);
                                user.lastLoginTime = System.currentTimeMillis();
                                // saveUser runs before saveIntentCategory below, which is keyed by
                                // UserHelper.getUserId(appContext) looked up after this save.
                                UserHelper.saveUser(appContext, user);
                                EduPrefStore.getInstance().setPassword(appContext, passwordLayout.getEditText().trim());
                                // Links later GrowingIO events to the new account's id.
                                GrowingIO.getInstance().setUserId(String.valueOf(user.Id));

                                // The tracking payload stays empty unless a category was chosen;
                                // then willTest holds the name and id joined together, for example
                                // name X and id 12 give X12.
                                JSONObject j = new JSONObject();
                                if(selectedCategoryIndex != -1){
                                    IntentCourseCategory category = categoryList.get(selectedCategoryIndex);
                                    EduPrefStore.getInstance()
                                            .saveIntentCategory(appContext, category,
                                                    UserHelper.getUserId(appContext));
                                    try {
                                        j.put("willTest", category.name+category.id);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                GrowingIO.getInstance().track("registerSuccess", j);
                                ToastUtils.showShort(appContext, "注册成功");
                                // A non-empty stored question-id string sends the user straight to
                                // the home screen; an empty or missing one sends them to the
                                // course manager screen instead.
                                String version = EduPrefStore.getInstance().getQuestionIds(RegisterActivity.this);
                                Properties p = PropertiesUtils.getInstance().getProperties(RegisterActivity.this, Constants.appToken);
                                // The tag is read from the appToken properties under the
                                // PropertiesUtils prefix followed by userTag.
                                String keyTag = PropertiesUtils.getInstance().getPrefix() + "userTag";
                                addUserTag(p.getProperty(keyTag));
                                if(!TextUtils.isEmpty(version)){
                                    ActUtils.startHomeAct(RegisterActivity.this, true);
                                }else{
                                    ActUtils.toCourseMangerAct(RegisterActivity.this,true, true, true);
                                }
                                StatAgent.onEvent(appContext, "register_succeed");
                                StatAgent.reportRegisterSuccess(appContext, ChannelUtils.getChannel(appContext), chappId);
                            }else{
                                // Only a non-successful response reaches here; the code in
                                // parentheses shows which server result caused the failure.
                                ToastUtils.showShort(RegisterActivity.this, userRes.rMsg+" ( "+userRes.rCode+" )");
                            }
                        }
                    }
                });
    }

    /**
     * 给用户贴标签
     * @param userTag
     */
    private void addUserTag(String userTag){
        // The handler only logs, so a tagging failure never reaches the user and does not hold up
        // the navigation already started by the caller.
        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                LogUtils.d(this, "addUserTag success, code="+data);
            }

            @Override
            public void onDataFail(DataFailType failType) {
                LogUtils.e(this, "addUserTag fail");
            }
        };
        // The tag is valid from now until 364 days ahead; the (long) cast keeps the product,
        // 31,449,600,000 ms, in long arithmetic, because it would overflow an int (max
        // 2,147,483,647).
        UserDataLoader.getInstance().addUserTag(this, null, handler, "1", userTag,
                System.currentTimeMillis(), System.currentTimeMillis()+(long)364*24*3600*1000);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Enables registration only when the trimmed password is 4 to 18 characters and the phone
        // and code fields are non-empty; for example, password abc keeps the button disabled. The
        // phone format is not checked here.
        if (!TextUtils.isEmpty(this.passwordLayout.getEditText())&&this.passwordLayout.getEditText().trim().length() >= 4 && this.passwordLayout.getEditText().trim().length() <= 18
                && !TextUtils.isEmpty( etPhone.getText())
                && !TextUtils.isEmpty(etAuthcode.getText())) {
            btnRegister.setEnabled(true);
            btnRegister.setTextColor(getResources().getColor(android.R.color.white));
        } else {
            btnRegister.setEnabled(false);
            // Color.parseColor reads this as ARGB, white at 0x40 alpha, which dims the label of
            // the disabled button.
            btnRegister.setTextColor(Color.parseColor("#40ffffff"));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_verify: {
                // The pattern is checked before any network call, so a malformed number never
                // triggers a request.
                if(isValidPhone(etPhone.getText().toString().trim())){
                    checkPhoneRegistered();
                }else{
                    ToastUtils.showShort(getApplicationContext(),"请输入正确的手机号码");
                }
                break;
            }
            case R.id.btn_register:
                // These analytics events fire on every tap, even when the agreement is unchecked
                // and nothing is submitted.
                MobclickAgent.onEvent(this,"register_1");
                HiidoUtil.onEvent(this,"register_1");
                GlobalUtils.onEventProxy(this, "User_ClickGoRegister");
                // The agreement is enforced here and not in onTextChanged, so the button can be
                // enabled while the box is still unchecked.
                if (cbAgree.isChecked()) {
                    submitRegister();
                } else {
                    ToastUtils.showShort(getApplicationContext(), "请选择同意协议");
                }
                break;
            case R.id.tv_agreement:
                // Opens the help activity that shows the agreement text.
                ActUtils.toUserHelpAct(this, false);
                break;
            case R.id.tv_arrow_title: {
                finish();
                break;
            }
        }
    }

    /**
     * Shows the loading dialog and asks the user API about the trimmed phone number; only a
     * successful response moves on to requestVerifyCode, and onCompleted and onError both close
     * the dialog.
     */
    private void checkPhoneRegistered(){
        showDialog(BaseFullLoadingFragment.class);
        UserDataApiFactory.getInstance().getUserApi()
                .checkUserExist(etPhone.getText().toString().trim())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber(){
                    @Override
                    public void onNext(Object o) {
                        handleCheckPhoneResult((UserResponseRes) o);
                    }

                    @Override
                    public void onCompleted() {
                        dismissDialog(BaseFullLoadingFragment.class);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        dismissDialog(BaseFullLoadingFragment.class);
                    }

                    public void handleCheckPhoneResult(UserResponseRes res){
                        if(res.isSuccessful()){
                            requestVerifyCode();
                        }else{
                            // Any non-successful response shows the server's own message, and no
                            // code is requested.
                            ToastUtils.showShort(getApplicationContext(), res.rMsg);
                        }
                    }
                });
    }

    /**
     * Starts the countdown, then sends the SMS request; on success the button gets the verify
     * background and stops taking clicks until TimeCount.onFinish restores it.
     */
    private void requestVerifyCode(){
        verifyTimer.start();
        if (TextUtils.isEmpty( etPhone.getText())) {
            ToastUtils.showShort(getApplicationContext(), "请输入手机号码");
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // 手机号码
        params.put("mobilePhone", etPhone.getText().toString().trim());
        UserDataApiFactory.getInstance().getUserApi()
                .sendSmsCode(etPhone.getText().toString(), 0L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber(){
                    @Override
                    public void onNext(Object o) {
                        handleVerifyCodeResult((UserResponseRes) o);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    public void handleVerifyCodeResult(UserResponseRes userRes){
                        // A null response is treated the same as a failed one.
                        if(userRes != null && userRes.isSuccessful()){
                            ToastUtils.showShort(getApplicationContext(), "验证码已发送");
                            btnVerify
                                    .setBackgroundResource(R.drawable.selector_verify_btn_bg);
                            btnVerify.setClickable(false);
                        }else{
                            ToastUtils.showShort(getApplicationContext(), "请求失败");
                        }
                    }
                });
    }

    /**
     * Whenever the server returns null, an empty list or fails, this falls back to the local
     * category JSON from Utils.getLocalCategoryJson, so every outcome ends in updateCategories.
     */
    private void loadCategoryData(){
        CommonDataLoader.getInstance().loadIntentCourseCategories(this,this,
                new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object data) {
                        // The loading indicator is hidden first on every path, before any list is
                        // handled.
                        hideLoading();
                        if(data == null){
                            updateCategories(Utils.getLocalCategoryJson(RegisterActivity.this));
                            return;
                        }
                        // The loader delivers an untyped Object, and it is cast to a list of
                        // categories here.
                        List<IntentCourseCategory> listData = (List<IntentCourseCategory>)data;
                        if(listData != null && listData.size() > 0){
                            updateCategories(listData);
                        }else{
                            updateCategories(Utils.getLocalCategoryJson(RegisterActivity.this));
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {
                        hideLoading();
                        updateCategories(Utils.getLocalCategoryJson(RegisterActivity.this));
                    }
                }, BaseApplication.appId);
    }

    @Override
    protected boolean loadShareInfo() {
        return false;
    }

    /**
     * 验证码按钮的60秒倒计时
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Restores the original label, clickability and background, undoing what
            // handleVerifyCodeResult changed when the code was sent.
            btnVerify.setText(getString(R.string.register_verify_code_view_notice));
            btnVerify.setClickable(true);
            btnVerify.setBackgroundResource(R.drawable.selector_setting_btn_exit);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates; for example, 42,700 ms left shows 42秒.
            btnVerify.setText(millisUntilFinished / 1000 + "秒");
        }
    }

    /**
     * 判断是否是正确的手机格式
     * @param phone
     * @return true:正确,false:不正确
     */
    public static boolean isValidPhone(String phone){
        // Accepts exactly eleven digits starting with 1; for example, 13812345678 matches, while
        // 1381234567 (ten digits) and 23812345678 do not. The pattern is compiled again on every
        // call.
        Pattern p = Pattern.compile("^1[0-9]{1}[0-9]{1}[0-9]{8}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }
}
