/*
 * Feeds a list of past exam papers (PaperInfo) to a list view. Each row shows the title, a
 * difficulty rating, a lock icon, a continue marker for the paper last practised in this course,
 * and a notice panel for products not yet online. Papers are supplied through setPapers, which
 * does not call notifyDataSetChanged itself. Row views are found by the inner ButterKnife-bound
 * ViewHolder.
 */
package com.lorlanex.android.tiku.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.model.PaperInfo;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.chrp.R;

import java.util.List;

public class HistoryRealAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<PaperInfo> papers;
    /**
     * Chooses between the active and inactive icon for locked papers.
     */
    private boolean showActiveStatus;
    /**
     * Key under which the last-practised paper is stored; it is 0 when the two-argument
     * constructor is used.
     */
    private long courseId;

    public HistoryRealAdapter(Context context, boolean showActiveStatus) {
        this(context, showActiveStatus, 0);
    }

    public HistoryRealAdapter(Context context, boolean showActiveStatus, long courseId) {
        this.inflater = LayoutInflater.from(context);
        this.showActiveStatus = showActiveStatus;
        this.courseId = courseId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before papers arrive.
        if (papers != null) {
            return papers.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return papers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setPapers(List<PaperInfo> papers) {
        this.papers = papers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the parent's layout params while
            // leaving attachment to the list.
            convertView = inflater.inflate(R.layout.item_history_practice, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PaperInfo paperInfo = papers.get(position);
        viewHolder.ttxTextName.setText(paperInfo.title);
        // The rating is level plus one, so a level of 2 sets a rating of 3.
        viewHolder.ratingBar.setRating(paperInfo.level + 1);

        // An is_lock of 0 hides the icon. Any other value shows it, with the active or inactive
        // image chosen by showActiveStatus.
        if (paperInfo.is_lock == 0) {
            viewHolder.imgStatus.setVisibility(View.GONE);
        } else {
            viewHolder.imgStatus.setVisibility(View.VISIBLE);
            if (showActiveStatus) {
                viewHolder.imgStatus.setImageResource(R.mipmap.menu_active);
            } else {
                viewHolder.imgStatus.setImageResource(R.mipmap.menu_inactive);
            }
        }

        // Reads the paper id stored for this course and paper type; only the row whose id matches
        // it gets the continue marker.
        long currentPaperId = EduPrefStore.getPaperExerciseRecordPaperId(convertView.getContext(), courseId, paperInfo.type);
        // Long.valueOf returns a boxed Long, and comparing it with the primitive long unboxes it,
        // so == compares the numeric values.
        if (Long.valueOf(paperInfo.id) == currentPaperId) {
            viewHolder.tvContinue.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvContinue.setVisibility(View.GONE);
        }
        // The panel shows only when product info exists, its on_line_time in milliseconds is later
        // than now, and the description is non-empty. Otherwise the panel is hidden, so a recycled
        // row does not keep an old notice.
        if (paperInfo.product_info != null &&
                paperInfo.product_info.on_line_time > System.currentTimeMillis() &&
                !TextUtils.isEmpty(paperInfo.product_info.on_line_desc)) {
            viewHolder.productInfoPanel.setVisibility(View.VISIBLE);
            viewHolder.tvOnlineDesc.setText(paperInfo.product_info.on_line_desc);
        } else {
            viewHolder.productInfoPanel.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.img_status)
        ImageView imgStatus;
        @BindView(R.id.rb_difficult)
        RatingBar ratingBar;
        @BindView(R.id.tv_exercise_name)
        TextView ttxTextName;
        @BindView(R.id.tv_quenum)
        TextView ttxCount;
        @BindView(R.id.tv_continue)
        TextView tvContinue;
        @BindView(R.id.product_info_panel)
        View productInfoPanel;
        @BindView(R.id.tv_online_desc)
        TextView tvOnlineDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
