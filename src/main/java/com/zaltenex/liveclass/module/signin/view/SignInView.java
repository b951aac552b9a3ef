/*
 * Runs a sign-in dialog with a countdown ring for the sign-in window the presenter passes in.
 * showSignIn builds the dialog once, shows it and sets the time range. A range change starts a
 * main-thread loop that redraws the ring every 16 ms and dismisses the dialog once the end time
 * has passed. The sign button calls the presenter and stays disabled until onSignInResult reports
 * back: success closes the dialog, and failure shows a toast and enables the button again.
 */
package com.zaltenex.liveclass.module.signin.view;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.zaltenex.ghost.utils.DisplayUtils;
import com.zaltenex.ghost.widget.CircleProgressBar;
import com.zaltenex.liveclass.CLog;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Desc: 签到界面视图实现
 */
public class SignInView implements SignInContract.View {

    private Context context;
    private SignInContract.Presenter presenter;
    /**
     * Built on the first showSignIn and reused; destroy dismisses it and clears the field, so the
     * next call builds a new one.
     */
    private SignInDialog dialog;
    private GroupManager groupManager;

    public SignInView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    public void setPresenter(SignInContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        presenter.detachView();

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void showSignIn(long startTime, long endTime) {
        if (dialog == null) {
            dialog = new SignInDialog(context, groupManager);
        }
        dialog.setTimeRange(startTime, endTime);
    }

    @Override
    public void onSignInResult(boolean success) {
        CLog.i("SignInView", "onSignInResp " + success);
        // A result that arrives with no dialog, for example after destroy, is only logged.
        if (dialog != null) {
            dialog.handleSignInResult(success);
        }
    }

    public class SignInDialog extends FineDialog {
        private View signButton;
        private CircleProgressBar progressBar;
        private long startTime;
        private long endTime;

        /**
         * Bound to the main looper, so updateProgress touches the views on the UI thread; every
         * message, whatever its code, triggers one more update.
         */
        private Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                updateProgress();
            }
        };

        public SignInDialog(@NonNull Context context, GroupManager groupManager) {
            super(context);

            setGroupManager(groupManager);
            setPriority(10 * 1000);

            setDimEnabled(true);
            initWindow();
            setGravity(Gravity.CENTER);
            // The back key cannot close the dialog; it closes through the close button, a
            // successful sign-in or the end of the countdown.
            setCancelable(false);

            setContentView(R.layout.lc_dlg_sign_in);

            View closeButton = findViewById(R.id.lc_sign_in_close);
            closeButton.setClickable(true);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    dismiss();
                    presenter.cancelSignIn();
                }
            });

            signButton = findViewById(R.id.lc_sign_in_sign);
            signButton.setClickable(true);
            signButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    // Disabled before the request so repeated taps send only one sign-in;
                    // handleSignInResult or the next setTimeRange enables it again.
                    signButton.setEnabled(false);
                    presenter.signIn();
                }
            });

            progressBar = (CircleProgressBar) findViewById(R.id.lc_sign_in_countdown);
            progressBar.setType(200);
            progressBar.setArcColor(0x4ab54a);
            progressBar.setArcStrokeWidth(DisplayUtils.dpToPx(getContext(), 3.0f));
            progressBar.setDotColor(0x4ab54a);
            progressBar.setDotRadius(DisplayUtils.dpToPx(getContext(), 2.5f));
            // Initial maximum; setTimeRange replaces it with the length of the range in
            // milliseconds whenever the range changes.
            progressBar.setMax(1000);
        }

        public void setTimeRange(long startTime, long endTime) {
            // Shows the dialog on every call, even when the range is unchanged, and reports the
            // show to VdsAgent through the first isRightClass check that matches.
            show();
            boolean tracked = false;
            if (VdsAgent.isRightClass("com/zaltenex/liveclass/module/signin/view/SignInView$SignInDialog", "show", "()V",
                    "android/app/Dialog")) {
                VdsAgent.showDialog((Dialog) this);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/zaltenex/liveclass/module/signin/view/SignInView$SignInDialog",
                    "show", "()V", "android/widget/Toast")) {
                VdsAgent.showToast((Toast) (Object) this);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/zaltenex/liveclass/module/signin/view/SignInView$SignInDialog",
                    "show", "()V", "android/app/TimePickerDialog")) {
                VdsAgent.showDialog((TimePickerDialog) (Object) this);
                tracked = true;
            }
            if (!tracked && VdsAgent.isRightClass("com/zaltenex/liveclass/module/signin/view/SignInView$SignInDialog",
                    "show", "()V", "android/widget/PopupMenu")) {
                VdsAgent.showPopupMenu((PopupMenu) (Object) this);
            }

            // Each call leaves the sign button enabled, even if an earlier tap disabled it.
            signButton.setEnabled(true);

            // Only a changed range resets the ring. For a start of 1,000 and an end of 61,000 the
            // maximum becomes 60,000 and updateProgress starts the loop; a repeated call with the
            // same pair leaves the loop as it is.
            if (this.startTime != startTime || this.endTime != endTime) {
                this.startTime = startTime;
                this.endTime = endTime;

                progressBar.setMax((int) (endTime - startTime));

                updateProgress();
            }
        }

        public void handleSignInResult(boolean result) {
            if (result) {
                dismiss();
            } else {
                Toast toast = Toast.makeText(context, "签到失败", Toast.LENGTH_SHORT);
                toast.show();
                if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                    VdsAgent.showToast(toast);
                }

                signButton.setEnabled(true);
            }
        }

        /**
         * Progress is the number of milliseconds since startTime. With the range 1,000 to 61,000,
         * a now of 31,000 draws 30,000 of 60,000, which is half the ring. Each call redraws once
         * and, while now is not past endTime, queues the next call 16 ms later through handler.
         */
        private void updateProgress() {
            long now = System.currentTimeMillis();
            progressBar.setProgress((int) (now - startTime));

            if (now > endTime) {
                dismiss();
                // the countdown is over, so no further update is scheduled
                return;
            }

            // Message code 1030 is the one stopUpdates removes, so both places must use the same
            // code.
            handler.sendEmptyMessageDelayed(1030, 16L);
        }

        private void stopUpdates() {
            handler.removeMessages(1030);
        }

        @Override
        protected void onStop() {
            super.onStop();

            stopUpdates();
        }
    }
}
