// Stand-in for the unserved Qiyu customer-service SDK: a list adapter whose rows are view holders.
package com.qiyukf.nim.uikit.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BaseListAdapter<T> extends BaseAdapter {
    protected final Context context;
    private final List<T> items;
    private final HolderProvider provider;
    private final Map<Class<?>, Integer> viewTypes = new HashMap<>();
    private Object tag;

    public BaseListAdapter(Context context, List<T> items, HolderProvider provider) {
        this.context = context;
        this.items = items;
        this.provider = provider;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return provider.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        Class<?> c = provider.viewHolderAtPosition(position);
        Integer type = viewTypes.get(c);
        if (type == null) {
            type = viewTypes.size();
            viewTypes.put(c, type);
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView != null && convertView.getTag() != null
                && convertView.getTag().getClass() == provider.viewHolderAtPosition(position)) {
            holder = (BaseViewHolder) convertView.getTag();
        } else {
            try {
                holder = provider.viewHolderAtPosition(position).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            convertView = holder.create(this, parent);
        }
        holder.refresh(getItem(position));
        onBindItem(position);
        return convertView;
    }

    protected void onBindItem(int position) {
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
