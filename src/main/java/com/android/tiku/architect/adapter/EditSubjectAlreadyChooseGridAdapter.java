/*
 * Shows the already chosen question boxes as removable items in a RecyclerView grid, each labelled
 * with a plus sign and a short name built from its category and its own name. Tapping an item's
 * close view calls the OnCloseViewClickListener with the item's current adapter position; the
 * adapter itself does not remove the item, which is left to that listener.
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

public class EditSubjectAlreadyChooseGridAdapter extends AbstractBaseRecycleViewAdapter<QuestionBox> {

    /**
     * Receives the adapter position of the item whose close view was tapped.
     */
    public interface OnCloseViewClickListener {
        void onClose(int parenPosition);
    }
    /**
     * Public and set through setOnCloseViewClickListener; while it is null, close taps do nothing.
     */
    public OnCloseViewClickListener closeListener;

    public void setOnCloseViewClickListener(OnCloseViewClickListener listener) {
        closeListener = listener;
    }

    private View inflateItem(ViewGroup parent, int layout) {
        // Inflates against the parent without attaching, so the parent's layout params apply to
        // the item.
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    public EditSubjectAlreadyChooseGridAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateItem(parent, R.layout.item_detail_already_select_subject_layout);
        return new EditSubjectItemDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final EditSubjectItemDetailViewHolder viewHolder = (EditSubjectItemDetailViewHolder) holder;
        // The category is looked up by the box's category id, which must be non-null because it is
        // unboxed with intValue.
        String name = Categories.getShortName(CategoriesStorage.getInstance()
                .getCategoryById(datas.get(position).getCategory_id().intValue()), datas.get(position).getName());
        viewHolder.subjectText.setText("+ " + name);
        // A new listener is created on each bind, replacing the one left from the view's previous
        // item.
        viewHolder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // NO_POSITION is skipped; it is returned when the item has been removed or the
                // data has changed and not yet been laid out.
                int current = viewHolder.getAdapterPosition();
                if (null != closeListener && current != RecyclerView.NO_POSITION) {
                    // Reports the holder's current adapter position, so moved items stay correct.
                    closeListener.onClose(current);
                }
            }
        });
    }

    public class EditSubjectItemDetailViewHolder extends RecyclerView.ViewHolder {
        public TextView subjectText;
        public View closeView;

        public EditSubjectItemDetailViewHolder(View view) {
            super(view);
            subjectText = (TextView) view.findViewById(R.id.item_edit_subject_already_choose_view);
            closeView = view.findViewById(R.id.item_edit_subject_already_close_view);
        }
    }
}
