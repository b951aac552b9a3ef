/*
 * Shows, on request, a dialog asking whether to switch to landscape because whiteboard rights were
 * granted. Choosing yes posts a ChangeScreenOrientationEvent to the RxBus. The GroupDialog is
 * built on first show, reused afterwards and torn down in destroy. destroy also detaches the
 * presenter, so setPresenter must be called before destroy.
 */
package com.zaltenex.liveclass.module.whiteboardcontrol.view;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupDialog;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.component.viewstate.message.ChangeScreenOrientationEvent;

public class WhiteboardControlView implements WhiteboardControlContract.View {
    private Context context;

    private GroupManager groupManager;
    private GroupDialog groupDialog;

    private WhiteboardControlContract.Presenter presenter;

    public WhiteboardControlView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    public void setPresenter(WhiteboardControlContract.Presenter presenter) {
        this.presenter = presenter;
        // Attaching here lets the presenter call back into this view as soon as it is set.
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        // Detaching first means later permission events no longer reach this view.
        presenter.detachView();

        if (groupDialog != null) {
            groupDialog.dismiss();
            groupDialog.detach();
            // Nulled so that a later showOrientationDialog builds a fresh dialog.
            groupDialog = null;
        }
    }

    @Override
    public void showOrientationDialog() {
        // Built only once; later calls just show the existing dialog again.
        if (groupDialog == null) {
            groupDialog = new GroupDialog(context);
            groupDialog.attach(groupManager);

            groupDialog.setMode(600);
            // With back and outside taps disabled, the code here closes the dialog only through
            // dismissDialog and destroy.
            groupDialog.setBackCancelable(false);
            groupDialog.setOutsideCancelable(false);

            groupDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            groupDialog.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            // Placed at the top center and pushed down by ViewLayout.thumbTop.
            groupDialog.setOffsetY(ViewLayout.thumbTop);

            // 跳转提示授权
            CommonDialogView dialogView = new CommonDialogView.Builder(groupDialog)
                    .setLayout(R.layout.lc_dlg_common_3)
                    .setIcon(R.drawable.lc_icon_switch_orientation)
                    .setMessage("老师已开启你的白板权限，需要切换到横屏才能操作，是否要自动切换？")
                    .setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    })
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The orientation change is only requested over the bus; this view
                            // does not rotate the screen itself.
                            RxBus.getDefault().post(new ChangeScreenOrientationEvent(ScreenOrientation.Landscape));
                        }
                    })
                    .createView();

            groupDialog.setContentView(dialogView);
        }

        groupDialog.show();
    }

    @Override
    public void dismissDialog() {
        // Does nothing if the dialog was never built.
        if (groupDialog != null) {
            groupDialog.dismiss();
        }
    }
}
