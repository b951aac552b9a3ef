/*
 * Barcode-scanning screen built on the ZXing embedded CaptureManager and CompoundBarcodeView.
 * onCreate wires the title bar, the torch listener and the capture manager, starts decoding, then
 * draws the viewfinder frame and moves the status text. The lifecycle callbacks and the saved
 * state are forwarded to the capture manager. The flashlight button decides whether to switch the
 * torch on or off from its label, and the label is only changed by the torch callbacks.
 */
package com.android.tiku.architect.activity;

import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.ui.FrameViewfinderView;
import com.android.tiku.architect.utils.DpUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

/**
 * 扫描界面
 */

public class CaptureActivity extends BaseActivity implements View.OnClickListener, CompoundBarcodeView.TorchListener {
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView tv_middle_title;
    @BindView(R.id.btn_title_right)
    ImageView mRecent;

    /**
     * Created in onCreate from the intent and saved state; the lifecycle methods below forward to
     * it, so it must exist before the first onResume.
     */
    private CaptureManager captureManager;
    private CompoundBarcodeView barcodeScanner;
    private Button flashlightButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ButterKnife.bind(this);
        initTitleBar();

        barcodeScanner = (CompoundBarcodeView) findViewById(R.id.zxing_barcode_scanner);
        // 绑定闪光灯监听器
        barcodeScanner.setTorchListener(this);
        flashlightButton = (Button) findViewById(R.id.switch_flashlight);
        // 无闪光灯，移除闪光灯按钮
        if (!hasFlashlight()) {
            flashlightButton.setVisibility(View.GONE);
        }

        captureManager = new CaptureManager(this, barcodeScanner);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts a decode with the settings taken from the intent.
        captureManager.decode();

        setViewfinderFrame();
        adjustStatusMargin();
    }

    private void initTitleBar() {
        ((View) mTvArrowTitle.getParent()).setBackgroundResource(R.color.common_transparent_color);
        tv_middle_title.setText("扫码看解析");
        mTvArrowTitle.setOnClickListener(this);
        mRecent.setOnClickListener(this);
    }

    private void setViewfinderFrame() {
        FrameViewfinderView frameVF = (FrameViewfinderView) barcodeScanner.getViewFinder();
        frameVF.setFrameEdge(BitmapFactory.decodeResource(getResources(), R.drawable.qr_scan_stroke));//画边框
    }

    /**
     * The top margin is half of 250 dp in pixels plus 60 px. At a density of 2, dp2px gives 500,
     * so the margin is 250 + 60 = 310 px. The view is then laid out and redrawn to apply it.
     */
    private void adjustStatusMargin() {
        TextView statusView = barcodeScanner.getStatusView();
        FrameLayout.LayoutParams rlStatus = (FrameLayout.LayoutParams) statusView.getLayoutParams();
        if (null == rlStatus) {
            rlStatus = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int extraMargin = 60;
        int dp250 = 250;
        rlStatus.topMargin = (DpUtils.dp2px(getResources(), dp250) / 2) + extraMargin;
        statusView.requestLayout();
        statusView.invalidate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets first chance at the key; the activity only handles it when the
        // scanner returns false.
        return barcodeScanner.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    private boolean hasFlashlight() {
        return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    /**
     * Compares the button label with the "turn on" string: a match switches the torch on, anything
     * else switches it off. onTorchOn and onTorchOff then flip the label, so the next press does
     * the opposite.
     */
    public void switchFlashlight(View view) {
        if (getString(R.string.turn_on_flashlight).equals(flashlightButton.getText())) {
            barcodeScanner.setTorchOn();
        } else {
            barcodeScanner.setTorchOff();
        }
    }

    @Override
    public void onTorchOn() {//闪光灯打开回调
        flashlightButton.setText(R.string.turn_off_flashlight);
    }

    @Override
    public void onTorchOff() {//闪光灯关闭回调
        flashlightButton.setText(R.string.turn_on_flashlight);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this,v);
        int id = v.getId();
        if (id == R.id.btn_title_right) {
            LogUtils.d("capture, right click--recent");
        } else if (id == R.id.tv_arrow_title) {
            finish();
        }
    }
}
