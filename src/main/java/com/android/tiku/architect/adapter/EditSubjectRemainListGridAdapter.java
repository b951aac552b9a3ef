/*
 * Binds the grid of remaining boxes inside the subject editor. Each QuestionBox from the base
 * class's datas list is shown as a "+ " label built from its category's short name. A tap reports
 * the bound position to the listener set by the outer adapter.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.tiku.architect.common.base.AbstractBaseRecycleViewAdapter;
import com.android.tiku.architect.storage.CategoriesStorage;
import com.android.tiku.architect.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class EditSubjectRemainListGridAdapter extends AbstractBaseRecycleViewAdapter<QuestionBox> {

    /**
     * Optional; while it is null, taps are ignored.
     */
    private OnRemainItemViewClickListener itemClickListener;

    public void setItemClickListener(OnRemainItemViewClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private View inflateItem(ViewGroup parent, int res) {
        return LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
    }

    public EditSubjectRemainListGridAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EditSubjectRemainDetailViewHolder(inflateItem(parent, R.layout.item_detail_remain_subject_layout));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        EditSubjectRemainDetailViewHolder holder1 = (EditSubjectRemainDetailViewHolder) holder;
        CategoriesStorage categoriesStorage = CategoriesStorage.getInstance();
        // Looks up the box's category by category_id, narrowed to int, in the CategoriesStorage
        // singleton. Categories.getShortName then builds the label from that category and the box
        // name.
        Categories categoryById = categoriesStorage.getCategoryById(this.datas.get(position).getCategory_id().intValue());
        String shortName = Categories.getShortName(categoryById, this.datas.get(position).getName());
        holder1.chooseView.setText("+ " + shortName);
        holder1.chooseView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // VdsAgent.onClick records the click for the analytics SDK before the
                        // handler runs.
                        VdsAgent.onClick(this, v);
                        if (itemClickListener != null) {
                            // Passes the position captured at bind time; the outer adapter uses it
                            // to index its remaining list.
                            itemClickListener.onItemClick(position);
                        }
                    }
                }
        );
    }

    public interface OnRemainItemViewClickListener {
        void onItemClick(int position);
    }

    public class EditSubjectRemainDetailViewHolder extends RecyclerView.ViewHolder {
        public TextView chooseView;

        public EditSubjectRemainDetailViewHolder(View itemView) {
            super(itemView);
            chooseView = (TextView) itemView.findViewById(R.id.item_edit_remain_choose_view);
        }
    }
}
