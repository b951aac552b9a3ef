/*
 * Supplies the rows of a category dropdown: each row is one inflated layout whose text view shows
 * a category's name. Row views are recycled through a tag-stored holder, so each row is inflated
 * once and then only relabelled. The list is held by reference, and replacing it through
 * setCategories redraws every attached list.
 */
package com.android.tiku.architect.ui.spinner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.tiku.architect.model.IntentCourseCategory;
import com.android.tiku.chrp.R;

import java.util.List;

public class SpinnerListAdapter extends BaseAdapter {

    private Context context;

    private List<IntentCourseCategory> categories;

    public SpinnerListAdapter(Context context, List<IntentCourseCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    /**
     * The list is kept as given rather than copied, so later changes to it appear on the next
     * redraw.
     */
    public void setCategories(List<IntentCourseCategory> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are not stable when the list is replaced.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // holder stored as the tag; recycled rows reuse that holder.
        if (convertView == null) {
            // Inflating with a null parent drops the layout parameters of the row's root element.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_intent_exam, null);

            holder = new ViewHolder();

            holder.textView = (TextView) convertView.findViewById(R.id.item_intent_exam_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        IntentCourseCategory courseCategory = categories.get(position);
        holder.textView.setText(courseCategory.name);

        return convertView;
    }

    static class ViewHolder {
        TextView textView;
    }

}
