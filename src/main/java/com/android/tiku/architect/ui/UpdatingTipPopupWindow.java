/*
 * Shows download progress in a popup as a version label, a progress bar and a percent text. The
 * constructor binds the views and resets the bar. The caller then sets the version and pushes
 * progress values as they arrive.
 */
package com.android.tiku.architect.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.chrp.R;

public class UpdatingTipPopupWindow extends PopupWindow {

    private Context context;

    @BindView(R.id.tv_update_progress)
    TextView mTvProgress;
    @BindView(R.id.tv_update_version)
    TextView mTvVersion;
    @BindView(R.id.pb_update_progress)
    ProgressBar mPbProgress;

    public UpdatingTipPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        initViews(contentView);
    }

    private void initViews(View contentView) {
        context = contentView.getContext();
        ButterKnife.bind(UpdatingTipPopupWindow.this, contentView);
        // Using a max of 100 lets updateProgress take a percent directly.
        mPbProgress.setMax(100);
        mPbProgress.setProgress(0);
    }

    public static View inflateView(Context context, int resource) {
        return LayoutInflater.from(context).inflate(resource, null);
    }

    public void setVersion(String version) {
        // Prefixes the version with a fixed label: for example, "2.3" is shown after that label.
        mTvVersion.setText(String.format("版本号：%s", version));
    }

    public void updateProgress(int progress) {
        mPbProgress.setProgress(progress);
        // For example, 42 shows "42%". The text echoes the value exactly as given, while the bar
        // keeps to its 0–100 range.
        mTvProgress.setText(String.format("%d%s", progress, "%"));
    }


}
