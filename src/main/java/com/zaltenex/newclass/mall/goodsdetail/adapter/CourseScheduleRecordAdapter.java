/*
 * Shows recorded lessons, numbered from 1, in the shared schedule row layout and forwards row taps
 * to a listener that can be set at any time after construction.
 */
package com.zaltenex.newclass.mall.goodsdetail.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.response.NewLessonListRes;
import com.zaltenex.newclass.mall.R;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

/** A recorded course's lessons, one a row; tapping a row opens the lesson's trial. */
public class CourseScheduleRecordAdapter extends AbstractBaseRecycleViewAdapter<NewLessonListRes.CourseListBean.NewLessonBean> {
    /**
     * May stay null, in which case taps do nothing.
     */
    private OnCourseScheduleLessonItemClickListener listener;

    public CourseScheduleRecordAdapter(Context context) {
        super(context);
    }

    public void setOnLessonItemClickListener(OnCourseScheduleLessonItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.mall_item_course_schedule, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NewLessonListRes.CourseListBean.NewLessonBean lesson = getItem(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_schedule_title)).setText((position + 1) + ". " + lesson.title);
        // The listener is read at tap time, not at bind time, so one set after rows are bound
        // still receives their taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCourseScheduleLessonItemClick(lesson);
            }
        });
    }

    /**
     * The callback receives the lesson bean of the tapped row.
     */
    public interface OnCourseScheduleLessonItemClickListener {
        void onCourseScheduleLessonItemClick(NewLessonListRes.CourseListBean.NewLessonBean item);
    }
}
