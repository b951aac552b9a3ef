/*
 * Extends Dialog with window helpers that each read getWindow and do nothing when it is null, plus
 * a back-key switch kept apart from the platform's cancelable flag.
 */
package com.zaltenex.ghost.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog whose window is placed by gravity and offset, and whose back key and outside touch
 * can each be kept from closing it.
 */
public class DialogExt extends Dialog {

    /**
     * True by default; when false, the back key is ignored even if the dialog is cancelable.
     */
    private boolean backCancelable = true;

    public DialogExt(Context context) {
        super(context);
    }

    public DialogExt(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setBackCancelable(boolean cancelable) {
        backCancelable = cancelable;
    }

    public void setOutsideCancelable(boolean cancelable) {
        // On the platform, passing true also makes the dialog cancelable.
        setCanceledOnTouchOutside(cancelable);
    }

    @Override
    public void onBackPressed() {
        if (backCancelable) {
            // Skipping super drops the key entirely, so no cancel or dismiss follows from it.
            super.onBackPressed();
        }
    }

    /** The window as wide as the screen. */
    public void applyFullWidth() {
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** No dimming behind the window. */
    public void clearDim() {
        Window window = getWindow();
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void setGravity(int gravity) {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
    }

    /** Moves the window down from where its gravity puts it, in pixels. */
    public void setOffsetY(int offsetY) {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Editing the attributes alone changes nothing; setAttributes applies them to the
            // window.
            params.y = offsetY;
            window.setAttributes(params);
        }
    }
}
