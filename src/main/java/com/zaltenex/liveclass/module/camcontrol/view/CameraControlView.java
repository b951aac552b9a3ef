/*
 * Shows and hides the yes/no prompt that asks whether to open the camera, acting for
 * CameraControlPresenter. setPresenter must be called before destroy, because it both stores the
 * presenter and attaches this view, and destroy calls detachView on it. The FineDialog is built on
 * first show and reused after that. dismissCameraDialog only hides it, while destroy dismisses,
 * releases and drops it, so a later show builds a fresh one. Confirming posts ShowPreviewEvent on
 * RxBus for whichever listener opens the preview.
 */
package com.zaltenex.liveclass.module.camcontrol.view;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.PopupMenu;
import android.widget.Toast;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.liveclass.R;
import com.zaltenex.liveclass.app.ViewLayout;
import com.zaltenex.liveclass.common.group.GroupManager;
import com.zaltenex.liveclass.common.widget.FineDialog;
import com.zaltenex.liveclass.module.camcontrol.message.ShowPreviewEvent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class CameraControlView implements CameraControlContract.View {

  private Context context;
  private CameraControlContract.Presenter presenter;
  private GroupManager groupManager;
  private FineDialog dialog;

  public CameraControlView(Context context, GroupManager groupManager) {
    this.context = context;
    this.groupManager = groupManager;
  }

  public void setPresenter(CameraControlContract.Presenter presenter) {
    this.presenter = presenter;
    this.presenter.attachView(this);
  }

  @Override
  public void destroy() {
    presenter.detachView();

    if (dialog != null) {
      dialog.dismiss();
      dialog.release();
      dialog = null;
    }
  }

  @Override
  public void showCameraDialog() {
    // Building only when the field is null keeps one dialog per view, so repeated permission
    // events re-show the same window instead of stacking new ones.
    if (dialog == null) {
      dialog = new FineDialog(context);
      dialog.setGroupManager(groupManager);
      dialog.setPriority(700);
      dialog.initWindow();

      // Re-lays out the dialog on each orientation change. In portrait it sits undimmed at the top
      // centre, pushed down by ViewLayout.thumbTop. Otherwise it fills the screen, dimmed and
      // centred with no offset.
      dialog.setOnOrientationListener(new FineDialog.OnOrientationListener() {
        @Override
        public void onOrientationChanged(FineDialog dialog, ScreenOrientation orientation) {
          if (orientation == ScreenOrientation.Portrait) {
            dialog.setDimEnabled(false);
            dialog.setFullScreen(false);
            dialog.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            dialog.setOffsetY(ViewLayout.thumbTop);
          } else {
            dialog.setDimEnabled(true);
            dialog.setFullScreen(true);
            dialog.setGravity(Gravity.CENTER);
            dialog.setOffsetY(0);
          }
        }
      });

      CommonDialogView commonDialogView = new CommonDialogView.Builder(dialog)
          .setLayout(R.layout.lc_dlg_common_4)
          .setIcon(R.drawable.lc_icon_camera_1)
          .setMessage("是否要开启摄像头？")
          .setNegativeButton("否", new DialogInterface.OnClickListener() {
            // The negative button does nothing beyond the VdsAgent click report, so choosing it
            // posts no event.
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
              VdsAgent.onClick(this, dialog, which);
            }
          })
          .setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
              VdsAgent.onClick(this, dialog, which);
              RxBus.getDefault().post(new ShowPreviewEvent());
            }
          })
          .createView();

      dialog.setContentView(commonDialogView);
    }

    FineDialog shownDialog = dialog;
    shownDialog.show();
    // GrowingIO 统计埋点
    boolean handled = false;
    // After the dialog is shown, the show is reported to VdsAgent through the first isRightClass
    // check that matches. The handled flag stops the later checks once one has fired.
    if (VdsAgent.isRightClass("com/edu24ol/liveclass/common/widget/FineDialog", "show", "()V", "android/app/Dialog")) {
      VdsAgent.showDialog((Dialog) shownDialog);
      handled = true;
    }
    if (!handled && VdsAgent.isRightClass("com/edu24ol/liveclass/common/widget/FineDialog", "show", "()V",
        "android/widget/Toast")) {
      VdsAgent.showToast((Toast) (Object) shownDialog);
      handled = true;
    }
    if (!handled && VdsAgent.isRightClass("com/edu24ol/liveclass/common/widget/FineDialog", "show", "()V",
        "android/app/TimePickerDialog")) {
      VdsAgent.showDialog((TimePickerDialog) (Object) shownDialog);
      handled = true;
    }
    if (!handled && VdsAgent.isRightClass("com/edu24ol/liveclass/common/widget/FineDialog", "show", "()V",
        "android/widget/PopupMenu")) {
      VdsAgent.showPopupMenu((PopupMenu) (Object) shownDialog);
    }
  }

  @Override
  public void dismissCameraDialog() {
    // The instance is kept rather than released, so the next showCameraDialog reuses it.
    if (dialog != null) {
      dialog.dismiss();
    }
  }
}
