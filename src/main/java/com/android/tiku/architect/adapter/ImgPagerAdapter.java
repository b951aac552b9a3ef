/*
 * Supplies one ImageView per banner to a ViewPager. Images load through Glide from the banner's
 * path, and a tap reports eventId to Umeng analytics when it is set, then lets the banner handle
 * the jump. With single set, the pager shows only the first banner; otherwise every banner is a
 * page.
 */
package com.android.tiku.architect.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.tiku.architect.model.Banner;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Banner pages: one image a banner; a tap records the event id (when set) and follows the banner.
 * single: the list is one page as is (no loop copies at the ends).
 */
public class ImgPagerAdapter extends PagerAdapter {
    private final List<Banner> banners;
    private final boolean single;
    private final Context context;
    /**
     * When null, taps are not reported.
     */
    private String eventId;
    private boolean showDefault = true;

    public ImgPagerAdapter(List<Banner> banners, boolean single, Context context) {
        this.banners = banners;
        this.single = single;
        this.context = context;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /** Whether a banner without an image shows a grey page. */
    public void setShowDefault(boolean showDefault) {
        this.showDefault = showDefault;
    }

    @Override
    public int getCount() {
        if (banners == null) return 0;
        // single caps the count at one; for example, 5 banners give 1 page and an empty list gives
        // 0.
        return single ? Math.min(1, banners.size()) : banners.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final Banner banner = banners.get(position);
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        // A banner with no path gets a grey page when showDefault is true, and a blank view
        // otherwise.
        if (!TextUtils.isEmpty(banner.path)) {
            Glide.with(context).load(banner.path).into(iv);
        } else if (showDefault) {
            iv.setBackgroundColor(Color.LTGRAY);
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventId != null) {
                    MobclickAgent.onEvent(context, eventId);
                }
                // The jump needs an Activity; with any other context, a tap only records the
                // event.
                if (context instanceof Activity) {
                    banner.jumpByBanner((Activity) context);
                }
            }
        });
        // The view is both added to the container and returned as the page key, which
        // isViewFromObject compares by identity.
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
