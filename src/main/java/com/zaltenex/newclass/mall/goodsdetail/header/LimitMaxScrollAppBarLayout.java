/*
 * An AppBarLayout whose default behavior is LimitMaxScrollAppBarBehavior, so a CoordinatorLayout
 * parent uses the clamping behavior without naming it in XML.
 */
package com.zaltenex.newclass.mall.goodsdetail.header;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * @desc : 约束 AppBarLayout 最大滚动位置
 */
public class LimitMaxScrollAppBarLayout extends AppBarLayout {

    public LimitMaxScrollAppBarLayout(@NonNull Context context) {
        super(context);
    }

    public LimitMaxScrollAppBarLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitMaxScrollAppBarLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior<AppBarLayout> getBehavior() {
        // CoordinatorLayout asks for this only when the view's layout params carry no behavior. A
        // new instance is returned on every call.
        return new LimitMaxScrollAppBarBehavior();
    }
}
