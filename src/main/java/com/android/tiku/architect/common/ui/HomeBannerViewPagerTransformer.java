/*
 * Scales and shifts each banner page by how far its center sits from the pager's center, so pages
 * beside the current one shrink and are pulled toward the middle. The pager is read from the first
 * page's parent and cached for later calls.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

public class HomeBannerViewPagerTransformer implements ViewPager.PageTransformer {
    private int maxTranslateOffsetX;
    private ViewPager viewPager;

    public HomeBannerViewPagerTransformer(Context context) {
        // The 180 dp limit is converted to pixels once, with +0.5 rounding in dp2px.
        maxTranslateOffsetX = dp2px(context,180);
    }


    @Override
    public void transformPage(View view, float position) {
        if (viewPager == null) {
            viewPager = (ViewPager) view.getParent();
        }
        // rawX is the page center's pixel offset from the pager center, damped by 0.15. For
        // example, a 1000px page one full width to the right gives rawX 150, scale 0.85, and a
        // shift of maxTranslateOffsetX times -0.15.
        float rawX = (view.getLeft() - viewPager.getScrollX() + view.getMeasuredWidth() / 2 - viewPager.getMeasuredWidth() / 2) * 0.15f;
        float scale = 1 - Math.abs(rawX / viewPager.getMeasuredWidth());
        if (scale > 0) {
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX(-maxTranslateOffsetX * (rawX / viewPager.getMeasuredWidth()));
        }

    }

    private int dp2px(Context context, float dip) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }
}
