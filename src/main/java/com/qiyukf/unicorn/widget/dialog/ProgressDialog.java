/*
 * Non-cancellable dialog with a spinner and a message. showAutoDismiss shows it if needed and
 * schedules a cancel one second later on the main thread. hideProgress removes the spinner,
 * leaving only the message.
 */
package com.qiyukf.unicorn.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qiyukf.unicorn.R;

/**
 * 进度对话框，可在显示一秒后自动关闭。
 */
@SuppressWarnings("unused")
public final class ProgressDialog extends Dialog {

    private TextView messageView;
    private ProgressBar progressBar;

    /**
     * Created on the first showAutoDismiss call and reused for later calls.
     */
    private Handler handler;

    public ProgressDialog(Context context) {
        super(context, R.style.ysf_dialog_default_style);

        View view = LayoutInflater.from(getContext()).inflate(R.layout.ysf_progress_dialog, null);
        progressBar = view.findViewById(R.id.ysf_progress_dialog_progress);
        messageView = view.findViewById(R.id.ysf_progress_dialog_message);
        setContentView(view);

        setCancelable(false);
    }

    public final void setMessage(String message) {
        messageView.setText(message);
    }

    public final void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    public final void showAutoDismiss() {
        // Skips show when the dialog is already visible, so this call can follow a plain show.
        if (!isShowing()) {
            show();
        }

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Each call posts its own delayed cancel and earlier posts are not removed, so a second
        // call within one second still closes the dialog at the first timer.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                // The dialog may already be closed when this runs; the check skips a second
                // cancel.
                if (isShowing()) {
                    cancel();
                }
            }
        }, 1000L);
    }

}
