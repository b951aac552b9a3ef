/*
 * Shows collected questions in an expandable list grouped by course: groups holds the courses and
 * children holds, at the same index, each course's question boxes. Group rows show the course
 * name, with the divider hidden on the first group. Child rows show the box name, its collected
 * count and a view button. A click on that button goes to the listener with the group and child
 * positions, and all ids are plain positions, so they are not stable.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tiku.architect.storage.bean.CourseSecond;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class CollectQuestionAdapter extends BaseExpandableListAdapter {

    /**
     * Must run parallel to children: getChildrenCount and every child lookup index children by
     * group position.
     */
    private List<CourseSecond> groups;
    private List<List<QuestionBox>> children;
    private LayoutInflater inflater;
    /**
     * Called without a null check when a view button is clicked, so it must be set for child
     * buttons to work.
     */
    private OnChildBtnClickListner childBtnListener;

    public CollectQuestionAdapter(Context context, OnChildBtnClickListner listener,
                                  List<CourseSecond> groups, List<List<QuestionBox>> children) {
        super();
        inflater = LayoutInflater.from(context);
        childBtnListener = listener;
        this.groups = groups;
        this.children = children;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return children.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getQuestion(groupPosition, childPosition);
    }

    /**
     * Same lookup as getChild, typed as QuestionBox for callers.
     */
    public QuestionBox getQuestion(int groupPosition, int childPosition) {
        return children.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Only the child position, so ids repeat across groups; hasStableIds returning false matches
     * this.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {

        return buildGroupView(groupPosition, isExpanded, convertView, parent);

    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        return buildChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private View buildGroupView(int groupPosition,
                                boolean isExpanded, View convertView, ViewGroup parent) {

        CourseSecond group = groups.get(groupPosition);

        ViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_review_group, null);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (groupPosition == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.groupTitle.setText(group.getName());

        convertView.setClickable(true);

        return convertView;

    }

    private View buildChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                View convertView, ViewGroup parent) {

        QuestionBox qb = children.get(groupPosition).get(childPosition);

        ChildViewHolder holder;

        if (convertView == null) {

            convertView = inflater.inflate(R.layout.item_review_child, null);

            holder = new ChildViewHolder(convertView);

            convertView.setTag(holder);

        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // The last child of a group swaps the thin divider for the bold one; in a group of 3
        // children, child 2 gets the bold line.
        if (childPosition + 1 == children.get(groupPosition).size()) {
            holder.divider.setVisibility(View.GONE);
            holder.boldDivider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
            holder.boldDivider.setVisibility(View.GONE);
        }

        holder.titleView.setText(qb.getName());
        // The count is the box's total with a suffix meaning collected questions.
        holder.countView.setText(qb.total + "道收藏");

        // A new listener on each bind captures this row's positions, so a recycled button never
        // reports the positions of its earlier row.
        holder.checkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                childBtnListener.onChildBtnClick(v, groupPosition, childPosition);
            }
        });

        return convertView;
    }

    private class ChildViewHolder {
        TextView countView;
        TextView titleView;
        Button checkButton;
        View boldDivider;
        View divider;

        public ChildViewHolder(View view) {
            countView = (TextView) view.findViewById(R.id.tv_error_question_num);
            titleView = (TextView) view.findViewById(R.id.ttx_text);
            checkButton = (Button) view.findViewById(R.id.btn_check);
            // The label, meaning view, is set once when the holder is built and never changes.
            checkButton.setText("查看");
            boldDivider = view.findViewById(R.id.menu_divider_bold);
            divider = view.findViewById(R.id.menu_divider);
        }
    }

    private class ViewHolder {
        TextView groupTitle;
        ImageView arrowView;
        View divider;

        public ViewHolder(View view) {
            groupTitle = (TextView) view.findViewById(R.id.group_text);
            arrowView = (ImageView) view.findViewById(R.id.img_arrow);
            divider = view.findViewById(R.id.menu_divider);
        }
    }

    /**
     * Receives the clicked button with the group and child positions, which index the same lists
     * as getQuestion.
     */
    public interface OnChildBtnClickListner {
        void onChildBtnClick(View v, int groupPosition, int childPosition);
    }
}
