/*
 * Dialog helper that shows the msg of a MsgInfo as soon as setMsgInfo is called and tells the
 * listener when the single confirm button is pressed.
 */
package com.lorlanex.android.account.ui.widget;

import android.content.Context;

import com.lorlanex.android.account.entity.MsgInfo;
import com.lorlanex.android.platform.widgets.CommonDialog;

/**
 * Shows a user-service message (e.g. "signed in elsewhere") in a dialog that must be confirmed.
 */
public class MsgInfoDialogWrapper {

    public interface DialogWrapperClickListener {
        void onPositiveClick();

        void onUrlClick(String url);
    }

    private final Context context;
    private DialogWrapperClickListener clickListener;

    public MsgInfoDialogWrapper(Context context) {
        this.context = context;
    }

    /** Shows the message at once; the listener set afterwards hears the confirmation. */
    public void setMsgInfo(MsgInfo msgInfo) {
        // Built and shown at once, and not cancelable, so the confirm button is the only way to
        // close it.
        new CommonDialog.Builder(context)
                .setTitle("提示")
                .setMessage(msgInfo != null ? msgInfo.msg : null)
                .setRightButton("确定", (dialog, which) -> {
                    // The listener is read at click time, so one set after setMsgInfo is still
                    // notified; with none the dialog just closes.
                    if (clickListener != null) {
                        clickListener.onPositiveClick();
                    }
                })
                .setCancelable(false)
                .show();
    }

    public void setClickListener(DialogWrapperClickListener listener) {
        clickListener = listener;
    }
}
