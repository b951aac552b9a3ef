/*
 * Shows exam papers in an ExpandableListView: groups are Categories and children are PaperInfo
 * entries, shown by title only. setData keeps two parallel lists in which papers.get(i) holds the
 * papers under categories.get(i), and each count, getter and row builder reads both at the same
 * group position. Taps on a paper row go to the registered OnChildBtnClickListener with the group
 * and child positions.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tiku.architect.model.PaperInfo;
import com.android.tiku.architect.storage.bean.Categories;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class PaperExamAdapter extends BaseExpandableListAdapter {

    private List<Categories> categories = new ArrayList<>();
    /**
     * Needs an entry for every category; a group without one makes getChildrenCount throw
     * IndexOutOfBoundsException.
     */
    private List<List<PaperInfo>> papers = new ArrayList<>();
    private LayoutInflater inflater;

    private OnChildBtnClickListener childBtnClickListener;

    public PaperExamAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * courseLists fills papers. Contents are copied, a null argument leaves that list as it was,
     * and observers are not notified, so a shown list needs notifyDataSetChanged afterwards.
     */
    public void setData(List<Categories> categories, List<List<PaperInfo>> courseLists) {
        if (categories != null) {
            this.categories.clear();
            this.categories.addAll(categories);
        }

        if (courseLists != null) {
            this.papers.clear();
            this.papers.addAll(courseLists);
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
        return papers.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getCategory(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getPaper(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat across groups (every group's first paper has id 0), hence hasStableIds
     * returns false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    public Categories getCategory(int groupPosition) {
        return categories.get(groupPosition);
    }

    /**
     * Lets a click listener map the positions it receives back to a PaperInfo; out-of-range
     * positions throw.
     */
    public PaperInfo getPaper(int groupPosition, int childPosition) {
        return papers.get(groupPosition).get(childPosition);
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
     * Uses the same group layout as the course adapter. With a null parent, the root layout params
     * in item_review_group are ignored.
     */
    private View buildGroupView(int groupPosition, boolean isExpanded,
                                View convertView, ViewGroup parent) {

        Categories category = categories.get(groupPosition);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_review_group, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reset on every call because convertView may come from a group in the other expanded
        // state.
        if (isExpanded) {
            viewHolder.arrowImage.setImageResource(R.mipmap.ic_expand);
        } else {
            viewHolder.arrowImage.setImageResource(R.mipmap.ic_collapse);
        }

        viewHolder.groupText.setText(category.getName());
        return convertView;
    }

    private View buildChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                View convertView, ViewGroup parent) {

        final PaperInfo course = papers.get(groupPosition).get(childPosition);

        ChildViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_paper_child, null);
            viewHolder = new ChildViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        // The last paper in a group gets the bold divider. For a single-paper group, childPosition
        // 0 gives 1 == 1, so that row shows only the bold one.
        if (childPosition + 1 == papers.get(groupPosition).size()) {
            viewHolder.divider.setVisibility(View.GONE);
            viewHolder.boldDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
            viewHolder.boldDivider.setVisibility(View.GONE);
        }

        viewHolder.titleText.setText(course.title);

        // The listener is rebuilt per bind to capture the current positions, and the click is
        // reported to the GrowingIO agent before forwarding.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Throws NullPointerException if setChildBtnClickListener was never called before
                // a tap.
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

    /**
     * Has no time view, unlike the course child holder; item_paper_child must contain all three
     * ids, or the divider calls in buildChildView throw NullPointerException.
     */
    private class ChildViewHolder {
        TextView titleText;
        View boldDivider;
        View divider;

        public ChildViewHolder(View view) {
            titleText = (TextView) view.findViewById(R.id.ttx_text);
            boldDivider = view.findViewById(R.id.menu_divider_bold);
            divider = view.findViewById(R.id.menu_divider);
        }
    }

    public interface OnChildBtnClickListener {

        void onChildBtnClick(View view, int groupPosition, int childPosition);
    }
}
