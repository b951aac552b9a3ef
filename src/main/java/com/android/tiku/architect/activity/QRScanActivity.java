package com.android.tiku.architect.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseActivity;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.helper.QrScanHelper;
import com.google.zxing.integration.android.IntentIntegrator;
import com.umeng.analytics.MobclickAgent;

import java.net.URISyntaxException;

public class QRScanActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Configured for QR codes only, with camera id 0, no beep, a custom CaptureActivity and an
        // unlocked orientation, then launched right away.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setPrompt("请对准题目下方的二维码扫描");
        integrator.setCameraId(0);
        integrator.setBeepEnabled(false);
        integrator.setCaptureActivity(CaptureActivity.class);
        integrator.setOrientationLocked(false);
        integrator.addExtra("SCAN_MODE", "QR_CODE_MODE");
        integrator.initiateScan();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Result codes other than OK and CANCELED neither log nor finish.
        if (resultCode == RESULT_OK) {
            String contents = intent.getStringExtra("SCAN_RESULT");
            String format = intent.getStringExtra("SCAN_RESULT_FORMAT");
            Log.v("qr-code", contents + "####" + format);
            openBrowser(contents);
            finish();
        } else if (resultCode == RESULT_CANCELED) {
            Log.v("qr-code", "cancel scan");
            finish();
        }
    }

    private void openBrowser(String url) {
        LogUtils.i("openBrowser url=" + url);

        try {
            if (url.startsWith("intent://")) {
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                String qid = QrScanHelper.parseDeepIntentGetId(this, intent, "qid");
                String kid = QrScanHelper.parseDeepIntentGetId(this, intent, "kid");
                // qid wins when both are present. If neither is present, nothing is launched and
                // the activity still finishes afterwards.
                if (!TextUtils.isEmpty(qid)) {
                    MobclickAgent.onEvent(getApplicationContext(), "Tiku_saomakanjiexi_pv");
                    QrScanHelper.launchQrSolutionActivity(this, qid, true);
                } else if (!TextUtils.isEmpty(kid)) {
                    MobclickAgent.onEvent(getApplicationContext(), "Tiku_saomakanjiexi_pv");
                    QrScanHelper.launchQrSolutionKnowledgeActivity(this, kid, true);
                }
            } else if (!QrScanHelper.parseUrl(this, url, true)) {
                MobclickAgent.onEvent(getApplicationContext(), "Tiku_saomakanjiexi_pv");
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }
}
