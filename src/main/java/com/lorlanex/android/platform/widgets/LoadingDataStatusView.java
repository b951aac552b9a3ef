/*
 * Overlay built in code from a spinner and a text notice stacked in the centre. Each show method
 * makes the overlay visible and shows exactly one of the two, and hide removes the whole overlay.
 * All notices go through showNotice, which can put an image above the text.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a screen's content while its data loads: a spinner, an empty notice (with an optional
 * picture) or an error notice, which the screen usually makes clickable to retry.
 */
public class LoadingDataStatusView extends FrameLayout {
    private ProgressBar progressBar;
    private TextView noticeView;

    public LoadingDataStatusView(Context context) {
        this(context, null);
    }

    public LoadingDataStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingDataStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs inside the constructor, so an override runs before the subclass's own field
        // initialisers.
        init();
    }

    /** Builds the spinner and the notice; called once from the constructor. */
    protected void init() {
        Context context = getContext();
        progressBar = new ProgressBar(context);
        // Both views sit in the same centred spot; the show methods keep only one of them visible.
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        noticeView = new TextView(context);
        noticeView.setGravity(Gravity.CENTER);
        addView(noticeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLoadingBackgroundColor(int color) {
        setBackgroundColor(color);
    }

    public void showLoadingProgress() {
        setVisibility(VISIBLE);
        progressBar.setVisibility(VISIBLE);
        noticeView.setVisibility(GONE);
    }

    /**
     * This method and the next only call showLoadingProgress.
     */
    public void showLoadingProgressBar() {
        showLoadingProgress();
    }

    public void showLoadingProgressBarView() {
        showLoadingProgress();
    }

    public void showEmptyView(String notice) {
        // An image id of 0 means no picture.
        showEmptyView(0, notice);
    }

    public void showEmptyView(int imageResId, String notice) {
        showNotice(imageResId, notice);
    }

    public void showErrorView() {
        showNotice(0, "加载失败，点击重试");
    }

    public void showEmptyView() {
        showNotice(0, "暂无数据");
    }

    /** The failure's message, or the plain error notice when it has none. */
    public void showErrorViewByThrowable(Throwable throwable) {
        // A null failure or a null message falls back to the plain error text; otherwise the
        // message gets "，点击重试" appended.
        if (throwable == null || throwable.getMessage() == null) showErrorView();
        else showNotice(0, throwable.getMessage() + "，点击重试");
    }

    public void showNetErrorView() {
        showNotice(0, "网络异常，点击重试");
    }

    public void hide() {
        // The children keep their visibility; the next show call sets it again.
        setVisibility(GONE);
    }

    private void showNotice(int imageResId, String notice) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        noticeView.setVisibility(View.VISIBLE);
        noticeView.setText(notice);
        // Puts the image in the top slot at the drawable's intrinsic size; 0 clears any earlier
        // image.
        noticeView.setCompoundDrawablesWithIntrinsicBounds(0, imageResId, 0, 0);
    }
}
