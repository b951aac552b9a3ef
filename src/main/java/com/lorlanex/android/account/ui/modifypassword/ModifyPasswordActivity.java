/*
 * Resets the signed-in user's password using an SMS code tied to the mobile number held in
 * UserStore. BaseVerifyOldPhoneNumLayout supplies the code field and reports code changes through
 * onEditTextHaveCode. That callback and both password watchers call updateConfirmState, which
 * enables confirm only while code, password and repeat are all non-empty. Clicking confirm runs
 * submitResetPassword, which checks length and match, then calls the account repository with user
 * id, code and password. On success the stored user is cleared, the home screen opened, an
 * app-wide message posted and this activity finished.
 */
package com.lorlanex.android.account.ui.modifypassword;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.response.UserResponseRes;
import com.lorlanex.android.account.ui.widget.BaseVerifyOldPhoneNumLayout;
import com.lorlanex.android.account.ui.widget.NewEditTextLayout;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.AppMessage;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.service.AppRouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener, BaseVerifyOldPhoneNumLayout.OnOldPhoneNumChangeListener {

    /**
     * Provides the phone number view and the SMS code field, and receives the subscriptions
     * container and this activity as listener in initViews.
     */
    private BaseVerifyOldPhoneNumLayout phoneVerifyLayout;

    private TextView phoneNumView;
    private NewEditTextLayout newPasswordLayout;
    private NewEditTextLayout duplicatePasswordLayout;
    private TextView confirmView;

    /**
     * Holds the reset request; the same instance is handed to phoneVerifyLayout in initViews.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();
    public static void start(Context context){
        Intent intent = new Intent(context, ModifyPasswordActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_new_reset_password);
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBottomViewVisibility(View.INVISIBLE);

        phoneVerifyLayout = (BaseVerifyOldPhoneNumLayout) findViewById(R.id.reset_pass_phone_num_base_layout);
        phoneVerifyLayout.setSmsCodeOpt("resetpwd");
        phoneNumView = phoneVerifyLayout.getPhoneNumView();

        phoneVerifyLayout.getPhoneCodeEditTextView();
        phoneVerifyLayout.getPhoneGetCodeBtnView();

        newPasswordLayout = (NewEditTextLayout) findViewById(R.id.reset_pass_new_pass_edit_text_layout);
        duplicatePasswordLayout = (NewEditTextLayout) findViewById(R.id.reset_pass_duplicate_new_pass_edit_text_layout);

        confirmView = (TextView) findViewById(R.id.reset_pass_sure_view);
        initViews();
    }

    private void initViews() {
        // Shows the stored mobile number the code is tied to; initViews must run after every view
        // is looked up in onCreate, since it dereferences each of them.
        phoneNumView.setText(UserStore.getInstance().getUser().getMob());
        phoneVerifyLayout.setCompositeSubscription(subscriptions);
        phoneVerifyLayout.setOnOldPhoneNumChangeListener(this);
        phoneVerifyLayout.setApplicationContext(getApplicationContext());

        newPasswordLayout.getEditText().setHint(R.string.new_reset_pass_notice);
        // The new password starts masked with its visibility checkbox unchecked; the checkbox
        // appears only while the field has text.
        newPasswordLayout.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        newPasswordLayout.setIsShowVisible(true);
        newPasswordLayout.getVisibleCheckBox().setChecked(false);
        newPasswordLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isEmpty(newPasswordLayout.getEditText().getText().toString())) {
                    newPasswordLayout.getClearImageView().setVisibility(View.VISIBLE);
                    newPasswordLayout.getVisibleCheckBox().setVisibility(View.VISIBLE);
                }else {
                    newPasswordLayout.getClearImageView().setVisibility(View.INVISIBLE);
                    newPasswordLayout.getVisibleCheckBox().setVisibility(View.INVISIBLE);
                }
                updateConfirmState();
            }

        });
        // Only the new password layout shows a checkbox, so its callback also unmasks or masks the
        // repeat field to keep both in step.
        newPasswordLayout.setOnEditViewClickListener(new NewEditTextLayout.OnEditViewClickListener() {
            @Override
            public void onVisibleCheckBox(boolean isChecked) {
                if (isChecked) {
                    duplicatePasswordLayout.getEditText().setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }else {
                    duplicatePasswordLayout.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

                }
                // Changing the transformation method moves the cursor, so it is put back at the
                // end of the text.
                duplicatePasswordLayout.getEditText().setSelection(duplicatePasswordLayout.getEditText().getText().length());
            }
        });
        duplicatePasswordLayout.getEditText().setHint(R.string.new_reset_pass_again_notice);
        // The repeat field has no checkbox of its own and starts masked.
        duplicatePasswordLayout.setIsShowVisible(false);
        duplicatePasswordLayout.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
        duplicatePasswordLayout.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String password = duplicatePasswordLayout.getEditText().getText().toString();
                if (!TextUtils.isEmpty(password)) {
                    duplicatePasswordLayout.getClearImageView().setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(password)) {

                        try {
                            // gb2312 counts a Chinese character as two bytes
                            if (password.getBytes("gb2312").length > 16 ) {
                                ToastUtil.showMessage(getApplicationContext(), "最大字符数超过16,一个汉字有两个字符哦~");
                                // Drops the last character; setText reenters this watcher, so text
                                // is cut one character at a time until it is at most 16 bytes (17
                                // ASCII letters become 16), and setSelection keeps the cursor at
                                // the end.
                                duplicatePasswordLayout.getEditText().setText(password.substring(0, password.length() - 1));
                                duplicatePasswordLayout.getEditText().setSelection(duplicatePasswordLayout.getEditText().getText().length());
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    duplicatePasswordLayout.getClearImageView().setVisibility(View.INVISIBLE);
                }

                // Runs on every edit, including those caused by the trim above.
                updateConfirmState();
            }

        });
        confirmView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.reset_pass_sure_view) {
            submitResetPassword();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Callback from phoneVerifyLayout when its code field gains or loses text.
     */
    @Override
    public void onEditTextHaveCode(boolean isHaveCode) {
        updateConfirmState();
    }

    /**
     * Checks only for emptiness; length and match are checked in submitResetPassword. It is called
     * from both watchers and onEditTextHaveCode, so the button follows whichever field changed
     * last.
     */
    private void updateConfirmState() {
        if (TextUtils.isEmpty(phoneVerifyLayout.getPhoneCodeEditTextView().getText().toString())) {
            confirmView.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(newPasswordLayout.getEditText().getText().toString())) {
            confirmView.setEnabled(false);
            return;
        }
        if (TextUtils.isEmpty(duplicatePasswordLayout.getEditText().getText().toString())) {
            confirmView.setEnabled(false);
            return;
        }
        confirmView.setEnabled(true);
    }

    private void submitResetPassword(){

        final String code = phoneVerifyLayout.getPhoneCodeEditTextView().getText().toString();
        String password = newPasswordLayout.getEditText().getText().toString();

        try {
            // Minimum is 4 bytes in gb2312: "abc" is rejected, while "abcd" or two Chinese
            // characters pass. If the charset is unavailable, this check is skipped and submission
            // continues.
            if (password.getBytes("gb2312").length < 4 ) {
                ToastUtil.showMessage(getApplicationContext(), "最少字符数为4,一个汉字有两个字符哦~");
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String duplicatePassword = duplicatePasswordLayout.getEditText().getText().toString();
        // Compares new password and repeat exactly, so "abcd" against "abce" stops here with a
        // toast and no request.
        if (!TextUtils.isEmpty(password) && !password.equals(duplicatePassword)) {
            ToastUtil.showMessage(getApplicationContext(), "两次密码不一致，请重新输入");
            return ;
        }

        StatAgent.onEvent(getApplicationContext(),"My_UserInfo_Password_clickConfirm");
        // Kept in subscriptions. The request runs on the io scheduler; the second subscribeOn
        // makes doOnSubscribe show the progress dialog on the main thread, and callbacks arrive on
        // the main thread.
        subscriptions.add(AccountRepoFactory.getInstance().getAccountRepo().resetPassword(UserStore.getInstance().getUser().getId(), code, password)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        ProgressDialogUtil.showDialog(ModifyPasswordActivity.this);
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<UserResponseRes>(){

                    @Override
                    public void onCompleted() {
                        ProgressDialogUtil.dismissDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stream error shows a fixed message and closes the dialog; the error
                        // text is only logged.
                        ToastUtil.showMessage(ModifyPasswordActivity.this, R.string.reset_password_result_error);
                        ProgressDialogUtil.dismissDialog();
                        YLog.log(this, e.toString());
                    }

                    @Override
                    public void onNext(UserResponseRes res) {
                        if (res != null) {
                            if (res.isSuccessful()) {
                                onResetSuccess();
                            } else {
                                // A failed response shows its message and code joined by a colon,
                                // and the screen stays open for another try.
                                ToastUtil.showMessage(ModifyPasswordActivity.this, res.rMsg + ":" + res.rCode);
                            }
                        }
                    }
                }));
    }

    private void onResetSuccess() {
        // Clears the stored user first, so UserStore no longer holds this user when the home
        // screen opens.
        UserStore.getInstance().clearUser(getApplicationContext());
        AppRouter.openHome(this, false);
        // Posts the same message name the nickname screen posts on success, so its listeners run
        // after a reset too.
        EventBus.getDefault().post(AppMessage.create("account_change_nickname_success", null));
        ToastUtil.showMessage(getApplicationContext(), R.string.reset_password_success);
        finish();
    }
}
