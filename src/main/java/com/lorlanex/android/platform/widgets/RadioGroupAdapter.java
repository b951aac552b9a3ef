package com.lorlanex.android.platform.widgets;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list where one item at a time is chosen; subclasses call dispatchCheckedChanged for each
 * item whose checked state they change.
 */
public abstract class RadioGroupAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnCheckedChangeListener<T> onCheckedChangeListener;

    public void setOnCheckedChangeListener(OnCheckedChangeListener<T> listener) {
        this.onCheckedChangeListener = listener;
    }

    protected void dispatchCheckedChanged(T item) {
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(item);
        }
    }

    public interface OnCheckedChangeListener<T> {
        void onCheckedChanged(T item);
    }
}
