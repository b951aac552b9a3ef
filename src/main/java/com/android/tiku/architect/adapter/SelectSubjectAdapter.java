/*
 * Shows a flat list of QuestionBox subjects, each row with its name, a permission arrow and a
 * selected marker. The constructor copies the given list into its own ArrayList, so later
 * additions or removals in the caller's list are not seen. The QuestionBox objects themselves are
 * shared, so changes to them, such as selection, appear the next time rows are drawn.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.android.tiku.chrp.R;

import java.util.ArrayList;
import java.util.List;

public class SelectSubjectAdapter extends BaseAdapter {

    private List<QuestionBox> items = new ArrayList<>();
    private LayoutInflater inflater;

    public SelectSubjectAdapter(Context context, List<QuestionBox> list) {
        inflater = LayoutInflater.from(context);
        // A null list throws here, since addAll needs a collection.
        items.addAll(list);
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getItemBox(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_select_subject, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        QuestionBox questionBox = getItemBox(i);
        holder.textView.setText(questionBox.getName());

        // Permission 0 hides the arrow but keeps its space, 1 shows menu_active and 2 shows
        // menu_inactive. Any other value leaves the arrow as the recycled view last had it.
        switch (questionBox.getPermission()) {
            case 0:
                holder.arrowImage.setVisibility(View.INVISIBLE);
                break;
            case 1:
                holder.arrowImage.setVisibility(View.VISIBLE);
                holder.arrowImage.setImageResource(R.mipmap.menu_active);
                break;

            case 2:
                holder.arrowImage.setVisibility(View.VISIBLE);
                holder.arrowImage.setImageResource(R.mipmap.menu_inactive);
                break;
        }

        // Selected rows get blue text and the active marker. Unselected rows are reset to black
        // with the marker hidden, so recycled views do not stay highlighted.
        if (questionBox.getIsSelected()) {
            holder.textView.setTextColor(view.getContext().getResources().getColor(R.color.main_blue_0b86e5));
            holder.activeImage.setVisibility(View.VISIBLE);
        } else {
            holder.textView.setTextColor(Color.parseColor("#000000"));
            holder.activeImage.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    public QuestionBox getItemBox(int position) {
        return items.get(position);
    }

    public class ViewHolder {
        public ImageView activeImage;
        public TextView textView;
        public ImageView arrowImage;

        public ViewHolder(View root){
            activeImage=(ImageView)root.findViewById(R.id.img_active);
            textView=(TextView)root.findViewById(R.id.ttx_text);
            arrowImage=(ImageView)root.findViewById(R.id.img_arrow);
        }
    }
}
