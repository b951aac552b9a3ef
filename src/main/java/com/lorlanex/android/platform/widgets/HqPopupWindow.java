/*
 * Base for popups: subclasses build a view and pass it to configWindow, and may override the width
 * and the animation style. Dimming goes through setBackgroundAlpha on the hosting activity's
 * window. The dismiss listener set in configWindow resets alpha to 1.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A focusable popup that dims the screen behind it while shown (subclasses call
 * setBackgroundAlpha) and restores it when dismissed.
 */
public class HqPopupWindow extends PopupWindow {
    protected Context mContext;

    public HqPopupWindow(Context context) {
        super(context);
        mContext = context;
    }

    protected void configWindow(View contentView) {
        setContentView(contentView);
        setWidth(getWindowWidth());
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background, together with the outside-touchable flag, lets a tap outside
        // close the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        int style = onSetupAnimationStyle();
        if (style > 0) {
            setAnimationStyle(style);
        }
        // A later setOnDismissListener call replaces this one, and then the screen stays dimmed
        // after close.
        setOnDismissListener(() -> setBackgroundAlpha(1f));
    }

    protected int getWindowWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /** The window's animation style; 0 keeps the platform's. */
    protected int onSetupAnimationStyle() {
        return 0;
    }

    /** Dims (alpha below 1) or restores the activity behind the popup. */
    protected void setBackgroundAlpha(float alpha) {
        Context context = mContext;
        // Unwraps context wrappers until it finds an Activity; without one the call does nothing.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            WindowManager.LayoutParams params = ((Activity) context).getWindow().getAttributes();
            // At 0.5 the whole activity window draws at half opacity; 1 makes it fully opaque.
            params.alpha = alpha;
            ((Activity) context).getWindow().setAttributes(params);
        }
    }
}
