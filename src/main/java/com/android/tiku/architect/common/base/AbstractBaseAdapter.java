/*
 * Keeps a ListView adapter's items in one internal ArrayList and gives subclasses shared methods
 * to replace, append, insert and remove items. Each of these methods ends with
 * notifyDataSetChanged, so the attached view refreshes even when the call changed nothing.
 * getCount and getItem read the same list, so a subclass only has to build item views.
 */
package com.android.tiku.architect.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建adapter的继承类，以后不用关心数据的增删改查等问题
 */
public abstract class AbstractBaseAdapter<T> extends BaseAdapter {
    /**
     * The field is never reassigned. setData copies the items into it, so later changes to the
     * caller's list or array do not reach the adapter.
     */
    protected ArrayList<T> mDatas = new ArrayList<T>();
    protected LayoutInflater mInflater;
    protected Context mContext;

    public AbstractBaseAdapter(Context context) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
    }

    /**
     * This constructor fills only the items; mInflater and mContext stay null.
     */
    public AbstractBaseAdapter(T[] datas) {
        this.setData(datas);
    }

    public AbstractBaseAdapter(Context context, final List<T> datas) {
        this(context);
        this.setData(datas);
    }

    public void setData(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setData(T[] datas) {
        mDatas.clear();
        if (datas != null) {
            for (T item : datas) {
                mDatas.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> datas) {
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void addData(T[] datas) {
        if (datas != null && datas.length > 0) {
            for (T item : datas) {
                mDatas.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(T data) {
        if (data != null) {
            mDatas.add(data);
        }
        notifyDataSetChanged();
    }

    public void addData(int pos, T data) {
        // pos may equal the current size, which appends. An out-of-range position or a null item
        // is ignored without error, but observers are still notified.
        if (pos >= 0 && pos <= mDatas.size() && data != null) {
            mDatas.add(pos, data);
        }
        notifyDataSetChanged();
    }

    public void addData(int pos, List<T> data) {
        if (pos >= 0 && pos <= mDatas.size() && data != null && data.size() > 0) {
            mDatas.addAll(pos, data);
        }
        notifyDataSetChanged();
    }

    public void removeData(T data) {
        if (data != null) {
            // Removes only the first element that equals data.
            mDatas.remove(data);
        }
        notifyDataSetChanged();
    }

    public void removeData(int pos) {
        if (pos >= 0 && pos < mDatas.size()) {
            mDatas.remove(pos);
        }
        notifyDataSetChanged();
    }

    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Edits made through it skip notifyDataSetChanged, so the
     * caller must notify afterwards.
     */
    public ArrayList<T> getDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        if (position >= 0 && position < mDatas.size()) {
            return mDatas.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items are inserted or removed
        // before it.
        return position;
    }
}
