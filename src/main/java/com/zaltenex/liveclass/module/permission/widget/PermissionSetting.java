/*
 * Builds and shows a dialog that lists permissions the user has permanently denied and offers to
 * open the permission settings or decline. Permission.transformText from AndPermission turns the
 * permission names into readable text. The names are joined one per line into the
 * lc_message_permission_always_failed string and paired with a SettingService from AndPermission.
 */
package com.zaltenex.liveclass.module.permission.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.zaltenex.liveclass.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

/**
 * <P>Description: 有始终拒绝权限的请求, 请用户重新设置权限.</P>
 */
public final class PermissionSetting {
    private final Context context;

    public PermissionSetting(Context context) {
        this.context = context;
    }

    /**
     * Display dialog.
     *
     * @param permissions The permission the usually is rejected.
     */
    public void showDeniedDialog(List<String> permissions) {
        List<String> failedPermissionList = Permission.transformText(context, permissions);

        String message = context.getString(R.string.lc_message_permission_always_failed,
                TextUtils.join("\n", failedPermissionList));
        // The positive button calls execute on this SettingService and the negative calls cancel.
        // With setCancelable(false), back presses and outside taps do not close the dialog, so the
        // user must pick a button.
        final SettingService settingService = AndPermission.permissionSetting(context);
        final CommonDialogView.Builder builder = new CommonDialogView.Builder(new DialogExt(context, R.style.lc_dialog_fullscreen_dim));
        builder.setLayout(R.layout.lc_dlg_common_2)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingService.execute();
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        settingService.cancel();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
