/*
 * Lists QuestionBox subjects as rows showing the box name. The text is blue when the box reports
 * itself selected and dark gray otherwise. The adapter holds the caller's list directly, so
 * selection changes made on those boxes appear on the next getView. Rows are recycled through a
 * ViewHolder kept in the view tag.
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

import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.android.tiku.chrp.R;

import java.util.List;

public class HomeSelectSubjectAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<QuestionBox> boxes;
    private Context context;

    public HomeSelectSubjectAdapter(Context context, List<QuestionBox> boxes) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.boxes = boxes;
    }

    @Override
    public Object getItem(int position) {
        return getBox(position);
    }

    @Override
    public int getCount() {
        // Throws if the constructor was given a null list.
        return boxes.size();
    }

    /**
     * Indexes the list directly, so an out-of-range position throws IndexOutOfBoundsException.
     */
    public QuestionBox getBox(int position) {
        return boxes.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_filter_view, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QuestionBox box = getBox(position);
        // A null entry leaves the recycled row as it was.
        if (box == null) {
            return convertView;
        }

        holder.tvItemSelectSubject.setText(box.getName());
        // The color is set on both branches because a recycled row may still carry the previous
        // box's color.
        if (box.getIsSelected()) {
            holder.tvItemSelectSubject.setTextColor(context.getResources().getColor(R.color.main_blue_0b86e5));
        } else {
            holder.tvItemSelectSubject.setTextColor(context.getResources().getColor(R.color.common_text_color_333333));
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ButterKnife populates this holder from the annotated ids when it is constructed.
     */
    static class ViewHolder {
        @BindView(R.id.tv_item_select_subject)
        TextView tvItemSelectSubject;
        @BindView(R.id.iv_item_bottom)
        ImageView ivItemBottom;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
