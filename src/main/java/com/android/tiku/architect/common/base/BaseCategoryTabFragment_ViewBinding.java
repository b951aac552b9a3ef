/*
 * Binds BaseCategoryTabFragment's view fields from a root view and clears them again on unbind.
 * The constructor looks up each field by id; unbind nulls the fields and works only once.
 */
package com.android.tiku.architect.common.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.tiku.chrp.R;
import com.android.tiku.common.widgets.tablayout.TabLayout;

public class BaseCategoryTabFragment_ViewBinding implements Unbinder {
    private BaseCategoryTabFragment target;

    @UiThread
    public BaseCategoryTabFragment_ViewBinding(BaseCategoryTabFragment target, View source) {
        this.target = target;

        // Required lookups throw IllegalStateException naming the field when the id is absent or
        // the view has another type.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mIconAddCategory = Utils.findRequiredViewAsType(source, R.id.icon_add_category, "field 'mIconAddCategory'", RelativeLayout.class);
        // root_view is optional, so a layout without it leaves rootView null instead of failing.
        target.rootView = source.findViewById(R.id.root_view);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseCategoryTabFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;
        target.mIconAddCategory = null;
        target.rootView = null;
    }
}
