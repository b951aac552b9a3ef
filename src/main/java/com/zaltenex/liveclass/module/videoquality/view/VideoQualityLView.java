/*
 * Shows a fullscreen dimmed dialog asking whether to change picture clarity, and on a yes posts
 * ShowSettingEvent to the RxBus. setPresenter stores the presenter and attaches this view to it,
 * so the presenter can later call showSuggestDialog. destroy detaches the view again and hides any
 * open dialog.
 */
package com.zaltenex.liveclass.module.videoquality.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.module.setting.message.ShowSettingEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class VideoQualityLView implements VideoQualityLContract.View {
    protected VideoQualityLContract.Presenter presenter;

    private Context context;
    private Dialog dialog;

    public VideoQualityLView(Context context) {
        this.context = context;
    }

    /**
     * destroy calls presenter.detachView without a null check, so this must be called before
     * destroy.
     */
    public void setPresenter(VideoQualityLContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        presenter.detachView();

        dismissDialog();
    }

    @Override
    public void showSuggestDialog() {
        // The dialog is built once, on the first suggestion, and kept; later calls only show the
        // same instance again.
        if (dialog == null) {
            DialogExt settingDialog = new DialogExt(context, R.style.lc_dialog_fullscreen_dim);
            dialog = new CommonDialogView.Builder(settingDialog)
                    .setLayout(R.layout.lc_dlg_common)
                    .setTitle("提示")
                    .setIcon(R.drawable.lc_notice_icon)
                    .setMessage("当前画质较卡顿，为了不影响课程体验，是否要切换画面清晰度？")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialogInterface, int i) {
                            VdsAgent.onClick(this, dialogInterface, i);
                            // Both buttons close the dialog, but only this one also posts
                            // ShowSettingEvent.
                            dismissDialog();

                            RxBus.getDefault().post(new ShowSettingEvent());
                        }
                    }).setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialogInterface, int i) {
                            VdsAgent.onClick(this, dialogInterface, i);
                            dismissDialog();
                        }
                    }).build();
        }
        dialog.show();
        // GrowingIO dialog tracking
        if (VdsAgent.isRightClass("android/app/Dialog", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog(dialog);
        }
    }

    /**
     * Only hides the dialog; the instance is kept, so the next suggestion reuses it with its
     * listeners intact.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
