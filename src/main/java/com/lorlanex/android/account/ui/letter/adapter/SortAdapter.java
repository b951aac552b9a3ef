/*
 * Adapter for the alphabetical list: items must already be sorted by section letter, for example
 * with LetterComparator, because the header logic treats the first row holding a letter as that
 * section's start. Each row is built in code as a vertical pair of a letter header and a name, and
 * the header is shown only on the first row of its section. The two lookup methods link the list
 * to LetterSideBar: one maps a row to a side bar index, the other maps a touched letter to the row
 * to scroll to. Clicks on the name report the item and its current adapter position.
 */
package com.lorlanex.android.account.ui.letter.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.account.ui.letter.widget.LetterSideBar;
import com.lorlanex.android.platform.utils.DisplayUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

import java.util.ArrayList;
import java.util.List;

/** Rows of the letter list; the first row of each section carries its letter as a header. */
public class SortAdapter extends AbstractBaseRecycleViewAdapter<SortModel> {
    private BaseOnItemClickListener<SortModel> listener;

    public SortAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces the items without notifying the view, so it fits only before the list is first
     * shown; updateList also triggers a redraw.
     */
    public void setData(List<SortModel> data) {
        replaceAll(data);
    }

    public void updateList(ArrayList<SortModel> data) {
        replaceAll(data);
        notifyDataSetChanged();
    }

    public void setBaseOnItemClickListener(BaseOnItemClickListener<SortModel> listener) {
        this.listener = listener;
    }

    /** The side bar index of the section the row at position is in, or -1 when there is no such row. */
    public int getSectionForPosition(int position) {
        // Returns -1 both for a missing row and for a letter not in LetterSideBar.LETTERS; for
        // example "C" gives 2 and "#" gives 26.
        SortModel model = getItem(position);
        return model == null ? -1 : LetterSideBar.LETTERS.indexOf(model.getSortLetter());
    }

    /** The first row filed under the letter, or -1 when the letter has no rows. */
    public int getPositionForSection(String letter) {
        // Linear scan from the top, so on a sorted list the first match is the section's first
        // row.
        for (int i = 0; i < items.size(); i++) {
            if (letter.equals(items.get(i).getSortLetter())) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One padding unit of 12dp; the header uses half of it vertically so it is thinner than
        // the name row.
        int pad = DisplayUtils.dip2px(parent.getContext(), 12f);
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView letter = new TextView(parent.getContext());
        letter.setPadding(pad, pad / 2, pad, pad / 2);
        letter.setBackgroundColor(Color.parseColor("#FFF5F6F8"));
        TextView name = new TextView(parent.getContext());
        name.setPadding(pad, pad, pad, pad);
        row.addView(letter);
        row.addView(name);
        // Anonymous holder because rows are found by child index (0 header, 1 name) rather than by
        // stored fields.
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SortModel model = getItem(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        TextView letter = (TextView) row.getChildAt(0);
        // A row shows the header only when it is the first with its letter; for example with rows
        // A, A, B the header appears on positions 0 and 2.
        boolean first = position == getPositionForSection(model.getSortLetter());
        letter.setVisibility(first ? TextView.VISIBLE : TextView.GONE);
        // Text is set even when hidden, so a recycled row never keeps a stale letter.
        letter.setText(model.getSortLetter());
        ((TextView) row.getChildAt(1)).setText(model.getName());
        row.getChildAt(1).setOnClickListener(v -> {
            // Position is read at click time, not captured at bind, so a row that moved since
            // binding reports its current place; NO_POSITION clicks are ignored.
            int at = holder.getAdapterPosition();
            if (listener != null && at != RecyclerView.NO_POSITION) {
                listener.onItemClick(getItem(at), at);
            }
        });
    }
}
