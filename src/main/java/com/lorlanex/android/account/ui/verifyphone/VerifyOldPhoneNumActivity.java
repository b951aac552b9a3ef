/*
 * Screen that shows the current user's stored phone number, lets the layout send an SMS code for
 * the "changephone" operation, and checks the typed code with authSmsCode before moving on. One
 * CompositeSubscription is shared with the layout, so destroying the screen cancels both the code
 * request and the check. The next button's enabled state follows whether the code field is empty.
 */
package com.lorlanex.android.account.ui.verifyphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorlanex.android.account.R;
import com.lorlanex.android.account.repo.AccountRepoFactory;
import com.lorlanex.android.account.ui.activity.BindPhoneNumActivity;
import com.lorlanex.android.account.ui.widget.BaseVerifyOldPhoneNumLayout;
import com.lorlanex.android.account.util.UserStore;
import com.lorlanex.android.platform.BaseActivity;
import com.lorlanex.android.platform.utils.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * First step of changing the phone number: the SMS code sent to the current number proves the
 * user holds it; then the new number is bound.
 */
public class VerifyOldPhoneNumActivity extends BaseActivity {
    /**
     * Owned by this screen and passed to the layout; unsubscribed in onDestroy.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public static void start(Context context) {
        context.startActivity(new Intent(context, VerifyOldPhoneNumActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_activity_verify_old_phone_num);
        BaseVerifyOldPhoneNumLayout phoneLayout = (BaseVerifyOldPhoneNumLayout) findViewById(R.id.verify_old_phone_layout);
        View nextView = findViewById(R.id.verify_old_phone_next_view);
        // Sent to smsVerify with the phone number and user id when a code is requested.
        phoneLayout.setSmsCodeOpt("changephone");
        // Lets the layout register its code request here so it is cancelled with the screen.
        phoneLayout.setCompositeSubscription(subscriptions);
        phoneLayout.setApplicationContext(getApplicationContext());
        // The next button is enabled only while the code field has text.
        phoneLayout.setOnOldPhoneNumChangeListener(nextView::setEnabled);
        phoneLayout.getPhoneNumView().setText(UserStore.getInstance().getUser().getMob());
        // Checks the typed code against the current user's id on an io thread and handles the
        // reply on the main thread.
        nextView.setOnClickListener(v -> subscriptions.add(AccountRepoFactory.getInstance().getUserApi()
                .authSmsCode(UserStore.getInstance().getUser().getId(), phoneLayout.getPhoneCodeEditTextView().getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.isSuccessful()) {
                        // The screen finishes after starting the bind screen, so going back from
                        // there skips this step.
                        BindPhoneNumActivity.start(this);
                        finish();
                    } else {
                        ToastUtil.showMessage(this, res.getMessage());
                    }
                }, e -> ToastUtil.showMessage(this, R.string.account_unknown_exception))));
    }

    @Override
    protected void onDestroy() {
        // Stops any pending request so its callbacks cannot touch a destroyed screen.
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
