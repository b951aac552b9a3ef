/*
 * Backs a looping ViewPager with a list that holds one entry before the real items and one after
 * them, so adapter positions run one ahead of real positions. Subclasses build each page in
 * onInstantiateItem from the entry at the adapter position. toInnerPosition and toRealPosition
 * convert between the two numberings.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class LoopPagerAdapter<T> extends PagerAdapter {
    private Context mContext;
    private View.OnClickListener mClickListener;
    private List<T> redirectItems = new ArrayList<>();

    public LoopPagerAdapter() {

    }

    public LoopPagerAdapter(Context context, View.OnClickListener onClickListener) {
        this.mContext = context;
        this.mClickListener = onClickListener;
    }

    public LoopPagerAdapter(Context mContext, List<T> items, View.OnClickListener mClickListener) {
        this.mContext = mContext;
        this.redirectItems.addAll(items);
        this.mClickListener = mClickListener;

    }

    /**
     * 把真实位置转成内部位置
     */
    public int toInnerPosition(int position) {
        return position + 1;
    }

    /**
     * With 3 real items (list size 5), adapter position 0 maps to 2, 1 to 0, 3 to 2 and 4 to 0.
     * The -1 remainder from position 0 is wrapped by adding realCount.
     */
    public int toRealPosition(int position) {
        int realCount = getRealCount();
        // Avoids a modulo by zero when the list holds exactly two entries.
        if (realCount == 0) {
            return 0;
        }
        int realPosition = (position - 1) % realCount;

        if (realPosition < 0) {
            realPosition += realCount;
        }

        return realPosition;
    }

    public void addData(List<T> t) {
        redirectItems.addAll(t);
    }

    /**
     * notifyDataSetChanged is not called here, so the pager sees the new list only once the caller
     * calls it.
     */
    public void setData(List<T> t) {
        redirectItems.clear();
        addData(t);
    }

    private int getRealFirstPosition() {
        return 1;
    }

    private int getRealLastPosition() {
        return getRealFirstPosition() + getRealCount() - 1;
    }

    @Override
    public int getCount() {
        // Includes the two extra entries, so the pager pages over the whole list.
        return redirectItems == null ? 0 : redirectItems.size();
    }


    public int getRealCount() {
        return getCount() - 2;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;

    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        // Passes the adapter position, not the real one, along with the list entry at that
        // position.
        return onInstantiateItem(container, position, redirectItems.get(position));
    }

    protected abstract Object onInstantiateItem(ViewGroup container, int position, T t);

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final View view = (View) object;
        // Views that are already detached are skipped, so removeView is not called for them.
        if (view == null || view.getParent() == null) {
            return;
        }
        container.removeView(view);
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged instead of
        // keeping existing views.
        return POSITION_NONE;
    }
}
