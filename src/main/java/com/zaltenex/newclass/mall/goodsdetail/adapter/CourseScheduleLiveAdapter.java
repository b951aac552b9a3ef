/*
 * Shows each live lesson's title in the shared schedule row layout, reading items from the base
 * adapter through `getItem`.
 */
package com.zaltenex.newclass.mall.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.entity.TabScheduleLiveDetailBean;
import com.zaltenex.newclass.mall.R;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

/** A live course's lessons, one a row. */
public class CourseScheduleLiveAdapter extends AbstractBaseRecycleViewAdapter<TabScheduleLiveDetailBean> {

    public CourseScheduleLiveAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The anonymous subclass is needed because `RecyclerView.ViewHolder` is abstract. It
        // caches no child views, so every bind looks up the title view again.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.mall_item_course_schedule, parent, false)) {
        };
    }

    /**
     * These rows get no click handler.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView.findViewById(R.id.tv_schedule_title)).setText(getItem(position).title);
    }
}
