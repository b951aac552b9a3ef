/*
 * RecyclerView row base for items of type T. onBindViewHolder by default drops the position and
 * forwards to onBind, whose empty body leaves the row unchanged unless a subclass overrides one of
 * the two.
 */
package com.lorlanex.android.platform.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row that binds one item of type T.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** Binds the item at position; by default as onBind does. */
    public void onBindViewHolder(Context context, T model, int position) {
        onBind(context, model);
    }

    public void onBind(Context context, T model) {
    }
}
