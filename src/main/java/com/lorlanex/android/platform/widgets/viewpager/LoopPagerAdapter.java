package com.lorlanex.android.platform.widgets.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager adapter that loops: with more than one item the list it is given already holds a copy of
 * the last item in front and of the first at the end (four items come as six), one page each, so the
 * pager can be moved back to the matching real page at either end. toRealPosition turns a page into
 * its real item's index.
 */
public abstract class LoopPagerAdapter<T> extends PagerAdapter {
    protected Context mContext;
    protected View.OnClickListener mClickListener;
    private final List<T> items = new ArrayList<>();

    public LoopPagerAdapter(Context context, List<T> items, View.OnClickListener clickListener) {
        this.mContext = context;
        this.mClickListener = clickListener;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public int getRealCount() {
        return items.size() > 1 ? items.size() - 2 : items.size();
    }

    public int toRealPosition(int position) {
        int realCount = getRealCount();
        if (realCount <= 1) {
            return 0;
        }
        int realPosition = (position - 1) % realCount;
        return realPosition < 0 ? realPosition + realCount : realPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return onInstantiateItem(container, position, items.get(position));
    }

    /** Makes the page for item, adds it to container and returns it. */
    protected abstract Object onInstantiateItem(ViewGroup container, int position, T item);

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (object instanceof View && ((View) object).getParent() == container) {
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
