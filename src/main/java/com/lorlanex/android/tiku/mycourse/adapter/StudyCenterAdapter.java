/*
 * Keeps two independent lists: the rows shown, and the user's goods that callers store here
 * without this adapter rendering them. Each row's type() picks its holder in onCreateViewHolder,
 * and binding passes the row's model to that holder. None of the mutators notifies the
 * RecyclerView, so after addData, removeRangeData or clearData the caller must do so.
 */
package com.lorlanex.android.tiku.mycourse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.db.entity.DBUserGoods;
import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.platform.model.Visitable;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterBuyCourseModel;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterCollapseModel;
import com.lorlanex.android.tiku.mycourse.model.StudyCenterNoCourseModel;
import com.lorlanex.android.tiku.mycourse.viewholder.StudyCenterBaseCourseItemViewHolder;
import com.lorlanex.android.tiku.mycourse.viewholder.StudyCenterButCourseViewHolder;

import java.util.ArrayList;
import java.util.List;

/** The study centre's rows (courses, sub-courses, fold rows, the buy/no-course rows) and the goods they come from. */
public class StudyCenterAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final List<Visitable> items = new ArrayList<>();
    /**
     * The goods are never rendered here; they sit beside the rows for callers to read.
     */
    private final List<DBUserGoods> goodsList = new ArrayList<>();

    public StudyCenterAdapter(Context context) {
        this.context = context;
    }

    /**
     * The live list, not a copy; changes through it change the adapter's goods.
     */
    public List<DBUserGoods> getGoodsList() {
        return goodsList;
    }

    /**
     * Replaces the goods; a null list leaves them empty.
     */
    public void setGoodsList(List<DBUserGoods> goods) {
        goodsList.clear();
        addGoodsList(goods);
    }

    public void addGoodsList(List<DBUserGoods> goods) {
        if (goods != null) {
            goodsList.addAll(goods);
        }
    }

    /** Forgets the goods; the rows stay until clearData. */
    public void reset() {
        goodsList.clear();
    }

    public void clearData() {
        items.clear();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * The live row list; changing it needs a notify call like the other mutators.
     */
    public List<Visitable> getItemList() {
        return items;
    }

    public Visitable getItem(int position) {
        return items.get(position);
    }

    public void addData(Visitable item) {
        items.add(item);
    }

    /**
     * position must lie from 0 to the current size, or the insert throws.
     */
    public void addData(int position, Visitable item) {
        items.add(position, item);
    }

    /** The row's position, -1 when it is not in the list. */
    public int getChildAdapterPosition(Object item) {
        // indexOf compares with equals, so the rows' own equals decides the match.
        return items.indexOf(item);
    }

    /** Removes the rows from start up to, not including, end. */
    public void removeRangeData(int start, int end) {
        // start 2 and end 5 remove rows 2, 3 and 4; a range outside the list throws.
        items.subList(start, end).clear();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // type() must equal one of the VIEW_TYPE values checked below, or the row gets the course
        // layout.
        return items.get(position).type();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Only the buy row has its own layout; fold and no-course rows are built in code, and any
        // other type uses the course item layout.
        if (viewType == StudyCenterBuyCourseModel.VIEW_TYPE) {
            return new StudyCenterButCourseViewHolder(context, inflater.inflate(R.layout.study_center_item_buy_course, parent, false));
        }
        if (viewType == StudyCenterCollapseModel.VIEW_TYPE || viewType == StudyCenterNoCourseModel.VIEW_TYPE) {
            TextView view = new TextView(context);
            view.setPadding(32, 24, 32, 24);
            // The same plain TextView serves two types, told apart only by its text.
            view.setText(viewType == StudyCenterCollapseModel.VIEW_TYPE ? "收起" : "暂无课程");
            return new BaseViewHolder<Visitable>(view) {
                @Override
                public void onBindViewHolder(Context context, Visitable model, int position) {
                    // The model is tagged on the view; only a fold row gets a click, the listener
                    // its model carries, and a no-course row stays inert.
                    itemView.setTag(model);
                    if (model instanceof StudyCenterCollapseModel) {
                        itemView.setOnClickListener(((StudyCenterCollapseModel) model).getItemClickListener());
                    }
                }
            };
        }
        return new StudyCenterBaseCourseItemViewHolder(inflater.inflate(R.layout.study_center_item_course, parent, false));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // BaseViewHolder is used raw here, hence the unchecked warning suppressed above; each
        // holder receives the model at its position.
        holder.onBindViewHolder(context, items.get(position), position);
    }
}
