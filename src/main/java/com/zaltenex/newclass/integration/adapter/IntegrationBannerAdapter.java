/*
 * Pages a list of banner beans into a ViewPager. instantiateItem builds a fresh ImageView for each
 * page and destroyItem removes it. Each image is loaded by Glide from the bean's picture, fills
 * the width at the fixed height, and is inset by the margin on both sides. Taps go to an optional
 * listener along with the bean and its position.
 */
package com.zaltenex.newclass.integration.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.velrono.data.server.study.entity.NewBannerBean;

import java.util.List;

/** The points screen's banners, one picture a page; a tap goes to the listener. */
public class IntegrationBannerAdapter extends PagerAdapter {
    public interface OnBannerClickListener {
        void onBannerClick(View view, NewBannerBean data, int position);
    }

    private final Context context;
    private final int height;
    private final int margin;
    /**
     * Replaced wholesale by setData, which does not call notifyDataSetChanged, so the caller must
     * notify for the pager to see a new count.
     */
    private List<NewBannerBean> data;
    private OnBannerClickListener listener;

    public IntegrationBannerAdapter(Context context, List<NewBannerBean> data, int height, int margin) {
        this.context = context;
        this.data = data;
        this.height = height;
        this.margin = margin;
    }

    public void setData(List<NewBannerBean> data) {
        this.data = data;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison matches
        // a page to its view.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setPadding(margin, 0, margin, 0);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
        // position is bounded by getCount, so it indexes data as long as data has not been swapped
        // without notifying.
        NewBannerBean bean = data.get(position);
        Glide.with(context).load(bean.getPic()).into(view);
        view.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after pages already exist still
            // receives their taps.
            if (listener != null) listener.onBannerClick(v, bean, position);
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
