/*
 * Subclasses call confirm when the user accepts; it forwards to the one callback set, and does
 * nothing if none is set.
 */
package com.zaltenex.liveclass.common.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 弹窗内容视图的基类: 用户确认时回调
 */
public class CommonPopupView extends FrameLayout {
    public interface Callback {
        void onConfirm();
    }

    private Callback callback;

    public CommonPopupView(Context context) {
        super(context);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    protected void confirm() {
        if (callback != null) {
            callback.onConfirm();
        }
    }
}
