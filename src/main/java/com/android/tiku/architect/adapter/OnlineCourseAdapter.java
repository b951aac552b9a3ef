/*
 * Feeds an ExpandableListView with course categories as groups and, under each category, its list
 * of courses as children. setData copies two parallel lists in which courseLists.get(i) holds the
 * children of categories.get(i), and every count, getter and view builder indexes both by the same
 * group position. Group rows show the category name with an expand or collapse arrow. Child rows
 * show a course's name and time span and forward taps to the OnChildBtnClickListener registered by
 * the caller.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tiku.architect.model.OnlineCoureList;
import com.lorlanex.android.tiku.utils.DateUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class OnlineCourseAdapter extends BaseExpandableListAdapter {

    /**
     * Group i here pairs with entry i of courseLists, so courseLists needs at least as many
     * entries as this list, or getChildrenCount throws IndexOutOfBoundsException for the extra
     * groups.
     */
    private List<OnlineCoureList.CategoryBean> categories = new ArrayList<>();
    private List<List<OnlineCoureList.CategoryBean.OnlineCourseBean>> courseLists = new ArrayList<>();
    private LayoutInflater inflater;

    private OnChildBtnClickListener childBtnClickListener;

    public OnlineCourseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Copies the contents into the adapter's own lists, so later changes to the caller's lists are
     * not seen. A null argument keeps the previous contents of that list, so passing only one list
     * can leave the two out of step. Observers are not notified here; a shown list redraws with
     * the new data only after notifyDataSetChanged.
     */
    public void setData(List<OnlineCoureList.CategoryBean> categories,
                        List<List<OnlineCoureList.CategoryBean.OnlineCourseBean>> courseLists) {
        if (categories != null) {
            this.categories.clear();
            this.categories.addAll(categories);
        }

        if (courseLists != null) {
            this.courseLists.clear();
            this.courseLists.addAll(courseLists);
        }
    }

    public void setChildBtnClickListener(OnChildBtnClickListener listener) {
        this.childBtnClickListener = listener;
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return courseLists.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getCategory(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getCourse(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat across groups: the first course of every group has id 0. This is why
     * hasStableIds reports false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Public so a click listener can turn the positions it receives back into beans; out-of-range
     * positions throw IndexOutOfBoundsException.
     */
    public OnlineCoureList.CategoryBean getCategory(int groupPosition) {
        return categories.get(groupPosition);
    }

    public OnlineCoureList.CategoryBean.OnlineCourseBean getCourse(int groupPosition, int childPosition) {
        return courseLists.get(groupPosition).get(childPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return buildGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return buildChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Reuses convertView when the list offers one, with the holder stored as its tag to skip the
     * lookups. Inflating with a null parent means the root layout params declared in
     * item_review_group are not applied.
     */
    private View buildGroupView(int groupPosition, boolean isExpanded,
                                View convertView, ViewGroup parent) {

        OnlineCoureList.CategoryBean category = categories.get(groupPosition);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_review_group, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The arrow is set on every call because a recycled row may come from a group in the other
        // state.
        if (isExpanded) {
            viewHolder.arrowImage.setImageResource(R.mipmap.ic_expand);
        } else {
            viewHolder.arrowImage.setImageResource(R.mipmap.ic_collapse);
        }

        viewHolder.groupText.setText(category.name);
        return convertView;
    }

    private View buildChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                View convertView, ViewGroup parent) {

        final OnlineCoureList.CategoryBean.OnlineCourseBean course = courseLists.get(groupPosition).get(childPosition);

        ChildViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_online_course_child, null);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Marks the last course of a group. With 3 courses, childPosition 2 gives 3 == 3, so the
        // thin divider hides and the bold one shows, while positions 0 and 1 show the thin one.
        if (childPosition + 1 == courseLists.get(groupPosition).size()) {
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.boldDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
            viewHolder.boldDivider.setVisibility(View.GONE);
        }

        viewHolder.timeText.setText(DateUtils.getClassDurationNew(course.start_time, course.end_time));
        viewHolder.titleText.setText(course.cls_name);

        // A new listener is made on each bind so it captures this row's positions; a recycled row
        // is bound again before reuse, so the captured positions match the data shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // The click is reported to the GrowingIO agent before being forwarded.
                VdsAgent.onClick(this, view);
                // childBtnClickListener must be set through setChildBtnClickListener before any
                // child row is tapped, or this throws NullPointerException; the view passed is the
                // whole row.
                childBtnClickListener.onChildBtnClick(view, groupPosition, childPosition);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        TextView groupText;
        ImageView arrowImage;
        View divider;

        public ViewHolder(View v) {
            groupText = (TextView) v.findViewById(R.id.group_text);
            arrowImage = (ImageView) v.findViewById(R.id.img_arrow);
            divider = v.findViewById(R.id.menu_divider);
        }
    }

    private class ChildViewHolder {
        TextView titleText;
        TextView timeText;
        View boldDivider;
        View divider;

        public ChildViewHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.ttx_text);
            timeText = (TextView) view.findViewById(R.id.ttx_time);
            boldDivider = view.findViewById(R.id.menu_divider_bold);
            divider = view.findViewById(R.id.menu_divider);
        }
    }

    /**
     * Receives the group and child positions of a tapped course row; getCourse maps them back to
     * the bean.
     */
    public interface OnChildBtnClickListener {

        void onChildBtnClick(View view, int groupPosition, int childPosition);
    }
}
