/*
 * Configures a loading dialog through the base dialog fragment's hooks. It supplies the layout and
 * theme, blocks dismissal by back key or outside tap, and writes the message into the layout's
 * message view once the dialog exists. Subclasses change the text by overriding innerGetMessage.
 */
package com.android.tiku.architect.frg;

import android.app.Dialog;
import android.widget.TextView;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.base.BaseDialogFragment;

/**
 * The loading dialog the older generation's screens show while they load (support-library
 * fragments; the program's own is com.lorlanex.android.tiku.frg.BaseFullLoadingFragment).
 * It cannot be cancelled; its message is innerGetMessage().
 */
public class BaseFullLoadingFragment extends BaseDialogFragment {

    @Override
    protected int innerGetLayoutRes() {
        return R.layout.view_loading;
    }

    @Override
    protected int innerGetTheme() {
        return R.style.LoadingTheme;
    }

    protected String innerGetMessage() {
        return "加载中...";
    }

    @Override
    protected void setDialogProperty(Dialog dialog) {
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void setDialogPropertyAfter(Dialog dialog) {
        // A layout without this view keeps its own text instead of throwing.
        TextView message = (TextView) dialog.findViewById(R.id.tv_loading_message);
        if (message != null) {
            message.setText(innerGetMessage());
        }
    }
}
