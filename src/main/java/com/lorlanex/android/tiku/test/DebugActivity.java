/*
 * Debug screen with four switches for developer settings: the live module's test environment, the
 * mini program build type, and two flags stored through DebugPrefUtil. Each switch is first set
 * from the current stored value. Its listener then writes the new value and, for three of them,
 * shows a toast. The live and mini program listeners flip the stored value itself rather than
 * reading isChecked, so they match the switch only while nothing else changes those settings.
 * Every listener ends by reporting the click to the Sensors analytics helper.
 */
package com.lorlanex.android.tiku.test;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import com.lorlanex.android.liveplatform.LiveConfig;
import com.lorlanex.android.platform.config.WXConfig;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.databinding.ActicityDebugBinding;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.Config;

public class DebugActivity extends BaseActivity {
    public static void start(Context context){
        Intent intent = new Intent(context, DebugActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActicityDebugBinding binding =
                ActicityDebugBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.liveSwitch.setChecked(LiveConfig.getInstance().isTestEnv());
        binding.liveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggles by the stored flag, not by isChecked: if the test environment is on it
                // is turned off and the toast names the release live build, otherwise the reverse.
                if(LiveConfig.getInstance().isTestEnv()) {
                    LiveConfig.getInstance().setTestEnv(false);
                    ToastUtil.showToast(DebugActivity.this, "已经切换到直播正式版");
                }else{
                    LiveConfig.getInstance().setTestEnv(true);
                    ToastUtil.showToast(DebugActivity.this, "已经切换到直播测试版");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // 0: release mini program, 2: trial mini program
        binding.miniProgramSwitch.setChecked(WXConfig.miniProgramType == 2);
        binding.miniProgramSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only type 0 moves to 2 and calls Config.setMiniPreView; any other value,
                // including 2, is reset to 0.
                if (WXConfig.miniProgramType == 0){
                    WXConfig.miniProgramType = 2;
                    Config.setMiniPreView();
                    ToastUtil.showToast(DebugActivity.this, "已经切换小程序体验版");
                }else {
                    WXConfig.miniProgramType = 0;
                    ToastUtil.showToast(DebugActivity.this, "已经切换小程序正式版");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        binding.prefOneSwitch.setChecked(DebugPrefUtil.getPrefOne(this));
        binding.prefOneSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved with the switch's own context; the toast warns that the change only takes
                // effect after a restart.
                DebugPrefUtil.setPrefOne(buttonView.getContext(), isChecked);
                ToastUtil.showToast(DebugActivity.this, "切换后需要重新启动才能生效");
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        binding.prefTwoSwitch.setChecked(DebugPrefUtil.getPrefTwo(getApplicationContext()));
        binding.prefTwoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unlike the first flag, this one is saved without a toast.
                DebugPrefUtil.setPrefTwo(getApplicationContext(), isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }
}
