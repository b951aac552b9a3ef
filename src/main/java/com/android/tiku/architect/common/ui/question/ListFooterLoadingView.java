/*
 * Builds its three children in code and keeps one of them visible, or none. Every public state
 * method calls the private show method with at most one flag set. The view starts hidden. The tip
 * text, icon and retry listener can be set at any time and take effect when their state is shown.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * List footer with three states: loading (a spinner), no more items (a tip with an optional icon
 * above it) and failed (a retry text that runs the retry listener); hide() shows none.
 */
public class ListFooterLoadingView extends LinearLayout {

    private final ProgressBar mProgress;
    private final TextView mNoMore;
    private final TextView mRetry;

    public ListFooterLoadingView(Context context) {
        this(context, null);
    }

    public ListFooterLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        mProgress = new ProgressBar(context);
        mNoMore = new TextView(context);
        mNoMore.setGravity(Gravity.CENTER);
        mRetry = new TextView(context);
        mRetry.setText("加载失败，点击重试");
        addView(mProgress);
        addView(mNoMore);
        addView(mRetry);
        // Starts with all three children gone, so the footer takes no height until a state is
        // shown.
        hide();
    }

    public void setNoMoreTips(String tips) {
        mNoMore.setText(tips);
    }

    public void setNoMoreTipsIcon(int resId) {
        // The icon is drawn above the tip text; a resId of 0 removes it.
        mNoMore.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }

    public void setRetryClickListener(OnClickListener listener) {
        mRetry.setOnClickListener(listener);
    }

    public void showLoading() {
        show(true, false, false);
    }

    public void showNoMoreText() {
        show(false, true, false);
    }

    public void showRetryView() {
        show(false, false, true);
    }

    public void hide() {
        show(false, false, false);
    }

    private void show(boolean loading, boolean noMore, boolean retry) {
        // GONE rather than INVISIBLE, so hidden children take no space.
        mProgress.setVisibility(loading ? VISIBLE : GONE);
        mNoMore.setVisibility(noMore ? VISIBLE : GONE);
        mRetry.setVisibility(retry ? VISIBLE : GONE);
    }
}
