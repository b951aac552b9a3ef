/*
 * Shows an app-update prompt in a popup with a title, a description, a package size and three
 * buttons (yes, no, close), whose clicks go to a PraiseListener. The caller builds the content
 * with inflateView, passes it to the constructor, and then fills the text through the setters. The
 * constructor binds the views and registers this window as their click listener. Clicks are then
 * dispatched by view id.
 */
package com.android.tiku.architect.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.utils.DpUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UpdateTipPopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    /**
     * Stays null until setPraiseListener is called, and while it is null, button clicks do
     * nothing.
     */
    private UpdateTipPopupWindow.PraiseListener praiseListener;

    @BindView(R.id.btn_update_tip_no)
    View mBtnNo;
    @BindView(R.id.btn_update_tip_yes)
    View mBtnYes;
    @BindView(R.id.iv_update_tip_close)
    View mIvClose;
    @BindView(R.id.tv_update_tip_title)
    TextView mTvTitle;
    @BindView(R.id.tv_update_tip_desc)
    TextView mTvDesc;
    @BindView(R.id.sv_update_tip_desc)
    ScrollView mScrollView;
    @BindView(R.id.tv_update_tip_apk_size)
    TextView mTvDApkSize;

    public UpdateTipPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        initViews(contentView);
    }

    private void initViews(View contentView) {
        // Kept for setDesc, which needs the resources to convert dp to pixels.
        context = contentView.getContext();
        // Binding must come before the listener calls, because the view fields stay null until
        // bound.
        ButterKnife.bind(UpdateTipPopupWindow.this, contentView);
        mBtnYes.setOnClickListener(UpdateTipPopupWindow.this);
        mBtnNo.setOnClickListener(UpdateTipPopupWindow.this);
        mIvClose.setOnClickListener(UpdateTipPopupWindow.this);
    }

    /**
     * Inflates with no parent, so the returned view is detached and ready to serve as the popup's
     * content.
     */
    public static View inflateView(Context context, int resource) {
        return LayoutInflater.from(context).inflate(resource, null);
    }

    public void setPraiseListener(UpdateTipPopupWindow.PraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setDesc(String desc) {
        mTvDesc.setText(desc);
        // The threshold counts chars: a 50-char text leaves the layout unchanged, while a 51-char
        // text fixes the scroll area at 100 dp so that long text scrolls. A shorter text set later
        // does not shrink the area back.
        if (desc != null && desc.length() > 50) {
            int height = DpUtils.dp2px(context.getResources(), 100f);
            ViewGroup.LayoutParams lp = mScrollView.getLayoutParams();
            ((RelativeLayout.LayoutParams) lp).height = height;
            // The new height only takes effect after a layout pass, so one is requested here.
            mScrollView.requestLayout();
        }
    }

    public void setApkSize(String apkSize){
        mTvDApkSize.setText(apkSize);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO agent before it is dispatched.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.btn_update_tip_yes: {
                if (praiseListener != null) praiseListener.onYes(v);
                break;
            }
            case R.id.btn_update_tip_no: {
                if (praiseListener != null) praiseListener.onNo(v);
                break;
            }
            case R.id.iv_update_tip_close: {
                if (praiseListener != null) praiseListener.onClose(v);
                break;
            }
            default: {
            }
        }
    }

    /**
     * Has one callback per button; each receives the view that was clicked.
     */
    public interface PraiseListener {
        public void onYes(View v);

        public void onNo(View v);

        public void onClose(View v);
    }

}
