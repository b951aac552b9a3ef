/*
 * Error page for results with no data; it reuses CryErrorPage and only supplies its own layout
 * resource through provideLayout. Each constructor passes its arguments straight to the matching
 * CryErrorPage constructor, so the parent's setup applies unchanged and only the returned layout
 * differs.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.android.tiku.chrp.R;

/**
 * 结果页没数据反馈控件
 */
public class WanrenErrorPage extends CryErrorPage {
    final int NOT_FOUND = 1;
    final int NOT_PUBLIC = 2;
    final int NO_CONTENT = 3;

    @Override
    protected int provideLayout() {
        return R.layout.view_wanren_error_layout;
    }

    public WanrenErrorPage(Context context) {
        super(context);
    }

    public WanrenErrorPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WanrenErrorPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WanrenErrorPage(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setType(int type) {
        switch (type) {
            default:
                return;
        }
    }
}
