/*
 * About screen: it shows the version name and version code, hides the check-version row for one
 * particular channel, and shows an update icon and hint when Bugly's upgrade info reports a
 * versionCode above 1350. Each row click logs the same event name to both Umeng and Hiido, then
 * starts an upgrade check, opens the website, or asks for confirmation before calling one of two
 * service numbers. Every click, including back, is also reported to Sensors tracking.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.chrp.R;
import com.lorlanex.android.tiku.common.base.BasePermissionivity;
import com.lorlanex.android.tiku.utils.ChannelUtils;
import com.android.tiku.architect.utils.DialogUtil;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.Manifest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.umeng.analytics.MobclickAgent;

public class AppAboutActivity extends BasePermissionivity implements View.OnClickListener {

    @BindView(R.id.root_app_about)
    LinearLayout mRoot;
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView tv_middle_title;
    @BindView(R.id.about_text_version)
    TextView aboutTextVersion;
    @BindView(R.id.tv_have_new_version)
    TextView tv_have_new_version;
    @BindView(R.id.rlty_web_official)
    RelativeLayout rltyWebOfficial;
    @BindView(R.id.iv_updatesuffix)
    ImageView mUpdateSuffix;
    @BindView(R.id.rlty_check_version)
    RelativeLayout rltyCheckVersion;
    @BindView(R.id.rlty_service_phone)
    RelativeLayout mRltyServicePhone;
    @BindView(R.id.rlty_service_phone_shouhou)
    RelativeLayout mRltyServicePhoneShouHou;
    @BindView(R.id.app_logo)
    TextView mAppLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
        ButterKnife.bind(this);
        initViews();
        try {
            // The version name comes first, then the version code; for example, name "3.2" and
            // code 42 give "V 3.2-42".
            String versionName = String.format("V %s-%d",
                    getPackageManager().getPackageInfo(getPackageName(), 0).versionName,
                    Manifest.getVersionCode(this));
            aboutTextVersion.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // The literal is on the left, so a null channel just fails the comparison instead of
        // throwing.
        if ("HW".equals(ChannelUtils.getChannel(this))){
            rltyCheckVersion.setVisibility(View.GONE);
        }


        UpgradeInfo upgradeInfo = Beta.getAppUpgradeInfo();
        // Only a non-null upgrade info with versionCode above 1350 shows the icon and hint. For
        // example, 1351 shows them, while 1350 or a null result shows the latest-version string.
        if (upgradeInfo != null && upgradeInfo.versionCode > 1350) {
            mUpdateSuffix.setVisibility(View.VISIBLE);
            tv_have_new_version.setText("有新版本可以更新,点击进行更新");
        } else {
            tv_have_new_version.setText(R.string.is_latest_version);
        }

    }

    private void initViews() {
        tv_middle_title.setText("关于");
        mTvArrowTitle.setOnClickListener(this);
        mRltyServicePhone.setOnClickListener(this);
        mRltyServicePhoneShouHou.setOnClickListener(this);
        rltyCheckVersion.setOnClickListener(this);
        rltyWebOfficial.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick( View v) {
        // Dispatches on view id; ids with no case fall to default and are only tracked.
        switch (v.getId()) {
            case R.id.tv_arrow_title:
                onBackPressed();
                break;

            case R.id.rlty_check_version:
                MobclickAgent.onEvent(AppAboutActivity.this, "update");
                HiidoUtil.onEvent(AppAboutActivity.this, "update");
                checkUpgrade();
                break;
            case R.id.rlty_web_official:
                MobclickAgent.onEvent(AppAboutActivity.this, "Official_website");
                HiidoUtil.onEvent(AppAboutActivity.this, "Official_website");
                // The URL goes to whatever app handles ACTION_VIEW; if no such app exists,
                // startActivity throws ActivityNotFoundException.
                Uri uri = Uri.parse("http://www.official-site.example");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.rlty_service_phone:
                MobclickAgent.onEvent(AppAboutActivity.this, "Service_tel");
                HiidoUtil.onEvent(AppAboutActivity.this, "Service_tel");
                // callServicePhone runs only from the confirm button; the cancel action is null.
                DialogUtil.showAlertDialog(
                        this,
                        "提示",
                        "确定拨打客服电话吗？",
                        "确定",
                        "取消",
                        new Runnable() {
                            @Override
                            public void run() {
                                callServicePhone();
                            }
                        },
                        null
                );
                break;
            case R.id.rlty_service_phone_shouhou:
                MobclickAgent.onEvent(AppAboutActivity.this, "Service_tel_shouhou");
                HiidoUtil.onEvent(AppAboutActivity.this, "Service_tel_shouhou");

                DialogUtil.showAlertDialog(
                        this,
                        "提示",
                        "确定拨打客服电话吗？",
                        "确定",
                        "取消",
                        new Runnable() {
                            @Override
                            public void run() {
                                // This row dials a fixed number through callPhone instead of using
                                // callServicePhone, again only after confirmation.
                                callPhone("55501234");
                            }
                        },
                        null
                );
                break;
            default:

                break;
        }
        // Runs after the switch for every id, including the back arrow.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void checkUpgrade(){
        // Starts Bugly's upgrade check; this screen does not refresh tv_have_new_version or the
        // update icon afterwards.
        Beta.checkAppUpgrade();
    }


}
