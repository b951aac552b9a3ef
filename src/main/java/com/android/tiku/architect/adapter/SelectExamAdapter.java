/*
 * Renders exam categories as an expandable list on top of GenericExpandableListAdapter, using its
 * inherited groups list, childrenByKey map and inflater. A group's Categories id picks its label
 * in the switch and is also the key into childrenByKey for its child categories, the same key
 * getGroupKey returns. Group rows get a label, a description, an icon, and an arrow and divider
 * that follow the expansion state. Child rows show a name above a divider whose height and indent
 * depend on whether the row ends its group.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tiku.architect.storage.bean.Categories;
import com.android.tiku.architect.utils.DpUtils;
import com.android.tiku.chrp.R;

import java.util.List;
import java.util.Map;

public class SelectExamAdapter extends GenericExpandableListAdapter<Categories, Long, Categories> {

    public SelectExamAdapter(Context context, List<Categories> groups, Map<Long,List<Categories>> childrenByKey) {
        super(context, groups, childrenByKey);
    }

    @Override
    protected View createGroupView(int i, final boolean isExpanded, View view, ViewGroup viewGroup) {
        // groups is read by index i, so i must lie within the inherited list.
        Categories group = groups.get(i);

        String examName = group.getName();
        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_select_exam_group, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // These ids get a fixed label and description; any other category shows its own name and
        // no description.
        switch (group.getId().intValue()) {
            case 705:
                holder.groupText.setText("建工类");
                holder.descText.setText("监理 造价 消防工程师");
                break;
            case 5635:
                holder.groupText.setText("资格类");
                holder.descText.setText("人力 心理 教师资格");
                break;
            case 5597:
                holder.groupText.setText("财经类");
                holder.descText.setText("职称英语");
                break;
            case 5638:
                holder.groupText.setText("学历类");
                holder.descText.setText("MBA");
                break;
            case 7835:
                holder.groupText.setText("职称类");
                holder.descText.setText("软考职称");
                break;
            case 5591:
                holder.groupText.setText("医卫类");
                holder.descText.setText("执业药师 医师 护士");
                break;
            case 5593:
                holder.groupText.setText("教师公考类");
                holder.descText.setText("社会工作者");
                break;
            // The description is cleared explicitly so a recycled view does not keep text from one
            // of the fixed-label groups.
            default:
                holder.groupText.setText(examName);
                holder.descText.setText("");
                break;
        }

        // getIconRes must give a valid drawable resource id for every group, including ones
        // outside the switch.
        holder.iconImage.setImageResource(group.getIconRes());
        if (isExpanded) {
            // The children list is looked up on each bind. An expanded group whose list is empty
            // keeps whatever divider height the recycled view last had.
            List<Categories> childrens=childrenByKey.get(group.getId());
            if(childrens.size()>0){
                RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams)holder.divider.getLayoutParams();
                // A 1dp divider separates an expanded group from its first child, converted to
                // pixels with the divider's own resources.
                params.height= DpUtils.dp2px(holder.divider.getResources(),1);
                holder.divider.setLayoutParams(params);
            }
            holder.arrowImage.setImageResource(R.mipmap.ic_select_exam_up);
        }else{
            // A collapsed group gets a thicker 6dp gap below it and the down arrow.
            RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams)holder.divider.getLayoutParams();
            params.height= DpUtils.dp2px(holder.divider.getResources(),6);
            holder.divider.setLayoutParams(params);
            holder.arrowImage.setImageResource(R.mipmap.ic_select_exam_down);
        }
        return view;
    }

    @Override
    protected View createChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        // Finds the child through the parent group's id rather than the group position, so
        // childrenByKey must hold an entry for every group id.
        String examName = childrenByKey.get(groups.get(groupPosition).getId()).get(childPosition).getName();
        ChildViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_select_exam_child, null);
            holder = new ChildViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();

        }
        holder.nameText.setText(examName);
        // The last child closes the group with a 6dp full-width divider, and inner children get a
        // 1dp line indented 15dp. Both branches reset height and margin because a recycled child
        // view can come from either position.
        if (isLastChild) {
            RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams)holder.divider.getLayoutParams();
            params.height= DpUtils.dp2px(holder.divider.getResources(),6);
            params.leftMargin= DpUtils.dp2px(holder.divider.getResources(),0);
            holder.divider.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams)holder.divider.getLayoutParams();
            params.height= DpUtils.dp2px(holder.divider.getResources(),1);
            params.leftMargin= DpUtils.dp2px(holder.divider.getResources(),15);
            holder.divider.setLayoutParams(params);
        }

        return view;
    }

    /**
     * Returns the id of the category at that index in list.
     */
    protected Long getCategoryId(int id, List<Categories> list) {
        return list.get(id).getId();
    }

    @Override
    protected Long getGroupKey(int i, List<Categories> categoriesList) {
        return getCategoryId(i, categoriesList);
    }

    private class ViewHolder {

        TextView groupText;
        TextView descText;
        ImageView iconImage;
        ImageView arrowImage;
        private final View divider;

        public ViewHolder(View root) {
            groupText = (TextView) root.findViewById(R.id.group_text);
            descText = (TextView) root.findViewById(R.id.group_desc);
            iconImage = (ImageView) root.findViewById(R.id.iv_group_icon);
            arrowImage = (ImageView) root.findViewById(R.id.img_arrow);
            divider = root.findViewById(R.id.menu_divider);
        }
    }

    private class ChildViewHolder {
        TextView nameText;
        private final View divider;

        public ChildViewHolder(View root) {
            nameText = (TextView) root.findViewById(R.id.tv_name);
            divider=root.findViewById(R.id.menu_divider);
        }
    }

}
