/*
 * Shows a suggestion dialog that asks whether to switch picture clarity, and on a yes posts
 * ShowPortraitVideoQualityEvent to the RxBus. The dialog cannot be cancelled by the user, spans
 * the full width, has no dim, and is pinned near the top of the screen. setPresenter attaches this
 * view to the presenter, which then triggers showSuggestDialog; destroy detaches it and hides the
 * dialog. Each show is also reported to the GrowingIO agent through whichever type check matches
 * first.
 */
package com.zaltenex.liveclass.module.videoquality.view;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.component.videoquality.message.ShowPortraitVideoQualityEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class VideoQualityPView implements VideoQualityPContract.View {
    protected VideoQualityPContract.Presenter presenter;

    private Context context;
    private DialogExt dialog;

    public VideoQualityPView(Context context) {
        this.context = context;
    }

    /**
     * Needed before destroy, which calls detachView on the presenter without checking for null.
     */
    public void setPresenter(VideoQualityPContract.Presenter presenter) {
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
        // Built lazily on the first suggestion and reused afterwards, so these window settings are
        // applied only once.
        if (dialog == null) {
            dialog = new DialogExt(context);
            // Neither the back key nor a touch outside the dialog closes it.
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.applyFullWidth();
            dialog.clearDim();
            dialog.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // Shifted down from the top edge by ViewLayout.thumbTop, on top of the top-center
            // gravity set above.
            dialog.setOffsetY(ViewLayout.thumbTop);

            CommonDialogView dialogView = new CommonDialogView.Builder(dialog)
                    .setLayout(R.layout.lc_dlg_common_3)
                    .setIcon(R.drawable.lc_icon_video_quality)
                    .setMessage("当前画质较卡顿，为了不影响课程体验，是否要切换画面清晰度？")
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialogInterface, int i) {
                            VdsAgent.onClick(this, dialogInterface, i);
                        }
                    })
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialogInterface, int i) {
                            VdsAgent.onClick(this, dialogInterface, i);
                            // Records the click and posts ShowPortraitVideoQualityEvent; neither
                            // button in this class calls dismissDialog.
                            RxBus.getDefault().post(new ShowPortraitVideoQualityEvent());
                        }
                    })
                    .createView();

            // The builder returns a view rather than a dialog here, so it has to be set as the
            // dialog's content explicitly.
            dialog.setContentView(dialogView);
        }
        dialog.show();

        // GrowingIO tracking of the shown window
        boolean tracked = false;
        // The class checks run in order, and the tracked flag stops at the first match, so each
        // show is reported at most once.
        if (VdsAgent.isRightClass("com/edu24ol/ghost/widget/dialog/DialogExt", "show", "()V", "android/app/Dialog")) {
            VdsAgent.showDialog((Dialog) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/edu24ol/ghost/widget/dialog/DialogExt", "show", "()V",
                "android/widget/Toast")) {
            VdsAgent.showToast((Toast) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/edu24ol/ghost/widget/dialog/DialogExt", "show", "()V",
                "android/app/TimePickerDialog")) {
            VdsAgent.showDialog((TimePickerDialog) (Object) dialog);
            tracked = true;
        }
        if (!tracked && VdsAgent.isRightClass("com/edu24ol/ghost/widget/dialog/DialogExt", "show", "()V",
                "android/widget/PopupMenu")) {
            VdsAgent.showPopupMenu((PopupMenu) (Object) dialog);
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
