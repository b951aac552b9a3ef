/*
 * Shows a cancelable network warning dialog while the reported signal level is Bad or VeryBad, and
 * dismisses it for any other level. The presenter calls updateLevel for each level change once
 * setPresenter has attached this view.
 */
package com.zaltenex.liveclass.module.signal.view;

import android.app.Dialog;
import android.content.Context;

import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.module.signal.model.SignalLevel;
import com.growingio.android.sdk.agent.VdsAgent;

/**
 * Desc: 网络信号视图实现
 */
public class SignalView implements SignalContract.View {

    private Context context;
    protected SignalContract.Presenter presenter;
    /**
     * Built on the first bad level and reused after that, so repeated bad levels show the same
     * dialog again instead of stacking new ones.
     */
    private Dialog dialog;


    public SignalView(Context context) {
        this.context = context;
    }

    public void setPresenter(SignalContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        presenter.detachView();
    }

    @Override
    public void updateLevel(SignalLevel level) {
        // For example, a change to VeryBad shows the dialog, and a later change to any other level
        // hides it; a user who cancels it sees it again at the next bad level.
        if (level == SignalLevel.Bad || level == SignalLevel.VeryBad) {
            showDialog();
        } else {
            dismissDialog();
        }
    }

    private void showDialog() {
        if (this.dialog == null) {
            this.dialog = new CommonDialogView.Builder(
                    new DialogExt(context, R.style.lc_dialog_fullscreen_dim))
                    .setLayout(R.layout.lc_dlg_common)
                    .setTitle("网络状况")
                    .setIcon(R.drawable.lc_icon_alert)
                    .setMessage("当前网络状况较差，为不影响课程体验，请务必检查网络情况或及时更新网络")
                    .setCancelable(true)
                    .build();
        }
        Dialog dialog = this.dialog;
        dialog.show();
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(dialog);
        }
    }

    private void dismissDialog() {
        // Skips the dismiss when the dialog was never built or is already hidden, for example
        // after the user cancelled it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
