/*
 * Binds a ListGroupItem to one row. The name text's selected state follows isSelected, and the row
 * is GONE when isIsshow is false. The item's own click listener is set on the whole row at every
 * bind.
 */
package com.lorlanex.android.tiku.ui.dayexercise.filter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.platform.adapter.BaseViewHolder;
import com.lorlanex.android.tiku.R;

/** A choice row of the filter: its name, marked when chosen; hidden choices take no room. */
public class GroupChildItemViewHolder extends BaseViewHolder<ListGroupItem> {
    private final TextView mNameText;

    public GroupChildItemViewHolder(View itemView) {
        super(itemView);
        mNameText = itemView.findViewById(R.id.text_name);
    }

    @Override
    public void onBindViewHolder(Context context, ListGroupItem data, int position) {
        mNameText.setText(data.getName());
        mNameText.setSelected(data.isSelected());
        itemView.setVisibility(data.isIsshow() ? View.VISIBLE : View.GONE);
        itemView.setOnClickListener(data.getItemClickListener());
    }
}
