/*
 * Shows a countdown popup in a non-cancellable, top-centred dialog registered with the shared
 * GroupManager when the presenter reports that microphone permission was granted. It hides the
 * popup when permission is withdrawn or the view is destroyed. The dialog and countdown are built
 * lazily on the first show and reused afterwards. When the countdown's confirm callback fires, the
 * popup closes and SetMicOpenEvent(true) is posted on RxBus. setPresenter must run before destroy,
 * because destroy calls the presenter directly.
 */
package com.zaltenex.liveclass.module.miccontrol.view;

import android.content.Context;
import android.view.Gravity;

import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupDialog;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.CommonPopupView;
import com.zaltenex.liveclass.module.miccontrol.message.SetMicOpenEvent;
import com.zaltenex.liveclass.module.miccontrol.widget.CountdownView;

/**
 * <P>Description: 麦克风控制视图，显示倒计时弹窗，回调时关闭弹窗并请求打开麦克风。</P>
 */

public class MicControlView implements MicControlContract.View {
    private Context context;

    private CountdownView countdownView;
    private GroupDialog dialog;

    private MicControlContract.Presenter presenter;

    private GroupManager groupManager;

    public MicControlView(Context context, GroupManager groupManager) {
        this.context = context;
        this.groupManager = groupManager;
    }

    /**
     * Registers this view with the presenter straight away, so permission events from then on
     * reach show and hide.
     */
    public void setPresenter(MicControlContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.attachView(this);
    }

    @Override
    public void destroy() {
        presenter.detachView();
        hide();
    }

    @Override
    public void show() {
        if (dialog == null) {
            dialog = new GroupDialog(context);
            dialog.attach(groupManager);
            dialog.setMode(800);
            dialog.setBackCancelable(false);
            dialog.setOutsideCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            dialog.setOffsetY(ViewLayout.thumbTop);

            countdownView = new CountdownView(context);
            countdownView.setCallback(new CommonPopupView.Callback() {
                @Override
                public void onConfirm() {
                    hide();
                    RxBus.getDefault().post(new SetMicOpenEvent(true));
                }
            });
            dialog.setContentView(countdownView);
        }

        dialog.show();
        countdownView.start();
    }

    @Override
    public void hide() {
        // Both dialog and countdownView are created together in show, so a non-null dialog means
        // countdownView is set too.
        if (dialog != null) {
            dialog.dismiss();
            countdownView.stop();
        }
    }
}
