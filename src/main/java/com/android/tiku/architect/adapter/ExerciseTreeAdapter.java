/*
 * Renders the nodes of a chapter and knowledge-point exercise tree as list rows, on top of
 * TreeListViewAdapter, which supplies the inflater, context and node lists. getConvertView reuses
 * a cached ViewHolder, hands the node to TreeNodeView for its tree drawing, then styles the row by
 * whether the node's object is a chapter or a knowledge point and shows done/total progress. Taps
 * on the practice icon go to an optional OnPracticeClickListener with the item and row position.
 * clear empties both node lists and refreshes the list.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.tiku.architect.R;
import com.android.tiku.architect.common.ui.tree.Node;
import com.android.tiku.architect.common.ui.tree.TreeListViewAdapter;
import com.android.tiku.architect.common.ui.tree.TreeNodeView;
import com.android.tiku.architect.model.view.ExerciseTreeModel;
import com.android.tiku.architect.utils.DpUtils;

import java.util.List;

/**
 * 章节练习目录树adapter
 */
public class ExerciseTreeAdapter extends TreeListViewAdapter {
    /**
     * Row height in dp, converted to pixels on every bind; chapter and knowledge rows use the same
     * value.
     */
    private final int NODE_HEIGHT_DP = 100;
    private OnPracticeClickListener mOnPracticeClickListener;

    /**
     * @param mTree
     * @param context
     * @param datas
     * @param defaultExpandLevel 默认展开几级树
     */
    public ExerciseTreeAdapter(ListView mTree, Context context, List datas, int defaultExpandLevel)
            throws IllegalArgumentException, IllegalAccessException {
        // The body only calls the superclass constructor, so the declared exceptions come from
        // there.
        super(mTree, context, datas, defaultExpandLevel);
    }


    @Override
    public View getConvertView(Node node, int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Inflate and look up child views only for a new row; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_chapter_exercise_tree, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.nodeView = (TreeNodeView) convertView.findViewById(R.id.rlyt_navi);
            viewHolder.iv_practice = (ImageView) convertView.findViewById(R.id.iv_practice);
            viewHolder.dividing_line = convertView.findViewById(R.id.dividing_line);
            viewHolder.pb = (ProgressBar) convertView.findViewById(R.id.pro_capacity_progress);
            viewHolder.count = (TextView) convertView.findViewById(R.id.tv_countratio);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.llyt_item);
            // This second lookup replaces the first, so contentLayout is rlyt_container_2, the
            // view that gets the padding below.
            viewHolder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.rlyt_container_2);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Reset first because a recycled row may still show the tree state of the node it last
        // displayed.
        viewHolder.nodeView.reset();

        viewHolder.nodeView.setLevel(node);
        viewHolder.nodeView.isLast(node.isLast());
        viewHolder.nodeView.setState(node);
        viewHolder.nodeView.isStart(node.isStart());

        // Every node object must be a ChapterOrKnowledge, or this cast throws ClassCastException.
        final ExerciseTreeModel.ChapterOrKnowledge obj = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
        // The divider shows only under a node that reports itself as last.
        if (node.isLast()) {
            viewHolder.dividing_line.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dividing_line.setVisibility(View.GONE);
        }
        if (!obj.isKnowledge()) {
            //章节
            setQuestionCount(viewHolder, obj);
            // A first chapter is bold with no indent; other chapters are normal weight with a 9 dp
            // left indent.
            if (obj.isFirstChapter()) {
                viewHolder.title.setTypeface(null, Typeface.BOLD);
                viewHolder.contentLayout.setPadding(0, 0, 0, 0);
            } else {
                viewHolder.title.setTypeface(null, Typeface.NORMAL);
                viewHolder.contentLayout.setPadding(DpUtils.dp2px(mContext.getResources(), 9), 0, 0, 0);
            }

            // Chapter titles may wrap; knowledge titles further down stay on one line with an
            // ellipsis.
            viewHolder.title.setSingleLine(false);
            viewHolder.title.setText(obj.name);
            viewHolder.nodeView.getLayoutParams().height = DpUtils.dp2px(mContext.getResources(), NODE_HEIGHT_DP);
        } else {
            //知识点
            setQuestionCount(viewHolder, obj);
            viewHolder.title.setTypeface(null, Typeface.NORMAL);
            viewHolder.title.setSingleLine(true);
            viewHolder.title.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.contentLayout.setPadding(DpUtils.dp2px(mContext.getResources(), 9), 0, 0, 0);
            viewHolder.title.setText("知识点 " + obj.name);
            viewHolder.nodeView.getLayoutParams().height = DpUtils.dp2px(mContext.getResources(), NODE_HEIGHT_DP);
        }
		// A new listener is set on each bind, capturing this row's obj and position, so a recycled
		// row reports its current item.
		viewHolder.iv_practice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnPracticeClickListener != null){
					mOnPracticeClickListener.onPracticeClick(obj,position);
				}
			}
		});
        return convertView;
    }

    private void setQuestionCount(ViewHolder viewHolder, ExerciseTreeModel.ChapterOrKnowledge obj) {
        viewHolder.pb.setVisibility(View.VISIBLE);
        viewHolder.count.setVisibility(View.VISIBLE);
        // Null counts fall back to 0; for example, question_total 20 and done_total null give max
        // 20, progress 0 and "0/20".
        int total = 0;
        int done = 0;
        if (obj.question_total != null) {
            total = obj.question_total;
        }
        if (obj.done_total != null) {
            done = obj.done_total;
        }
        viewHolder.pb.setMax(total);
        viewHolder.pb.setProgress(done);
        viewHolder.count.setText(done + "/" + total);
    }

    /**
     * 设置练习点击监听
     * @param onPracticeClickListener
     */
    public void setOnPracticeClickListener(OnPracticeClickListener onPracticeClickListener){
    	mOnPracticeClickListener = onPracticeClickListener;
    }
    
    private final class ViewHolder {
        TreeNodeView nodeView;
        ImageView iv_practice;
        TextView title;
        TextView count;
        RelativeLayout contentLayout;
        ProgressBar pb;
        View dividing_line;
        RelativeLayout contentLayout2;
    }
    
    /**
     * 章节练习监听器
     * 
     */
    public interface OnPracticeClickListener{
    	/**
    	 * Receives the tapped item and the list position of its row.
    	 */
    	void onPracticeClick(ExerciseTreeModel.ChapterOrKnowledge bean, int position);
    }
    
    
    /**
     * Both node lists are emptied before the refresh, so the list shows no rows afterwards.
     */
    public void clear(){
        mAllNodes.clear();
        mNodes.clear();
        notifyDataSetChanged();
    }
    
}
