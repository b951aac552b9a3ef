/*
 * RecyclerView adapter that keeps one item checked. Subclasses map a row to its item, read and
 * write its checked flag, and create the view holders, which must be BaseViewHolder of Visitable.
 * A tap calls setCheckedPosition with the row's current position and redraws every row, and only
 * items whose flag actually changes reach the listener.
 */
package com.lorlanex.android.platform.widgets;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.model.Visitable;

import java.util.ArrayList;
import java.util.List;

/**
 * A list where one item at a time is chosen: its rows are Visitables, each holding an item of type
 * T; tapping a row checks it and unchecks the others, and every item whose checked state changes is
 * reported to the listener.
 */
public abstract class RadioGroupAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnCheckedChangeListener<T> onCheckedChangeListener;
    /**
     * getDatas returns this list itself. addData and clearData do not notify, so callers refresh
     * the view afterwards.
     */
    private final List<Visitable> datas = new ArrayList<>();

    public void setOnCheckedChangeListener(OnCheckedChangeListener<T> listener) {
        this.onCheckedChangeListener = listener;
    }

    protected void dispatchCheckedChanged(T item) {
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(item);
        }
    }

    /** The item a row holds. */
    protected abstract T getItem(Visitable row);

    protected abstract boolean isChecked(T item);

    protected abstract void setChecked(T item, boolean checked);

    public List<Visitable> getDatas() {
        return datas;
    }

    public void addData(Visitable row) {
        datas.add(row);
    }

    public void clearData() {
        datas.clear();
    }

    /** Checks the row at position and unchecks the others. */
    public void setCheckedPosition(int position) {
        for (int i = 0; i < datas.size(); i++) {
            T item = getItem(datas.get(i));
            boolean checked = i == position;
            // For example, with rows 0–2 and row 1 checked, position 2 reports row 1 and then row
            // 2, and tapping row 2 again reports nothing. An out-of-range position unchecks every
            // row.
            if (isChecked(item) != checked) {
                setChecked(item, checked);
                dispatchCheckedChanged(item);
            }
        }
    }

    public List<T> getCheckedItems() {
        List<T> checked = new ArrayList<>();
        for (Visitable row : datas) {
            if (isChecked(getItem(row))) {
                checked.add(getItem(row));
            }
        }
        return checked;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return datas.get(position).type();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder<Visitable>) holder).onBindViewHolder(holder.itemView.getContext(), datas.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time, so a moved row uses its current position; NO_POSITION while layout
            // is pending is ignored.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                setCheckedPosition(pos);
                // A full refresh, so every row rebinds its new checked state.
                notifyDataSetChanged();
            }
        });
    }

    public interface OnCheckedChangeListener<T> {
        void onCheckedChanged(T item);
    }
}
