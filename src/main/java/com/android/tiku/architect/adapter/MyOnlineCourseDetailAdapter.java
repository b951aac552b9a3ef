/*
 * Renders live-class entries as RecyclerView rows showing a title, a time span and a status button
 * whose look and enabled state depend on the current time. onBindViewHolder picks one of three
 * states and stores two things on the button: a numeric code under the R.id.class_status tag key,
 * and the bean itself as the plain tag. The click listener supplied through setOnItemClickListener
 * can then read both from the clicked view. Items come from the base adapter through getItem.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.tiku.architect.common.base.AbstractBaseRecycleViewAdapter;
import com.android.tiku.architect.model.OnLiveClassDetail;
import com.android.tiku.architect.utils.ChannelHelper;
import com.lorlanex.android.tiku.utils.DateUtils;
import com.lorlanex.android.tiku.utils.Utils;
import com.android.tiku.chrp.R;

public class MyOnlineCourseDetailAdapter extends AbstractBaseRecycleViewAdapter<OnLiveClassDetail.LiveClassBean> {

    /**
     * Shared by every status button and attached on each bind, so a listener set after rows are
     * shown reaches only rows bound afterwards.
     */
    private View.OnClickListener onItemClickListener;

    public MyOnlineCourseDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView adds the row itself
        // while the row root still gets layout params suited to the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_online_course_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        final OnLiveClassDetail.LiveClassBean data = getItem(position);

        // Reattached on every bind because holders are recycled; if no listener has been set yet,
        // null is passed.
        viewHolder.statusButton.setOnClickListener(onItemClickListener);

        // A null or empty title falls back to a fixed placeholder text.
        if (!TextUtils.isEmpty(data.title)) {
            viewHolder.courseName.setText(data.title);
        } else {
            viewHolder.courseName.setText("暂无主题");
        }

        viewHolder.timeText.setText(DateUtils.getClassDuration(data.start_time, data.end_time));
        // The bean rides on the button as its plain tag so the click listener can tell which class
        // was tapped.
        viewHolder.statusButton.setTag(data);

        // Read once so both comparisons below use the same instant.
        long currentTime = System.currentTimeMillis();
        // A class starting today always gets the enter state, without consulting the start and end
        // bounds below.
        if (Utils.isToday(data.start_time)) {
            viewHolder.statusButton.setBackgroundResource(R.drawable.bg_live_class_status_enter);
            viewHolder.statusButton.setText("进入直播");
            viewHolder.statusButton.setTextColor(Color.WHITE);
            // Status codes stored under the class_status key are 1 for upcoming (disabled), 2 for
            // enter and 3 for ended.
            viewHolder.statusButton.setTag(R.id.class_status, 2);
            viewHolder.statusButton.setEnabled(true);
        } else {
            // Before the bound that ChannelHelper derives from start_time, the button is disabled,
            // so taps never reach the listener.
            if (currentTime < ChannelHelper.getLiveStartTime(data.start_time)) {
                viewHolder.statusButton.setBackgroundResource(R.drawable.bg_live_class_status_normal);
                viewHolder.statusButton.setText("即将开始");
                viewHolder.statusButton.setTextColor(context.getResources().getColor(R.color.main_blue_0b86e5));
                viewHolder.statusButton.setEnabled(false);
                viewHolder.statusButton.setTag(R.id.class_status, 1);
            } else if (currentTime > ChannelHelper.getLiveEndTime(data.end_time)) {
                // Reached only when the current time is past the bound ChannelHelper derives from
                // end_time; the button stays enabled with code 3, so ended classes still deliver
                // clicks.
                viewHolder.statusButton.setBackgroundResource(R.drawable.bg_live_class_status_end);
                viewHolder.statusButton.setText("已结束");
                viewHolder.statusButton.setTextColor(Color.parseColor("#333333"));
                viewHolder.statusButton.setEnabled(true);
                viewHolder.statusButton.setTag(R.id.class_status, 3);
            } else {
                // Both checks are strict, so a time equal to either bound lands here: with a start
                // bound of 1000 and now equal to 1000, the first test fails and, unless past the
                // end bound, this branch runs. Every branch sets background, text, color, tag and
                // enabled state, so a recycled holder keeps nothing from its previous row.
                viewHolder.statusButton.setBackgroundResource(R.drawable.bg_live_class_status_enter);
                viewHolder.statusButton.setText("进入直播");
                viewHolder.statusButton.setTextColor(Color.WHITE);
                viewHolder.statusButton.setTag(R.id.class_status, 2);
                viewHolder.statusButton.setEnabled(true);
            }
        }
    }

    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.onItemClickListener = onClickListener;
    }

    /**
     * Caches the three views looked up once per inflated row; statusButton is a TextView acting as
     * the button.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView courseName;
        TextView statusButton;
        TextView timeText;

        public ViewHolder(View itemView) {
            super(itemView);
            courseName = (TextView) itemView.findViewById(R.id.course_name);
            statusButton = (TextView) itemView.findViewById(R.id.class_status);
            timeText = (TextView) itemView.findViewById(R.id.course_time);
        }
    }
}
