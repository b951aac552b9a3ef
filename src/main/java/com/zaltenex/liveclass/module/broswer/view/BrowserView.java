/*
 * Implements the browser view contract with plain Android dialogs: setPresenter links the two
 * sides both ways, and each confirmation request builds a full-screen dimmed dialog showing the
 * URL. Confirming hands the URL to IntentUtils.tryOpenUrl and reports a failure with a short
 * toast, while cancelling just closes the dialog.
 */
package com.zaltenex.liveclass.module.broswer.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.zaltenex.ghost.utils.IntentUtils;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.liveclass.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BrowserView implements BrowserContract.View {
    private Context context;
    private Dialog dialog;
    private BrowserContract.Presenter presenter;

    public BrowserView(Context context) {
        this.context = context;
    }

    /**
     * Must be called before destroy, which calls detachView on the presenter without a null check.
     */
    public void setPresenter(BrowserContract.Presenter presenter) {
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
    public void showOpenUrlConfirm(final String url) {
        // Each call creates its own Dialog instance rather than reusing one.
        new CommonDialogView.Builder(new Dialog(context, R.style.lc_dialog_fullscreen_dim))
                .setLayout(R.layout.lc_dlg_common_5)
                .setTitle("提示")
                .setMessage("使用浏览器打开网页\n" + url)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        // tryOpenUrl returning false means no page was opened, so only that case
                        // shows the failure toast.
                        if (!IntentUtils.tryOpenUrl(context, url)) {
                            Toast toast = Toast.makeText(context, "打开浏览器失败", Toast.LENGTH_SHORT);
                            toast.show();
                            if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
                                VdsAgent.showToast(toast);
                            }
                        }
                    }
                }).show();
    }
}
