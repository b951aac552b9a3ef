/*
 * Shows a chapter and knowledge-point tree of wrong questions as an expandable list. setData
 * builds the full sorted node list under rootId through TreeHelper, totals the counts per node and
 * keeps only the nodes currently visible. getView draws from that visible list, and a tap on a
 * row's tree view calls toggleNode, which flips expansion and recomputes the visible list from the
 * full one. attachData later swaps fresh ChapterOrKnowledge objects into matching nodes, so
 * setData must run first because findNode walks nodes.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.tiku.architect.common.ui.tree.Node;
import com.android.tiku.architect.common.ui.tree.TreeHelper;
import com.android.tiku.architect.common.ui.tree.TreeNodeView;
import com.android.tiku.architect.model.view.ExerciseTreeModel;
import com.android.tiku.architect.utils.DpUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

public class WrongQuestionChapterAdapter extends BaseAdapter {
    private Context context;
    /**
     * Full sorted tree, collapsed nodes included; visibleNodes is recomputed from it on every
     * toggle. It stays null until setData assigns it.
     */
    private List<Node> nodes;
    private final int maxVisibleCount = 100;
    /**
     * Nodes currently shown. Positions in getView, getItem and toggleNode index into this list,
     * and it starts empty so getCount is 0 before setData.
     */
    private List<Node> visibleNodes = new ArrayList<>();
    private LayoutInflater inflater;
    private int rootId;

    public WrongQuestionChapterAdapter(Context context, int rootId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.rootId = rootId;
    }

    /**
     * 设置数据的方法
     * 1.获得排序后的所有节点
     * 2.计算每个节点下正确数与总数
     * 3.过滤出可见的项
     */
    public void setData(List<ExerciseTreeModel> data) throws NullPointerException {
        // A null list is treated as empty, so the adapter ends up with no rows instead of handing
        // null to TreeHelper.
        if (data == null) {
            data = new ArrayList<>();
        }
        // If TreeHelper throws IllegalAccessException, the trace is printed and any field not yet
        // reassigned keeps its previous value.
        try {
            nodes = TreeHelper.getSortedNodes(data, rootId);
            // 计算每个节点下正确数与总数
            TreeHelper.countCorrectAndTotal(nodes);
            // 过滤出可见的项
            visibleNodes = TreeHelper.filterVisibleNode(nodes);
            // 设置布局填充器
            inflater = LayoutInflater.from(context);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将数据一一对应设入
     */
    public void attachData(List<ExerciseTreeModel> data) {
        // Each incoming item replaces the object of the node that findNode matches, and items with
        // no match are skipped. The visible list is not refiltered here and no redraw is
        // requested.
        for (ExerciseTreeModel exerciseTreeModel : data) {
            Node node = findNode(exerciseTreeModel.data);
            if (node != null) {
                node.setObj(exerciseTreeModel.data);
            }
        }
    }

    /**
     * Linear scan that returns the first matching node, or null. Knowledge points match on
     * knowledge_id alone. Chapters need the same id and a parentId that is equal on both sides or
     * null on both, so chapter 5 under parent 2 does not match chapter 5 under parent 3 or at top
     * level.
     */
    private Node findNode(ExerciseTreeModel.ChapterOrKnowledge data) {
        Node n = null;
        if (data.isKnowledge()) {
            for (Node node : nodes) {
                ExerciseTreeModel.ChapterOrKnowledge item = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
                if (item.isKnowledge() && item.knowledge_id == data.knowledge_id) {
                    n = node;
                    break;
                }
            }
        } else {
            for (Node node : nodes) {
                ExerciseTreeModel.ChapterOrKnowledge item = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
                if (!item.isKnowledge() && (item.id.longValue() == data.id.longValue())
                        && ((item.parentId != null && data.parentId != null
                        && item.parentId.intValue() == data.parentId.intValue())
                        || (item.parentId == null && data.parentId == null))) {
                    n = node;
                    break;
                }
            }
        }
        return n;
    }

    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return getVisibleNode(position);
    }

    public Node getVisibleNode(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Node node = visibleNodes.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_wrong_question_chapter, parent, false);
            holder = new ViewHolder();
            holder.nodeView = (TreeNodeView) convertView.findViewById(R.id.rlyt_navi);
            holder.errorCountView = (TextView) convertView.findViewById(R.id.total_error_count);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row position is stored on the tree view so the shared toggleClickListener can tell
        // which node was tapped.
        holder.nodeView.setTag(Integer.valueOf(position));
        holder.nodeView.setOnClickListener(toggleClickListener);
        holder.nodeView.reset();
        holder.nodeView.setLevel(node);
        holder.nodeView.isLast(node.isLast());
        holder.nodeView.setState(node);
        holder.nodeView.isStart(node.isStart());
        final ExerciseTreeModel.ChapterOrKnowledge chapterOrKnowledgeBean = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
        node.isLast();
        // Both branches set the typeface and padding, so a recycled row never keeps the other
        // style: top-level chapters are bold with no indent, and others are normal with a 9dp left
        // indent.
        if (chapterOrKnowledgeBean.isFirstChapter()) {
            holder.titleView.setTypeface(null, Typeface.BOLD);
            holder.titleView.setPadding(0, 0, 0, 0);
        } else {
            holder.titleView.setTypeface(null, Typeface.NORMAL);
            holder.titleView.setPadding(DpUtils.dp2px(context.getResources(), 9f), 0, 0, 0);
        }
        holder.titleView.setSingleLine(false);
        // The last row uses a drawable with rounded bottom corners: white for chapters and gray
        // for knowledge points. Other rows get a flat colour.
        if (!chapterOrKnowledgeBean.isKnowledge()) {
            holder.titleView.setText(chapterOrKnowledgeBean.name);
            if (position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.corner_bg_white_bottom_left_right);
            } else {
                convertView.setBackgroundColor(Color.WHITE);
            }
        } else {
            holder.titleView.setText("知识点 " + chapterOrKnowledgeBean.name);
            if (position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.corner_bg_gray_bottom_left_right);
            } else {
                convertView.setBackgroundColor(Color.parseColor("#fafafa"));
            }
        }
        holder.nodeView.getLayoutParams().height = DpUtils.dp2px(context.getResources(), 100f);
        holder.errorCountView.setText("" + getErrorTotal(chapterOrKnowledgeBean));
        return convertView;
    }

    /**
     * Overridable source of the error count shown on each row; a null err_total shows as 0.
     */
    protected int getErrorTotal(ExerciseTreeModel.ChapterOrKnowledge chapterOrKnowledge) {
        return chapterOrKnowledge.err_total == null ? 0 : chapterOrKnowledge.err_total;
    }

    private View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int position = (Integer) v.getTag();
            toggleNode(position);
        }
    };

    private final class ViewHolder {
        TreeNodeView nodeView;
        TextView titleView;
        TextView errorCountView;
    }

    /**
     * 关闭或者展开节点
     */
    public void toggleNode(int position) {
        // Leaf nodes are ignored. For other nodes the expand flag flips and visibleNodes is
        // rebuilt from the full list, so row positions can shift before the redraw.
        Node childNode = visibleNodes.get(position);
        if (childNode != null) {
            if (!childNode.isLeaf()) {
                childNode.setExpand(!childNode.isExpand());
                visibleNodes = TreeHelper.filterVisibleNode(nodes);
                notifyDataSetChanged();
            }
        }
    }
}
