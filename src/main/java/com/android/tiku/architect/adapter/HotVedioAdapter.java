/*
 * Shows lessons as rows made of a title and one of five fixed thumbnail icons chosen by position.
 * The list is held as given and can be swapped with setLessons. getCount and getLesson read it
 * directly, so it must not be null.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.model.TempLesson;
import com.android.tiku.chrp.R;

import java.util.List;

public class HotVedioAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<TempLesson> lessons;
    private int[] icons={R.mipmap.vedio_item_icon_1,R.mipmap.vedio_item_icon_2,R.mipmap.vedio_item_icon_3,
                         R.mipmap.vedio_item_icon_4,R.mipmap.vedio_item_icon_5
    };
    @Override
    public Object getItem(int position) {
        return getLesson(position);
    }

    public HotVedioAdapter(Context context , List<TempLesson> lessons) {
        inflater= LayoutInflater.from(context);
        this.lessons=lessons;
    }

    /**
     * Only swaps the reference. The list view shows the new data after its next layout pass or a
     * notifyDataSetChanged call.
     */
    public void setLessons(List<TempLesson> lessons) {
        this.lessons = lessons;
    }

    @Override
    public int getCount() {
        return lessons.size();
    }


    public TempLesson getLesson(int position) {
        return lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TempLesson lesson = lessons.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_hot_videos, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_video_item_title.setText(lesson.title);
        // position % 5 repeats the icons every five rows. Rows 0 to 4 use the five icons in order,
        // and row 7 uses icons[2], the third icon.
        holder.iv_video_item_pic.setImageResource(icons[position%5]);
        return convertView;
    }
    /**
     * An inner, non-static holder that ButterKnife fills from the annotated ids.
     */
    class ViewHolder {
        @BindView(R.id.tv_video_item_title)
        TextView tv_video_item_title;
        @BindView(R.id.iv_video_item_pic)
        ImageView iv_video_item_pic;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
