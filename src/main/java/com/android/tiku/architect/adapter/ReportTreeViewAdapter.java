/*
 * Renders rows of a report tree, where each node holds a chapter or knowledge point with correct
 * and total counts. The inherited TreeListViewAdapter supplies mInflater, mContext and the nodes.
 * This class binds each row's indent and branch drawing, title, progress bar and the percentage
 * and "correct/total" texts. Row views are reused through a ViewHolder tag.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.tiku.architect.common.ui.tree.Node;
import com.android.tiku.architect.common.ui.tree.TreeListViewAdapter;
import com.android.tiku.architect.common.ui.tree.TreeNodeNoCenterView;
import com.android.tiku.architect.model.view.ReportTreeModel;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;

import java.util.List;

/**
 * Raw types come from the untyped data list handed to TreeListViewAdapter.
 */
@SuppressWarnings("rawtypes")
public class ReportTreeViewAdapter extends TreeListViewAdapter {

    @SuppressWarnings("unchecked")
    public ReportTreeViewAdapter(ListView tree, Context context, List datas,
                                 int defaultExpandLevel) throws IllegalArgumentException,
            IllegalAccessException, NullPointerException {
        super(tree, context, datas, defaultExpandLevel);
    }

    /**
     * Binds one visible tree node; the node's object must be a ReportTreeModel.ChapterOrKnowledge
     * or the cast throws ClassCastException.
     */
    @Override
    public View getConvertView(Node node, int position, View convertView,
                               ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_report_tree, parent,
                    false);
            holder = new ViewHolder();
            holder.container = convertView.findViewById(R.id.rlyt_container);
            holder.navi = (TreeNodeNoCenterView) convertView.findViewById(R.id.rlyt_navi);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.percent = (TextView) convertView.findViewById(R.id.text_right_percent);
            holder.count = (TextView) convertView.findViewById(R.id.text_right_count);
            holder.progress = (ProgressBar) convertView.findViewById(R.id.pro_capacity_progress);
            // The Impact typeface is loaded from assets only when a row is first inflated;
            // recycled rows keep it.
            Typeface fontFace = Typeface.createFromAsset(mContext.getAssets(), "Impact.ttf");
            holder.percent.setTypeface(fontFace);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The navigation view is reset before level, last, state and start are applied, so a
        // recycled row does not keep the previous node's drawing.
        holder.navi.reset();
        holder.navi.setLevel(node);
        holder.navi.isLast(node.isLast());
        holder.navi.setState(node);
        holder.navi.isStart(node.isStart());
        ReportTreeModel.ChapterOrKnowledge chapter = (ReportTreeModel.ChapterOrKnowledge) node.getObj();
        holder.title.setText(chapter.name);
        ThemePlugin.getInstance().applyTextColor(holder.title, R.color.report_tree_item_tv);
        // The maximum is set before the progress, so the correct count is measured against this
        // chapter's total.
        holder.progress.setMax(chapter.total);
        holder.progress.setProgress(chapter.correct);
        bindProgress(chapter.correct, chapter.total, holder);
        ThemePlugin.getInstance().applyBackground(holder.container, R.color.report_grid_bg);
        return convertView;
    }

    /**
     * Writes the percentage and the "correct/total" counter text; the progress bar itself is set
     * by the caller.
     */
    public void bindProgress(int correct, int total, ViewHolder holder) {
        int percent;
        String percentStr;
        // Float division, then truncation: correct 7 of total 9 gives 77.7… and shows "77%". With
        // both counts 0 the result is NaN, which casts to 0.
        percent = (int) ((correct / (float) total) * 100);
        percentStr = percent + "%";
        holder.count.setText("答对" + correct + "/" + total);
        holder.percent.setText(percentStr);
    }

    /**
     * Maps a position to the one before it, for example 5 to 4.
     */
    @Override
    public int correctPosition(int position) {
        return position - 1;
    }

    private final class ViewHolder {
        View container;
        TreeNodeNoCenterView navi;
        TextView title;
        TextView percent;
        TextView count;
        ProgressBar progress;
    }

}
