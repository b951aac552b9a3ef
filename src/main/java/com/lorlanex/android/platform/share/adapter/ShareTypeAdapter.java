/*
 * Feeds ShareTypeModel entries to a RecyclerView as plain centred text cells and passes taps to
 * one optional listener. The list goes to the base class through replaceAll, both in the
 * constructor and in setData, and getItem reads it back when binding and when clicking.
 */
package com.lorlanex.android.platform.share.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.model.ShareTypeModel;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

import java.util.List;

/** The row of share entries: one titled cell an entry; a tap reports the entry and its position. */
public class ShareTypeAdapter extends AbstractBaseRecycleViewAdapter<ShareTypeModel> {
    /**
     * May stay null, and taps are then ignored; it is read at tap time, so setting it after
     * binding still takes effect.
     */
    private BaseOnItemClickListener<ShareTypeModel> listener;

    public ShareTypeAdapter(Context context, List<ShareTypeModel> datas) {
        super(context);
        replaceAll(datas);
    }

    public void setData(List<ShareTypeModel> datas) {
        replaceAll(datas);
    }

    public void setBaseOnItemClickListener(BaseOnItemClickListener<ShareTypeModel> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each cell is a TextView built in code with 12 dp of padding converted to pixels; the
        // holder is an anonymous subclass because RecyclerView.ViewHolder is abstract.
        TextView view = new TextView(parent.getContext());
        int padding = DisplayUtils.dip2px(parent.getContext(), 12f);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ShareTypeModel model = getItem(position);
        ((TextView) holder.itemView).setText(model.title);
        holder.itemView.setOnClickListener(v -> {
            // The position is read again at tap time, not captured at binding, so the item
            // reported is the one there now; NO_POSITION, for a removed or not yet laid out cell,
            // is skipped.
            int at = holder.getAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) {
                listener.onItemClick(getItem(at), at);
            }
        });
    }
}
