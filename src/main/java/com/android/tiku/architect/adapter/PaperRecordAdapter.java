/*
 * Lists exercise records in a ListView, one row per PaperRecordItem, showing its name and update
 * date; the layout's rating, count views and bottom panel are hidden. Rows are recycled through a
 * ButterKnife-bound ViewHolder stored in each row's tag.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.storage.bean.PaperRecordItem;
import com.lorlanex.android.tiku.utils.DateUtils;
import com.android.tiku.architect.utils.DpUtils;
import com.android.tiku.chrp.R;

import java.util.ArrayList;
import java.util.List;

public class PaperRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<PaperRecordItem> records = new ArrayList<>();

    public PaperRecordAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so changes to it show on the next redraw.
     * A null list makes getCount throw NullPointerException, and observers are not notified here.
     */
    public void setRecords(List<PaperRecordItem> itemList) {
        records = itemList;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (view == null) {
            // Inflated against the ListView without attaching, so the list adds the row itself.
            view = inflater.inflate(R.layout.item_exercise_record, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        PaperRecordItem item = records.get(i);

        // The cast holds only while tv_exercise_name sits directly inside a LinearLayout. The
        // margins, 16dp above and 19dp below, are converted to pixels with the row's resources and
        // written into the existing params object.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.tv_exercise_name.getLayoutParams();
        params.setMargins(0, DpUtils.dp2px(viewHolder.container.getResources(), 16),
                0, DpUtils.dp2px(viewHolder.container.getResources(), 19));
        viewHolder.tv_exercise_name.setText(item.getName());

        // The date text is formatted from the record's update time.
        viewHolder.tv_exercise_date.setText(DateUtils.getYYYYMMDDStingDate(item.getUpdateTime()));
        // Hidden on every bind, including rows reused from the recycler, so only the name and date
        // stay visible.
        viewHolder.rb_difficult.setVisibility(View.GONE);
        viewHolder.tv_quenum.setVisibility(View.GONE);
        viewHolder.tv_right.setVisibility(View.GONE);
        viewHolder.tv_difficult.setVisibility(View.GONE);
        viewHolder.container.setVisibility(View.GONE);

        int number = 1;
        if (getCount() > 0) {
            number = getCount();
        }

        return view;
    }

    class ViewHolder {
        @BindView(R.id.tv_exercise_name)
        TextView tv_exercise_name;
        @BindView(R.id.tv_exercise_date)
        TextView tv_exercise_date;
        @BindView(R.id.rb_difficult)
        RatingBar rb_difficult;
        @BindView(R.id.tv_quenum)
        TextView tv_quenum;
        @BindView(R.id.tv_right)
        TextView tv_right;
        @BindView(R.id.tv_difficult)
        TextView tv_difficult;
        @BindView(R.id.bottom_panel)
        View container;

        /**
         * ButterKnife.bind fills the annotated fields through
         * PaperRecordAdapter$ViewHolder_ViewBinding and throws if a required view is missing.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
