/*
 * Feeds an expandable list where each group is a category and its children are courses. setData
 * copies the caller's lists into the adapter's own lists, and courses.get(g) is expected to hold
 * the children of categories.get(g). Group rows show the name and an arrow for the expanded state.
 * Child rows show the course name, its validity period and a divider that turns bold on the last
 * child. Tapping a child forwards the view and both positions to OnChildBtnClickListener.
 */
package com.android.tiku.architect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tiku.architect.model.HQCourse;
import com.android.tiku.architect.storage.bean.Categories;
import com.lorlanex.android.tiku.utils.DateUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class RecordCourseAdapter extends BaseExpandableListAdapter {

    /**
     * The two lists run in parallel by index and start empty, so a new adapter reports no groups.
     */
    private List<Categories> categories = new ArrayList<Categories>();
    private List<List<HQCourse>> courses = new ArrayList<List<HQCourse>>();
    private OnChildBtnClickListener listener;

    public RecordCourseAdapter() {
       
    }

    @Override
    public int getGroupCount() {
        return categories.size();
    }

    /**
     * Throws if courses has fewer entries than categories, so both must be set with matching
     * sizes.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return courses.get(groupPosition).size();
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
     * Child ids are only unique within a group, which is consistent with hasStableIds returning
     * false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public Categories getCategory(int groupPos) {
        return categories.get(groupPos);
    }

    public HQCourse getCourse(int groupPos, int childPos) {
        return courses.get(groupPos).get(childPos);
    }

    /**
     * A null argument keeps the current contents of that list, so categories and courses can be
     * replaced separately. This method does not notify the list of the change itself.
     */
    public void setData(List<Categories> categories, List<List<HQCourse>> courses) {
        if (categories != null) {
            this.categories.clear();
            this.categories.addAll(categories);
        }
        if (courses != null) {
            this.courses.clear();
            this.courses.addAll(courses);
        }
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class ViewHolder {
        TextView groupText;
        ImageView arrow;
        View divider;

        public ViewHolder(View view) {
            groupText = (TextView) view.findViewById(R.id.group_text);
            arrow = (ImageView) view.findViewById(R.id.img_arrow);
            divider = view.findViewById(R.id.menu_divider);
        }
    }

    private class ChildViewHolder {
        TextView title;
        TextView time;
        View boldDivider;
        View divider;

        public ChildViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.ttx_text);
            time = (TextView) view.findViewById(R.id.ttx_time);
            boldDivider = view.findViewById(R.id.menu_divider_bold);
            divider = view.findViewById(R.id.menu_divider);
        }
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return bindGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return bindChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    private View bindGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        Categories date = categories.get(groupPosition);
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflated without a parent, so the root layout's parameters from XML are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_review_group, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Picks the arrow icon from the expanded state on every bind, so recycled rows show the
        // right arrow.
        if (isExpanded) {
            holder.arrow.setImageResource(R.mipmap.ic_expand);
        } else {
            holder.arrow.setImageResource(R.mipmap.ic_collapse);
        }
        holder.groupText.setText(date.getName());
        return convertView;
    }

    private View bindChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final HQCourse course = courses.get(groupPosition).get(childPosition);
        ChildViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_child, null);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The last child of a group shows the bold divider instead of the thin one; with 3
        // children, childPosition 2 gives 3 == size.
        if ((childPosition + 1) == courses.get(groupPosition).size()) {
            holder.divider.setVisibility(View.GONE);
            holder.boldDivider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.boldDivider.setVisibility(View.GONE);
        }

        // The period text comes from DateUtils using the course's start and end times.
        holder.time.setText("有效期：" + DateUtils.getClassDurationNew(course.start_time, course.end_time));
        holder.title.setText(course.name);
        // The whole child row is clickable; the listener must be set before a tap.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                listener.onChildBtnClick(view, groupPosition, childPosition);
            }
        });
        return convertView;
    }

    public void setOnChildBtnClickListener(OnChildBtnClickListener listener) {
        this.listener = listener;
    }

    public interface OnChildBtnClickListener {
        void onChildBtnClick(View view, int group, int child);
    }

}
