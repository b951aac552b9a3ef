/*
 * Stacks two children in one frame: a centred picture for the content's kind and, on top of it, a
 * centred column holding a spinner and a white message. showLoading and hideLoading swap which of
 * the two is visible, so exactly one is shown at a time. setProgressBarSize resizes the spinner
 * and shows the message only for the large size.
 */
package com.zaltenex.edu.app;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * What an app panel shows behind its content: a picture of the content's kind and, while the content
 * loads, a spinner with a message (a large spinner in the main place, a small one elsewhere).
 */
public class AppHolder extends FrameLayout {
    private final ImageView imageView;
    private final LinearLayout loadingLayout;
    private final ProgressBar progressBar;
    private final TextView loadingText;

    public AppHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingLayout = new LinearLayout(context);
        loadingLayout.setOrientation(LinearLayout.VERTICAL);
        loadingLayout.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        loadingLayout.addView(progressBar);
        loadingText = new TextView(context);
        loadingText.setTextColor(Color.WHITE);
        loadingLayout.addView(loadingText);
        addView(loadingLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts with the picture visible and the spinner hidden, so nothing spins until
        // showLoading is called.
        hideLoading();
    }

    public void setImage(int resId) {
        imageView.setImageResource(resId);
    }

    public void showLoading() {
        loadingLayout.setVisibility(VISIBLE);
        imageView.setVisibility(GONE);
    }

    public void hideLoading() {
        loadingLayout.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
    }

    public void setLoadingMsg(String msg) {
        loadingText.setText(msg);
    }

    public void setProgressBarSize(boolean large) {
        // Converts dp to pixels: at density 2.0 a large spinner is 96 px square and a small one 48
        // px; the cast drops any fraction.
        int size = (int) (getResources().getDisplayMetrics().density * (large ? 48 : 24));
        progressBar.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        loadingText.setVisibility(large ? VISIBLE : GONE);
    }
}
