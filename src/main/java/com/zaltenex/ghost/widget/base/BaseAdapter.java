/*
 * Keeps its own copy of the item list and routes the platform's create and bind hooks, which are
 * final here, through overloads that add a layout inflater or the bound item. Creation runs from
 * onCreateViewHolder(parent) to the inflater overload and then to createViewHolder, whose default
 * throws, so a subclass must override one of the last two. Binding ends in bindViewHolder, which
 * does nothing by default. When items are clickable, each bind sets a click listener that reports
 * the holder's current position.
 */
package com.zaltenex.ghost.widget.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of items: a subclass makes and binds the view holders, with a
 * layout inflater at hand (through onCreateViewHolder/onBindViewHolder or, equally,
 * createViewHolder/bindViewHolder); items can be made clickable.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /**
     * Final and never null: setData refills it in place, so a list got earlier from getData stays
     * the adapter's list.
     */
    private final List<T> data = new ArrayList<>();
    private boolean itemClickable;
    private OnItemClickListener onItemClickListener;

    public void setData(List<T> items) {
        data.clear();
        // A null argument just empties the list.
        if (items != null) {
            data.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** The adapter's own list: a change to it shows after a notify call. */
    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // An out-of-range position throws from the list.
        return data.get(position);
    }

    public void setItemClickable(boolean clickable) {
        itemClickable = clickable;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createViewHolder(inflater, parent, viewType);
    }

    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        throw new IllegalStateException("no view holder for type " + viewType);
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
        // Read at bind time, so turning clicks on or off affects only views bound afterwards.
        if (itemClickable) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is looked up at click time rather than captured at bind, so it
                    // stays right after items move; NO_POSITION, seen while a change is pending,
                    // drops the click.
                    int pos = holder.getAdapterPosition();
                    if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(pos, v);
                    }
                }
            });
        }
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, T item) {
        bindViewHolder(holder, position, item);
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, T item) {
    }
}
