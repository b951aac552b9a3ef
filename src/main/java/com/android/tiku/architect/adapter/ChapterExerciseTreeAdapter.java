/*
 * Shows a chapter and knowledge-point exercise tree as a flat ListView. loadData turns the models
 * into sorted nodes with TreeHelper, counts correct and total answers over them, and keeps only
 * the visible ones; a tap on a row flips that node's expansion and refilters the whole tree.
 * attachModels swaps fresh model objects onto matching nodes. getView draws each visible node with
 * tree lines, title, progress or percentage, arrow, a continue marker and a right or wrong count.
 * The show flags and selectedId are read at draw time only, so they take effect on the next
 * redraw.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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

/**
 * 章节练习Adapter
 */
public class ChapterExerciseTreeAdapter extends BaseAdapter {
    private final int maxVisibleCount = 100;
    private Context context;
    private LayoutInflater inflater;
    private OnPracticeClickListener practiceListener;
    // 展示的数据
    private List<Node> visibleNodes = new ArrayList<>();
    // 全部数据
    private List<Node> allNodes;
    // 排列方式
    private int sortMode;
    private boolean showArrow = true;
    /**
     * One listener serves every row. It reads the row's position from the tag that getView puts on
     * the node view, reports the click to the analytics agent, then toggles that node.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            int position = (int) v.getTag();
            toggleNode(position);
        }
    };
    private boolean showRightCount;
    private boolean showErrorCount;
    private boolean showProgress = true;
    /**
     * Compared with each model's id as an int; while it is left at 0, any row whose id is 0 shows
     * the continue marker.
     */
    private int selectedId;

    public void setSelectedId(int selectedId) {
        this.selectedId = selectedId;
    }

    public ChapterExerciseTreeAdapter(Context context, int sortMode) {
        this.context = context;
        inflater = LayoutInflater.from(context);

        // Used when loadData builds nodes; there is no setter, so it holds for the adapter's life.
        this.sortMode = sortMode;

        inflater = LayoutInflater.from(context);

    }

    /**
     * Replaces both the full and the visible node lists but does not notify the list view; the
     * caller refreshes it.
     */
    public void loadData(List<ExerciseTreeModel> data) throws NullPointerException {
        this.allNodes = buildNodes(data);

        visibleNodes = TreeHelper.filterVisibleNode(allNodes);
    }

    /**
     * If either TreeHelper call throws IllegalAccessException, the stack trace is printed and null
     * is returned in place of the node list.
     */
    private List<Node> buildNodes(List<ExerciseTreeModel> data) {
        try {
            List<Node> nodes = TreeHelper.getSortedNodes(data, sortMode);

            TreeHelper.countCorrectAndTotal(nodes);

            return nodes;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Each model is matched to a node of the full tree and becomes that node's object, so the next
     * draw shows its counts; models with no match are skipped. Needs loadData first, and does not
     * refresh the view.
     */
    public void attachModels(List<ExerciseTreeModel> bindModels) {
        for (ExerciseTreeModel bindModel : bindModels) {
            ExerciseTreeModel.ChapterOrKnowledge modelData = bindModel.data;

            Node node = findNode(modelData);

            if (node != null) {
                node.setObj(modelData);
            }
        }
    }

    /**
     * Linear scan of all nodes, where the first match wins. Knowledge points match on knowledge_id
     * alone; chapters match on id plus parentId, with two null parents counting as equal. For
     * example, a chapter with id 5 and no parent matches a node with id 5 and no parent, but not
     * one with id 5 under parent 3.
     */
    private Node findNode(ExerciseTreeModel.ChapterOrKnowledge modelData) {
        if (modelData.isKnowledge()) {
            for (Node allNode : allNodes) {

                ExerciseTreeModel.ChapterOrKnowledge d = (ExerciseTreeModel.ChapterOrKnowledge) allNode.getObj();

                if (d.isKnowledge() && d.knowledge_id == modelData.knowledge_id) {
                    return allNode;
                }
            }
        } else {
            for (Node allNode : allNodes) {

                ExerciseTreeModel.ChapterOrKnowledge d = (ExerciseTreeModel.ChapterOrKnowledge) allNode.getObj();

                if (!d.isKnowledge() && (d.id.longValue() == (modelData.id.longValue()))
                        && ((d.parentId != null && modelData.parentId != null && d.parentId.intValue() == modelData.parentId.intValue()) || (d.parentId == null && modelData.parentId == null))) {
                    return allNode;
                }
            }
        }

        return null;
    }


    /**
     * Affects chapter rows only; the arrow on other rows is always visible.
     */
    public void setShowArrow(boolean show) {
        showArrow = show;
    }

    /**
     * When set, it wins over the wrong-answer count.
     */
    public void setShowRightCount(boolean show) {
        showRightCount = show;
    }

    /** The report's tree shows the wrong answers of each row instead of the right ones. */
    public void setShowErrorCount(boolean show) {
        showErrorCount = show;
    }

    /** Without progress a row shows no done/total bar, only its right percentage. */
    public void setShowProgress(boolean show) {
        showProgress = show;
    }

    /**
     * Counts visible nodes only, so children of collapsed nodes are not rows.
     */
    @Override
    public int getCount() {
        return visibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return getNode(position);
    }

    /**
     * The position indexes the visible list, which changes on each toggle, not the full tree.
     */
    public Node getNode(int position) {
        return visibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder;
        Node node = visibleNodes.get(position);

        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.item_chapter_exercise_tree, parent, false);

            holder = new ViewHolder();

            holder.nodeView = (TreeNodeView) convertView.findViewById(R.id.rlyt_navi);
            holder.dividingLine = convertView.findViewById(R.id.dividing_line);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pro_capacity_progress);
            holder.countRatio = (TextView) convertView.findViewById(R.id.tv_countratio);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.llyt_item);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.rlyt_container_2);

            holder.continueView = (TextView) convertView.findViewById(R.id.tv_continue);
            holder.rightPercent = (TextView) convertView.findViewById(R.id.text_right_percent);
            holder.rightCount = (TextView) convertView.findViewById(R.id.text_right_count);
            holder.arrowView = (ImageView) convertView.findViewById(R.id.iv_arrow);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The tag is rewritten on every bind so a recycled row reports its current position to the
        // shared click listener.
        holder.nodeView.setTag(position);
        holder.nodeView.setOnClickListener(itemClickListener);
        // Cleared first so a recycled node view drops the previous node's level, lines and state
        // before the new ones are set.
        holder.nodeView.reset();
        holder.nodeView.setLevel(node);
        holder.nodeView.isLast(node.isLast());
        holder.nodeView.setState(node);
        holder.nodeView.isStart(node.isStart());

        // Every node must carry a ChapterOrKnowledge object; any other type fails this cast.
        ExerciseTreeModel.ChapterOrKnowledge modelData = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();

        // Only nodes marked last show the divider line.
        if (node.isLast()) {
            holder.dividingLine.setVisibility(View.VISIBLE);
        } else {
            holder.dividingLine.setVisibility(View.GONE);
        }

        // chapter
        if (!modelData.isKnowledge()) {
            bindProgress(holder, modelData);

            // Chapters flagged as first are bold with no indent; other chapters are normal weight
            // and indented by 9 dp.
            if (modelData.isFirstChapter()) {
                holder.titleView.setTypeface(null, Typeface.BOLD);
                holder.container.setPadding(0, 0, 0, 0);
            } else {
                holder.titleView.setTypeface(null, Typeface.NORMAL);
                holder.container.setPadding(DpUtils.dp2px(context.getResources(), 9f), 0, 0, 0);
            }

            holder.titleView.setSingleLine(false);
            holder.titleView.setText(modelData.name);

            // Every row, chapter or knowledge, is set to 100 dp high.
            holder.nodeView.getLayoutParams().height = DpUtils.dp2px(context.getResources(), 100);

            // knowledge
        } else {
            bindProgress(holder, modelData);
            holder.titleView.setTypeface(null, Typeface.NORMAL);
            holder.titleView.setSingleLine(true);
            holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
            holder.container.setPadding(DpUtils.dp2px(context.getResources(), 9f), 0, 0, 0);
            // Knowledge titles get a prefix meaning knowledge point and stay on one line, cut with
            // an ellipsis at the end.
            holder.titleView.setText("知识点 " + modelData.name);
            holder.nodeView.getLayoutParams().height = DpUtils.dp2px(context.getResources(), 100);
        }

        // Chapter rows are white and, when arrows are off, hide the arrow with INVISIBLE, which
        // keeps its space; other rows get a light grey background and always show the arrow.
        if (modelData.isChapter()) {
            if (showArrow) {
                holder.arrowView.setVisibility(View.VISIBLE);
            } else {
                holder.arrowView.setVisibility(View.INVISIBLE);
            }
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            convertView.setBackgroundColor(Color.parseColor("#fafafa"));
            holder.arrowView.setVisibility(View.VISIBLE);
        }

        if (modelData.id.intValue() == this.selectedId) {
            holder.continueView.setVisibility(View.VISIBLE);
        } else {
            holder.continueView.setVisibility(View.GONE);
        }

        // The right count is done_total minus err_total; both are unboxed here, so a null in
        // either throws. For example, 12 done with 3 wrong shows 答对9题，.
        if (showRightCount) {
            SpannableString span = buildAnswerSpan(modelData.done_total - modelData.err_total);

            holder.rightCount.setText(span);
            holder.rightCount.setVisibility(View.VISIBLE);
        } else if (showErrorCount) {
            // Unlike the right count, a null wrong total is shown as 0.
            holder.rightCount.setText("答错" + (modelData.err_total == null ? 0 : modelData.err_total) + "题，");
            holder.rightCount.setVisibility(View.VISIBLE);
        } else {
            holder.rightCount.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Colours only the number: the span runs from index 2 to length minus 2, skipping the
     * two-character prefix and suffix. For 9 the text has 5 characters and the span is 2 to 3; for
     * 12 it is 2 to 4. A negative count colours its sign too.
     */
    public SpannableString buildAnswerSpan(int rightCount) {
        String text = "答对" + rightCount + "题，";

        SpannableString span = new SpannableString(text);

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.tree_item_horizontal_progressbar_progress_end_color));

        span.setSpan(colorSpan, 2, text.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return span;
    }

    /**
     * Leaves and null nodes are ignored. Otherwise the expansion flag flips, the visible list is
     * rebuilt from the full tree so children appear or vanish, and the list view is notified.
     */
    public void toggleNode(int position) {
        Node node = visibleNodes.get(position);

        if (node != null && !node.isLeaf()) {
            node.setExpand(!node.isExpand());
            visibleNodes = TreeHelper.filterVisibleNode(allNodes);
            notifyDataSetChanged();
        }
    }

    /**
     * With progress off, only the right percentage shows and the bar and ratio are hidden.
     * Otherwise the bar's max is question_total and its progress done_total, each treated as 0
     * when null; 7 done out of 20 fills the bar to 7 of 20 and shows the text 7/20.
     */
    private void bindProgress(ViewHolder holder, ExerciseTreeModel.ChapterOrKnowledge modelData) {
        if (!showProgress) {
            holder.rightPercent.setText(modelData.right_percent + "%");
            holder.progressBar.setVisibility(View.GONE);
            holder.countRatio.setVisibility(View.GONE);
            return;
        }
        // Shown again here because a recycled row may have had them hidden by the branch above.
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.countRatio.setVisibility(View.VISIBLE);

        // 总计
        int totalQuestion = 0;
        // 完成数量
        int doneQuestion = 0;

        if (modelData.question_total != null) {
            totalQuestion = modelData.question_total;
        }

        if (modelData.done_total != null) {
            doneQuestion = modelData.done_total;
        }

        holder.progressBar.setMax(totalQuestion);
        holder.progressBar.setProgress(doneQuestion);
        holder.countRatio.setText(doneQuestion + "/" + totalQuestion);
        holder.rightPercent.setText( modelData.right_percent + "%");
    }

    public interface OnPracticeClickListener {
    }

    /**
     * Kept in each row's tag; the fields are filled once when the row is inflated.
     */
    private final class ViewHolder {
        private TreeNodeView nodeView;
        private TextView rightPercent;
        private TextView continueView;
        private TextView titleView;
        private View dividingLine;
        private RelativeLayout container;
        private ProgressBar progressBar;
        private TextView countRatio;
        private TextView rightCount;
        private ImageView arrowView;
    }

    public void setPracticeListener(OnPracticeClickListener listener) {
        practiceListener = listener;
    }
}
