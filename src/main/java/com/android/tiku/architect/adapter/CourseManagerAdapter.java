/*
 * Drives a two-level expandable list where each group is a category and its children are the
 * question boxes stored in a map under that category's id. getChildrenCount treats a missing map
 * entry as no children, while getChild and the view builders look the list up directly and so need
 * the entry to exist. toggleSelection flips one box's isSelected flag after clearing the flags in
 * every other group, then redraws; the child view shows selected boxes in blue with an active
 * mark. The map, with those flags, is handed back by getQuestionBoxMap.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tiku.architect.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.android.tiku.chrp.R;

import java.util.List;
import java.util.Map;

public class CourseManagerAdapter extends BaseExpandableListAdapter {
    private List<Categories> categories;
    /**
     * Keyed by category id; this is the map object passed in, so selection changes are visible to
     * whoever else holds it.
     */
    private Map<Long, List<QuestionBox>> questionBoxesByCategory;
    private LayoutInflater inflater;

    public CourseManagerAdapter(Context context, List<Categories> categories, Map<Long, List<QuestionBox>> questionBoxMap) {
        inflater = LayoutInflater.from(context);
        this.categories = categories;
        questionBoxesByCategory = questionBoxMap;
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // A category with no map entry reports zero children instead of failing.
        if (questionBoxesByCategory.get(categories.get(i).getId()) != null) {
            return questionBoxesByCategory.get(categories.get(i).getId()).size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int i) {
        return categories.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return questionBoxesByCategory.get(categories.get(i).getId()).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        return this.buildGroupView(i, b, view, viewGroup);
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        return this.buildChildView(i, i1, b, view, viewGroup);
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    private View buildGroupView(int groupPos, boolean isExpanded, View convertView, ViewGroup parent) {
        View v;
        ViewHolder viewHolder;
        final String text = categories.get(groupPos).getName();
        if (convertView == null) {
            // Inflating with a null parent means the layout root's own layout params are not
            // applied.
            v = inflater.inflate(R.layout.item_course_group, null);
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();
        }
        viewHolder.groupText.setText(text);
        // The arrow image follows the expanded flag the list passes in, so it is reset on every
        // redraw.
        if (isExpanded) {
            viewHolder.arrow.setImageResource(R.mipmap.setting_coursemanager_expanded);
        } else {
            viewHolder.arrow.setImageResource(R.mipmap.setting_coursemanager_unexpanded);

        }
        return v;
    }

    private View buildChildView(int groupPos, int childPos, boolean isLastChild, View convertView, ViewGroup parent) {
        final String text = questionBoxesByCategory.get(categories.get(groupPos).getId()).get(childPos).getName();
        View v;
        ChildViewHolder viewHolder;
        if (convertView == null) {
            v = inflater.inflate(R.layout.item_course_manager, null);
            viewHolder = new ChildViewHolder(v);
            v.setTag(viewHolder);
        } else {
            v = convertView;
            viewHolder = (ChildViewHolder) v.getTag();
            // A recycled view without a ChildViewHolder tag is replaced by a fresh inflation
            // rather than reused.
            if (viewHolder == null) {
                v = inflater.inflate(R.layout.item_course_manager, null);
                viewHolder = new ChildViewHolder(v);
                v.setTag(viewHolder);
            }
        }
        viewHolder.titleText.setText(text);
        final QuestionBox questionBox = questionBoxesByCategory.get(categories.get(groupPos).getId()).get(childPos);
        // permission: 0 hides the arrow, 1 shows the active icon, 2 the inactive icon
        switch (questionBox.getPermission()) {
            case 0:
                viewHolder.arrowImage.setVisibility(View.INVISIBLE);
                break;
            case 1:
                viewHolder.arrowImage.setVisibility(View.VISIBLE);
                viewHolder.arrowImage.setImageResource(R.mipmap.menu_active);
                break;
            case 2:
                viewHolder.arrowImage.setVisibility(View.VISIBLE);
                viewHolder.arrowImage.setImageResource(R.mipmap.menu_inactive);
                break;
        }
        // Selected boxes get blue text and the active mark; others get black text with the mark
        // hidden but still taking its space.
        if (questionBox.getIsSelected()) {
            viewHolder.titleText.setTextColor(v.getContext().getResources().getColor(R.color.main_blue_0b86e5));
            viewHolder.activeImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.titleText.setTextColor(Color.parseColor("#000000"));
            viewHolder.activeImage.setVisibility(View.INVISIBLE);
        }
        return v;
    }

    public void toggleSelection(int groupPos, int childPosition) {
        // Only groups other than groupPos are cleared; boxes in the clicked group besides the
        // clicked one keep their flags.
        for (int i = 0; i < categories.size(); i++) {
            if (i != groupPos) {
                List<QuestionBox> boxes = questionBoxesByCategory.get(categories.get(i).getId());
                if (boxes != null && boxes.size() != 0) {
                    for (QuestionBox questionBox : boxes) {
                        if (questionBox != null) {
                            questionBox.setIsSelected(false);
                        }
                    }
                }

            }
        }
        // The clicked box's flag is flipped, so clicking an already selected box deselects it and
        // leaves nothing selected in the other groups.
        if (questionBoxesByCategory.get(categories.get(groupPos).getId()).get(childPosition).getIsSelected()) {
            questionBoxesByCategory.get(categories.get(groupPos).getId()).get(childPosition).setIsSelected(false);
        } else {
            questionBoxesByCategory.get(categories.get(groupPos).getId()).get(childPosition).setIsSelected(true);
        }
        // Redraws the list so text color and mark follow the new flags.
        this.notifyDataSetChanged();
    }

    public Map<Long, List<QuestionBox>> getQuestionBoxMap() {
        // Returns the live map, not a copy, so callers see and can change the same selection
        // flags.
        return questionBoxesByCategory;
    }

    private class ChildViewHolder {
        ImageView activeImage;
        TextView titleText;
        ImageView arrowImage;

        public ChildViewHolder(View v) {
            activeImage = (ImageView) v.findViewById(R.id.img_active);
            titleText = (TextView) v.findViewById(R.id.ttx_text);
            arrowImage = (ImageView) v.findViewById(R.id.img_arrow);
        }
    }

    private class ViewHolder {
        TextView groupText;
        ImageView arrow;

        public ViewHolder(View v) {
            groupText = (TextView) v.findViewById(R.id.group_text);
            arrow = (ImageView) v.findViewById(R.id.img_arrow);
        }
    }
}
