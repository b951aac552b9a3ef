/*
 * Shows TempLesson rows, each with a title and a play, checked-play or lock icon, and forwards row
 * taps to an OnClickListener. selectLesson marks at most one lesson as selected.
 * setLessonsUnlocked decides whether non-preview lessons show the lock. Both refresh the list
 * through notifyDataSetChanged. The click listener must be set before any row is tapped, because
 * the row handler calls it without a null check.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.model.TempLesson;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class LessonListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<TempLesson> lessons;
    /**
     * When true, no lesson shows the lock icon, whatever its is_prelisten value.
     */
    private boolean unlocked;
    private OnClickListener clickListener;

    private Context context;

    public LessonListAdapter(Context context, List<TempLesson> lessons) {
        inflater = LayoutInflater.from(context);
        this.lessons = lessons;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, though getLesson and getView still index it directly.
        if (lessons != null) {
            return lessons.size();
        }
        return 0;
    }

    public TempLesson getLesson(int position) {
        return lessons.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getLesson(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_lesson_list, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TempLesson lesson = lessons.get(position);
        holder.tv_lesson_name.setText(lesson.title);
        // Selection sets both the icon and the text color. Both branches set them because rows are
        // recycled.
        if (lesson.isSelected) {
            holder.iv_play_icon.setImageResource(R.mipmap.video_list_item_play_icon_checked);
            holder.tv_lesson_name.setTextColor(context.getResources().getColor(R.color.main_blue_0b86e5));
        } else {
            holder.iv_play_icon.setImageResource(R.mipmap.video_list_item_play_icon_normal);
            holder.tv_lesson_name.setTextColor(Color.parseColor("#000000"));
        }
        // The lock replaces the play icon only for lessons whose is_prelisten is not 1 while the
        // adapter is locked; the text color is kept.
        if (lesson.is_prelisten != 1 && !unlocked) {
            holder.iv_play_icon.setImageResource(R.mipmap.video_list_item_lock_icon);
        }
        // A new listener is attached on every bind so the captured position and lesson match the
        // item now shown, not the one this recycled row showed before. VdsAgent.onClick runs first
        // to record the click.
        holder.rl_container.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                clickListener.onLessonClick(position, lesson);
            }
        });
        return convertView;
    }

    /**
     * Clears isSelected on every lesson, then sets it on pos only when 0 <= pos < size. For
     * example, pos -1 or pos equal to the size leaves nothing selected.
     */
    public void selectLesson(int pos) {
        for (TempLesson tempLesson : lessons) {
            tempLesson.isSelected = false;
        }
        if (pos >= 0 && pos + 1 <= lessons.size()) {
            lessons.get(pos).isSelected = true;
        }
        notifyDataSetChanged();
    }

    public void setLessons(List<TempLesson> lessons) {
        this.lessons = lessons;
        notifyDataSetChanged();
    }

    public void setLessonsUnlocked(List<TempLesson> lessons, boolean unlocked) {
        this.lessons = lessons;
        this.unlocked = unlocked;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    //自定义监听事件
    public interface OnClickListener {
        void onLessonClick(int pos, TempLesson lesson);
    }

    class ViewHolder {
        @BindView(R.id.rl_container)
        RelativeLayout rl_container;
        @BindView(R.id.tv_lesson_name)
        TextView tv_lesson_name;
        @BindView(R.id.iv_play_icon)
        ImageView iv_play_icon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
