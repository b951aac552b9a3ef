/*
 * Shows Visitable items that must all be MyMockModel. getItemViewType reports each item's own
 * type, but every row is inflated from item_my_mock into a MyMockViewHolder whatever that type is.
 * Binding casts the item and hands it, with the context and position, to the holder.
 */
package com.lorlanex.android.tiku.ui.mockexam.mymock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.ui.mockexam.mymock.model.MyMockModel;
import com.lorlanex.android.tiku.ui.mockexam.mymock.viewholder.MyMockViewHolder;

/** The rows of the user's mock exams: one MyMockViewHolder each. */
public class MyMockListAdapter extends AbstractBaseRecycleViewAdapter<Visitable> {

    public MyMockListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches each row itself; viewType is not
        // consulted.
        return new MyMockViewHolder(LayoutInflater.from(context).inflate(R.layout.item_my_mock, parent, false), null);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MyMockViewHolder) holder).onBindViewHolder(context, (MyMockModel) getItem(position), position);
    }
}
