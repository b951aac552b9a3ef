/*
 * Supplies the answer-report grid: one cell per question, grouped under sticky headers by
 * groupIndex. Each cell shows the question's number within its group and a background chosen from
 * isCorrect. The headers show the group name, or a fixed "smart random exercise" title when
 * showRandomTitle is set. countByGroup tallies how many items fall in each group.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.tiku.architect.common.ui.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.android.tiku.architect.model.view.ReportQuestionItem;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Items are read by position and kept as the list the caller passed in.
 */
public class ReportGridViewAdapter extends BaseAdapter implements StickyGridHeadersSimpleAdapter {
    protected static final String TAG = "ReportGridViewAdapter";
    private final Context context;
    private LayoutInflater inflater;
    private int columnCount, rowCount;

    private List<ReportQuestionItem> items;
    private boolean showRandomTitle = false;
    /**
     * Chooses the header layout, but only when a header view is first inflated.
     */
    private boolean exerciseMode = false;

    public ReportGridViewAdapter(Context context, List<ReportQuestionItem> items, int columnCount, int rowCount) {
        super();
        init(context, items, columnCount, rowCount);
        this.context = context;
    }

    public void setShowRandomTitle(boolean showRandomTitle) {
        this.showRandomTitle = showRandomTitle;

    }

    public void setExerciseMode(boolean exerciseMode) {
        this.exerciseMode = exerciseMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return getQuestionItem(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    protected class HeaderViewHolder {
        public TextView title;
        public View topDivider, bottomDivider;
    }

    protected class ViewHolder {
        public TextView button;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderViewHolder holder;
        if (convertView == null) {
            // A recycled header keeps the layout it was inflated with, so exerciseMode should be
            // set before the grid first draws.
            convertView = inflater.inflate(exerciseMode ? R.layout.header_for_exercise : R.layout.header, parent, false);
            holder = new HeaderViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_chapter);
            holder.topDivider = convertView.findViewById(R.id.top_divider);
            holder.bottomDivider = convertView.findViewById(R.id.bottom_divider);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        ThemePlugin.getInstance().applyBackground(holder.topDivider, R.color.report_grid_header_divider);
        ThemePlugin.getInstance().applyBackground(holder.bottomDivider, R.color.report_grid_header_divider);
        ThemePlugin.getInstance().applyBackground(holder.title, R.color.report_grid_header_bg);
        ThemePlugin.getInstance().applyTextColor(holder.title, R.color.report_grid_header_tv);


        ReportQuestionItem currentItem = getQuestionItem(position);

        // When the random title is on, every header shows the same string and the group names are
        // ignored.
        if (showRandomTitle) {
            holder.title.setText(convertView.getContext().getResources().getString(R.string.smart_random_exercise));
        } else {
            holder.title.setText(currentItem.groupName);
        }

        return convertView;
    }

    public ReportQuestionItem getQuestionItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item, parent, false);
            holder = new ViewHolder();
            holder.button = (TextView) convertView.findViewById(R.id.btn_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReportQuestionItem item = getQuestionItem(position);
        // Numbers restart within each group, because the label is childIndex + 1 rather than the
        // grid position.
        holder.button.setText(String.valueOf((item.childIndex + 1)));
        // isCorrect of 2 means correct, any other value of 0 or more means wrong, and a negative
        // value means not answered.
        if (item.isCorrect == 2) {//答对
            holder.button.setBackgroundResource(R.drawable.selector_report_grid_item_right);
            holder.button.setTextColor(Color.WHITE);
        } else if (item.isCorrect >= 0) {//答错
            holder.button.setBackgroundResource(R.drawable.selector_report_grid_item_wrong);
            holder.button.setTextColor(Color.WHITE);
        } else {//未答题
            holder.button.setBackgroundResource(R.drawable.selector_report_grid_item_unanswer);
            holder.button.setTextColor(0xFF9B989C);
        }
        return convertView;
    }

    private void init(Context context, List<ReportQuestionItem> items, int columnCount, int rowCount) {
        this.items = items;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Items sharing a groupIndex share a header; the id is the groupIndex itself.
     */
    @Override
    public long getHeaderId(int position) {
        return items.get(position).groupIndex;
    }

    /**
     * Counts items per groupIndex over the whole list; for example, groupIndex values 0,0,1 give
     * {0=2, 1=1}. An empty list gives an empty map.
     */
    public Map<Integer, Integer> countByGroup() {
        Map<Integer, Integer> itemCountMap = new HashMap<Integer, Integer>();
        for (int i = 0; i < getCount(); i++) {
            int groupIndex = items.get(i).groupIndex;
            // The first item of a group stores 1; later items add 1 to the stored count.
            if (!itemCountMap.containsKey(groupIndex)) {
                itemCountMap.put(groupIndex, 1);
            } else {
                Integer value = itemCountMap.get(groupIndex);
                itemCountMap.put(groupIndex, value + 1);
            }
        }
        return itemCountMap;
    }
}
