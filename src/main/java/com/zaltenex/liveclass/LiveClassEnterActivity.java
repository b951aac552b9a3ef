/*
 * Entry activity that settles runtime permissions, opens the live classroom and then closes
 * itself. onCreate calls checkPermissions, which either skips the request when dynamic permissions
 * are unsupported or asks for phone state, storage, audio and camera through AndPermission. On a
 * grant, goLiveClassActivity picks the portrait or landscape room from OrientationSetting and
 * forwards the KEY_LAUNCHER extra. On a refusal it shows a toast, or, for permissions that are
 * always denied, a non-cancelable dialog offering the settings screen. Each handled outcome ends
 * in closeActivity; in the dialog case this happens once a button is pressed.
 */
package com.zaltenex.liveclass;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.zaltenex.ghost.model.ScreenOrientation;
import com.zaltenex.ghost.utils.PermissionUtils;
import com.zaltenex.ghost.widget.dialog.CommonDialogView;
import com.zaltenex.ghost.widget.dialog.DialogExt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.io.Serializable;
import java.util.List;

/**
 * 直播课堂入口。
 * 直播课堂支持竖屏、横屏界面。竖屏使用LiveClassActivity，横屏使用LiveClassLandscapeActivity
 * 此Activity处理必要的权限，然后根据方向设置来启动不同的界面。
 */

public class LiveClassEnterActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        checkPermissions();
    }

    /**
     * The live room is started only from the unsupported branch and from the onGranted callback.
     */
    private void checkPermissions() {
        //不支持动态权限时直接进入
        if (!PermissionUtils.isPermissionSupported(this)) {
            Log.i("laucher", "no permission support");
            //进入直播间
            goLiveClassActivity();
            //关闭Activity
            closeActivity();
            return;
        }
        Log.i("laucher", "checkPermissions");
        String[] strPermissions = new String[]{
                Permission.READ_PHONE_STATE,
                Permission.WRITE_EXTERNAL_STORAGE,
                Permission.RECORD_AUDIO,
                Permission.CAMERA,
        };
        AndPermission.with(this)
                .permission(strPermissions)
                .onGranted(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Log.i("laucher", "checkPermissions Granted");
                        //进入直播间
                        goLiveClassActivity();
                        //关闭Activity
                        closeActivity();
                    }
                })
                .onDenied(new Action() {
                    @Override
                    public void onAction(List<String> permissions) {
                        Log.i("laucher", "checkPermissions Denied");
                        // Permissions marked never to be asked again can only be granted from the
                        // settings screen, so they get the dialog. Otherwise the refused names are
                        // joined with commas into a rationale toast and the activity closes.
                        if (AndPermission.hasAlwaysDeniedPermission(LiveClassEnterActivity.this, permissions)) {
                            showAlwaysDeniedDialog(permissions);
                        } else {
                            List<String> failedPermissions = Permission.transformText(LiveClassEnterActivity.this, permissions);
                            final String message = getString(R.string.lc_message_permission_rationale, TextUtils.join(",", failedPermissions));
                            showToast(message);
                            //关闭Activity
                            closeActivity();
                        }
                    }
                })
                .start();
    }

    /**
     * Refused permission names are joined one per line into two messages: the first is the dialog
     * body, the second is shown only if opening the settings screen throws.
     */
    public void showAlwaysDeniedDialog(final List<String> permissions) {
        List<String> failedPermissions = Permission.transformText(this, permissions);
        final String message = getString(R.string.lc_message_permission_always_failed, TextUtils.join("\n", failedPermissions));
        final String message2 = getString(R.string.lc_message_permission_always_failed2, TextUtils.join("\n", failedPermissions));
        final SettingService settingService = AndPermission.permissionSetting(this);
        new CommonDialogView.Builder(new DialogExt(this, R.style.lc_dialog_fullscreen_dim))
                .setLayout(R.layout.lc_dlg_common_2)
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Whether execute succeeds or throws, the finally block closes this
                        // activity and reports the click to the Sensors Data tracker.
                        try {
                            settingService.execute();
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast(message2);
                        } finally {
                            //关闭Activity
                            closeActivity();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }
                })
                .setNegativeButton("否", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling may throw; the error is only printed, and the activity still
                        // closes in finally.
                        try {
                            settingService.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            //关闭Activity
                            closeActivity();
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                        }
                    }
                })
                .setCancelable(false)
                .show();
    }

    private void goLiveClassActivity() {
        Log.i("laucher", "goLiveClassActivity");
        try {
            // The launcher object this activity received is passed on unchanged under the same
            // key; a missing extra passes null.
            Serializable launcher = getIntent().getSerializableExtra("KEY_LAUNCHER");
            Intent intent = new Intent();
            //根据方向设置来启动不同的界面
            if (OrientationSetting.getOrientation(this) == ScreenOrientation.Landscape) {
                intent.setClass(this, LiveClassLandscapeActivity.class);
            } else {
                intent.setClass(this, LiveClassActivity.class);
            }
            intent.putExtra("KEY_LAUNCHER", launcher);
            //只保留一个直播间Activity
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } catch (Exception e){
            showToast("进入直播课堂失败(990): " + e.getMessage());
            e.printStackTrace();
        }
    }

    private void closeActivity() {
        finish();
    }

    private void showToast(String message){
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
