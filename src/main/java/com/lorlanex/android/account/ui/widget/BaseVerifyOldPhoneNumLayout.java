/*
 * Compound view built in code that shows the phone number, a code field and a button that requests
 * an SMS code. Pressing the button disables it and calls smsVerify with the shown number, the
 * current user's id and the operation set by setSmsCodeOpt. A successful call starts a 60 second
 * countdown that keeps the button disabled and shows the seconds left until it re-enables it; a
 * failed call re-enables it at once. The host must call the setters, the number and the operation
 * before the user can press the button, because the request reads them at click time.
 */
package com.lorlanex.android.account.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The signed-in user's phone number, a button that sends an SMS code to it (for the operation set
 * with setSmsCodeOpt) and the field for that code.
 */
public class BaseVerifyOldPhoneNumLayout extends LinearLayout {

    public interface OnOldPhoneNumChangeListener {
        void onEditTextHaveCode(boolean isHaveCode);
    }

    private final TextView phoneNumView;
    private final EditText phoneCodeEditText;
    private final TextView getCodeView;
    /**
     * Sent as is to smsVerify; null when setSmsCodeOpt was never called.
     */
    private String smsCodeOpt;
    /**
     * Owned by the host; when null the code request is not tracked and cannot be cancelled from
     * outside.
     */
    private CompositeSubscription subscriptions;
    private OnOldPhoneNumChangeListener listener;
    private Context applicationContext;
    /**
     * Runs 60001ms in 1000ms steps; integer division shows 60001ms left as 60 and 59999ms as 59.
     */
    private final CountDownTimer countDownTimer = new CountDownTimer(60001L, 1000L) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows the whole seconds left, for example 42 for 42500ms.
            getCodeView.setText(getContext().getString(R.string.get_verity_code_again, millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Only the end of the countdown makes the button usable again after a successful
            // request.
            getCodeView.setEnabled(true);
            getCodeView.setText(R.string.get_verify_code);
        }
    };

    public BaseVerifyOldPhoneNumLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        phoneNumView = new TextView(context);
        addView(phoneNumView);
        LinearLayout row = new LinearLayout(context);
        phoneCodeEditText = new EditText(context);
        phoneCodeEditText.setHint(R.string.account_hint_verify_code);
        phoneCodeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        row.addView(phoneCodeEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        getCodeView = new TextView(context);
        getCodeView.setText(R.string.get_verify_code);
        row.addView(getCodeView);
        addView(row);
        phoneCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    // Reports after every edit whether the field has any text, so clearing it
                    // reports false.
                    listener.onEditTextHaveCode(!TextUtils.isEmpty(s));
                }
            }
        });
        getCodeView.setOnClickListener(v -> requestCode());
    }

    private void requestCode() {
        // Disabled before the request so repeated taps cannot send several codes.
        getCodeView.setEnabled(false);
        // Sends 0 as the user id when no user is stored.
        long uid = UserStore.getInstance().getUser() != null ? UserStore.getInstance().getUser().getId() : 0;
        // Toasts use the application context when one was set, otherwise the view's own context.
        Context context = applicationContext != null ? applicationContext : getContext();
        rx.Subscription s = AccountRepoFactory.getInstance().getUserApi()
                .smsVerify(phoneNumView.getText().toString(), uid, smsCodeOpt)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.isSuccessful()) {
                        // Button stays disabled; the countdown's onFinish re-enables it.
                        countDownTimer.start();
                        ToastUtil.showMessage(context, R.string.message_get_verify_success);
                    } else {
                        // A refused request re-enables the button at once and shows the server's
                        // rMsg.
                        getCodeView.setEnabled(true);
                        ToastUtil.showMessage(context, res.getMessage());
                    }
                }, e -> {
                    getCodeView.setEnabled(true);
                    ToastUtil.showMessage(context, R.string.message_get_verify_failure);
                });
        // The subscription is added only if the host gave a CompositeSubscription.
        if (subscriptions != null) {
            subscriptions.add(s);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the countdown so its ticks no longer update a detached view.
        countDownTimer.cancel();
        super.onDetachedFromWindow();
    }

    public TextView getPhoneNumView() {
        return phoneNumView;
    }

    public EditText getPhoneCodeEditTextView() {
        return phoneCodeEditText;
    }

    public TextView getPhoneGetCodeBtnView() {
        return getCodeView;
    }

    /**
     * Must be set before the button is pressed, since requestCode reads it at that moment.
     */
    public void setSmsCodeOpt(String opt) {
        smsCodeOpt = opt;
    }

    public void setCompositeSubscription(CompositeSubscription subscriptions) {
        this.subscriptions = subscriptions;
    }

    public void setOnOldPhoneNumChangeListener(OnOldPhoneNumChangeListener listener) {
        this.listener = listener;
    }

    public void setApplicationContext(Context context) {
        applicationContext = context;
    }
}
