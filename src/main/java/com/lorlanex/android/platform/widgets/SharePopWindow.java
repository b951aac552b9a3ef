/*
 * A full-screen popup with a header area, two share buttons and a cancel button. Each of these
 * dismisses the popup and then calls the matching CommonSharePopListener method. initView builds
 * the views once from the constructor and sends every click to onClick in this class, which picks
 * the action by view id. The two share methods use no popup state and only pass their arguments on
 * to the share helper classes.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.WxShareUtil;
import com.lorlanex.android.platform.utils.WxShareUtilV2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SharePopWindow extends HqPopupWindow implements View.OnClickListener {
    private View wechatView;

    private View friendsView;

    private CommonSharePopListener listener;
    private ViewGroup headerContentLayout;

    private Context context;

    public SharePopWindow(Context context) {
        super(context);
        // Must be set before initView, which inflates the layout with this context.
        this.context = context;
        initView();
    }

    public void setListener(CommonSharePopListener listener) {
        this.listener = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Compared against the ids of the four views that have this class as their click listener;
        // any other id only records the click.
        int viewId = v.getId();

        if (viewId == R.id.common_share_pop_wechat_view) {
            // Each branch dismisses first, so the listener runs after the popup is gone; a null
            // listener is skipped.
            dismiss();
            if (listener != null) {
                listener.onWechatShareClick();
            }
        } else if (viewId == R.id.common_share_pop_friends_view) {
            dismiss();
            if (listener != null) {
                listener.onFriendShareClick();
            }
        } else if (viewId == R.id.common_share_pop_cancel_view) {
            dismiss();
            if (listener != null) {
                listener.onCancelClick();
            }
        } else if (viewId == R.id.share_header_content_layout) {
            dismiss();
            if (listener != null) {
                listener.onContentHeaderViewClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected void initView() {
        // Inflated without a parent; it becomes the popup's content through setContentView below.
        View root = LayoutInflater.from(context).inflate(R.layout.platform_window_share_pop, null);
        headerContentLayout = (ViewGroup) root.findViewById(R.id.share_header_content_layout);
        wechatView = root.findViewById(R.id.common_share_pop_wechat_view);
        friendsView = root.findViewById(R.id.common_share_pop_friends_view);
        View cancelView = root.findViewById(R.id.common_share_pop_cancel_view);
        wechatView.setOnClickListener(this);
        friendsView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        headerContentLayout.setOnClickListener(this);
        // Both sizes match the parent, so the popup covers the whole screen area it is shown in.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(root);

        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back dismisses the popup and returns true to consume the key; other keys return
                // false and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public ViewGroup getContentView() {
        // Returns the header layout rather than the root given to setContentView, so callers get
        // the header ViewGroup.
        return headerContentLayout;
    }

    public void shareToWechat(Activity activity, String title, String description, String thumbUrl, String thumbPath, Bitmap firstFramePic) {
        // Forwards every argument, plus a fixed true flag, to WxShareUtil.shareMiniProgram.
        WxShareUtil.shareMiniProgram(activity, title, description, thumbUrl, thumbPath, firstFramePic, true);
    }

    public void shareToMedia(Activity activity, SHARE_MEDIA media, String shareUrl, String title) {
        // Passes title before shareUrl, the reverse of this method's own parameter order.
        WxShareUtilV2.shareWebLink(activity, media, title, shareUrl);
    }

    public interface CommonSharePopListener {

        public void onWechatShareClick();

        public void onCancelClick();

        public void onFriendShareClick();

        public void onContentHeaderViewClick();
    }
}
