/*
 * Screen with a single download button. The button checks whether a given app package can be
 * launched, then asks in a confirm dialog whether to start that app or open a store listing for
 * it. Both dialogs share the same title and a cancel button that only closes them. Only the
 * confirm button acts.
 */
package com.lorlanex.android.tiku.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ActivityHqwxdownloadBinding;
import com.lorlanex.android.tiku.utils.AppUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Offers to open the com.zaltenex.newclass app if it is installed, or its store page if not.
 */
public class HqwxDownloadActivity extends BaseActivity {
    public static void start(Context context){
        Intent intent = new Intent(context, HqwxDownloadActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHqwxdownloadBinding mViewBinding = ActivityHqwxdownloadBinding.inflate(LayoutInflater.from(this));
        setContentView(mViewBinding.getRoot());
        mViewBinding.downloadButton.setOnClickListener(v -> {
            // A non-null launch intent from AppUtils is taken to mean the package is installed and
            // launchable; null leads to the store branch.
            if (AppUtils.getLaunchAppIntent(getApplicationContext(), "com.zaltenex.newclass") != null){
                new CommonDialog.Builder(HqwxDownloadActivity.this)
                        .setTitle("提示")
                        .setMessage("即将启动\"示例学堂\"")
                        .setPositiveButton("确定", new CommonDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(@Nullable CommonDialog dialog, int which) {
                                // Starts the installed package through AppUtils, using this
                                // activity as the context.
                                AppUtils.launchApp(HqwxDownloadActivity.this, "com.zaltenex.newclass");

                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }else {
                new CommonDialog.Builder(HqwxDownloadActivity.this)
                        .setTitle("提示")
                        .setMessage("即将启动\"应用市场\"")
                        .setPositiveButton("确定", new CommonDialog.OnButtonClickListener() {
                            @Override
                            public void onClick(@Nullable CommonDialog dialog, int which) {
                                try {
                                    Uri uri = Uri.parse("market://details?id=" + "com.zaltenex.newclass");
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    // NEW_TASK lets the store open in its own task.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                } catch (Exception e) {
                                    ToastUtils.showShort(getApplicationContext(), "您还未安装任何应用市场");
                                    LocalLog.e(this, "feedback error", e);
                                }
                            }
                        })
                        .setNegativeButton(R.string.cancel, null)
                        .show();
            }
            // Runs on every tap, whichever branch was taken.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
