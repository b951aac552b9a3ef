/*
 * A FrameLayout holding one centered ImageView; the show methods set or clear its icon and then
 * make the holder visible.
 */
package com.zaltenex.liveclass.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * What an app panel shows while it has no content of its own: an icon telling what kind of content
 * (audio, video, shared desktop or web page) the panel is playing, or nothing by default.
 */
public class AppHolder extends FrameLayout {
    private final ImageView iconView;

    /**
     * This is the only constructor, the one layout inflation uses, so code cannot create the
     * holder from a context alone.
     */
    public AppHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        // Makes the holder visible without touching the icon.
        setVisibility(VISIBLE);
    }

    public void showDefault() {
        iconView.setImageDrawable(null);
        iconView.setVisibility(GONE);
        show();
    }

    public void showIcon(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(VISIBLE);
        show();
    }
}
