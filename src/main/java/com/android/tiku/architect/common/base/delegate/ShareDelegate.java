/*
 * Shows a share menu popup when a bound button is clicked. bindShareButton makes the button
 * visible, gives it the share icon, and stores the anchor and selection listener; a click then
 * builds the ShareMenuWindow on first use and shows it at that anchor. bindShareButton must run
 * before any click, because showing the menu reads the stored anchor and listener.
 */
package com.android.tiku.architect.common.base.delegate;

import android.content.Context;
import android.view.View;

import com.lorlanex.android.tiku.activity.brushquestion.ShareMenuWindow;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * @Description: 分享功能代理类
 */
public class ShareDelegate {

    private Context context;
    private ShareMenuWindow shareMenuWindow;
    private View shareAnchor;
    private ShareMenuWindow.OnShareMenuSelectListener selectListener;

    public ShareDelegate(Context context) {
        this.context = context;
    }

    private View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            showShareMenu();
        }
    };

    public void bindShareButton(View shareBtn, View anchor, ShareMenuWindow.OnShareMenuSelectListener listener) {
        shareBtn.setVisibility(View.VISIBLE);
        shareBtn.setBackgroundResource(R.mipmap.icon_share_white);
        shareBtn.setOnClickListener(shareClickListener);
        shareAnchor = anchor;
        selectListener = listener;
    }

    private void showShareMenu() {
        // The window is created once and reused, so it keeps the listener that was bound at the
        // first click; later calls to bindShareButton only change which anchor it is shown at.
        if (shareMenuWindow == null) {
            shareMenuWindow = new ShareMenuWindow(context, selectListener);
        }
        shareMenuWindow.showAt(shareAnchor);
    }

}
