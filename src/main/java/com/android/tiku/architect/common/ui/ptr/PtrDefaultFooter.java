/*
 * Footer view for pull-up loading that shows a loading, failed or no-more-data look, driven by the
 * PtuUIHandler callbacks. It inflates its layout into itself and starts transparent and hidden, so
 * code that hosts it has to make it visible. After a failure the whole footer becomes clickable. A
 * tap asks the PtrFrameLayout given through setPtrFrameLayout to load again and switches back to
 * the loading look.
 */
package com.android.tiku.architect.common.ui.ptr;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 上拉加载footer
 *
 */
public class PtrDefaultFooter extends RelativeLayout implements View.OnClickListener, PtuUIHandler {

    private ImageView mIvLoadFailure;
    private ProgressBar mPbarLoading;
    private TextView mTvText;
    /**
     * Used only by onClick, so it has to be set before a failed load can be tapped, or the tap
     * dereferences null.
     */
    private PtrFrameLayout mPtrFrameLayout;

    public PtrDefaultFooter(Context context) {
        super(context);
        initView();
    }

    public PtrDefaultFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PtrDefaultFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    //初始化布局-视图-操作
    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.ptr_default_footer, this);
        mIvLoadFailure = (ImageView) findViewById(R.id.upload_default);
        mPbarLoading = (ProgressBar) findViewById(R.id.progress);
        mTvText = (TextView) findViewById(R.id.tv_refresh);

        setBackgroundColor(Color.TRANSPARENT);//背景颜色-透明
        // GONE takes no layout space, so an unused footer does not push content up.
        setVisibility(GONE);
    }

    /**
     * 设置点击重新加载时使用的PtrFrameLayout
     */
    public void setPtrFrameLayout(PtrFrameLayout ptrFrameLayout) {
        mPtrFrameLayout = ptrFrameLayout;
    }

    /**
     * 上拉加载没有更多数据
     */
    @Override
    public void onNoMoreData() {
        LogUtils.d(this, "PTU_ NO MORE DATA");
        // The failure image is reused for the end-of-data state. Unlike onUploadFailured, this
        // method does not register the click listener itself.
        mIvLoadFailure.setVisibility(View.VISIBLE);
        mPbarLoading.setVisibility(View.GONE);
        mTvText.setText("没有啦！");
    }

    @Override
    public void onUploadFailured() {
        LogUtils.d(this, "PTU_ UPLOAD FAILED");
        System.out.println("i'm in onUploadFailured");
        mIvLoadFailure.setVisibility(View.VISIBLE);
        mPbarLoading.setVisibility(View.GONE);
        mTvText.setText("加载失败！");

        // Only the failure state registers tap-to-retry; onUploading removes the listener again so
        // taps during a load do nothing.
        setOnClickListener(this);
    }

    @Override
    public void onUploading() {
        LogUtils.d(this, "PTU_ UPLOADING");
        setOnClickListener(null);
        resetUI();
    }

    @Override
    public void onUploadFinish() {
        LogUtils.d(this, "PTU_ UPLOADFINISH");
        resetUI();
    }

    /**
     * Shared loading look used by onUploading, onUploadFinish and onClick, so a finished load
     * looks the same as a running one unless the footer is hidden elsewhere.
     */
    private void resetUI() {
        mIvLoadFailure.setVisibility(View.GONE);
        mPbarLoading.setVisibility(View.VISIBLE);
        mTvText.setText("加载中...");
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        System.out.println("i'm in onClick method of PtrDefaultFooter");
        // The reload is requested before the view switches to loading. The listener stays attached
        // until onUploading clears it.
        mPtrFrameLayout.performUpLoading();
        resetUI();
    }
}
