/*
 * Base for ListView-style adapters that hold their own copy of the items. Subclasses supply
 * getView using mInflater and mDatas, while setData swaps the contents and refreshes the list.
 */
package com.lorlanex.android.platform.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over a list of items; subclasses make the item views. */
public abstract class AbstractBaseAdapter<T> extends BaseAdapter {
    protected final ArrayList<T> mDatas = new ArrayList<>();
    protected final LayoutInflater mInflater;
    protected final Context mContext;

    public AbstractBaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /** Replaces the items (none for null). */
    public void setData(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            // Copies the elements, so later changes to the caller's list are not seen until
            // setData is called again.
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // An out-of-range position returns null instead of throwing.
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when it moves.
        return position;
    }
}
