/*
 * Feeds a sticky-header grid answer card for a solution report, with one numbered cell per
 * ReportQuestionItem and one header per group. getHeaderId groups the items by groupIndex. Each
 * cell is coloured by its item's isCorrect value. Tapping a cell posts a
 * QUESTION_ANSWER_CARD_ITEM_JUMP message carrying the cell position on the default EventBus.
 * Headers are visible only when cardType is 5.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.common.ui.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.android.tiku.architect.model.view.ReportQuestionItem;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

public class SolutionAnswerCardHeadersGridViewAdapter extends BaseAdapter
        implements StickyGridHeadersSimpleAdapter {
    protected static final String TAG = "SolutionAnswerCardHeadersGridViewAdapter";
    private List<ReportQuestionItem> items;
    private LayoutInflater inflater;
    private int columns;
    private int rows;

    private Context context;

    /**
     * Decides header visibility: only the value 5 shows the header container.
     */
    private int cardType;

    public SolutionAnswerCardHeadersGridViewAdapter(Context context,
                                                    List<ReportQuestionItem> items, int cardType, int columns, int rows) {
        this.cardType = cardType;
        initFields(context, items, columns, rows);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public long getHeaderId(int position) {
        // Header ids come from groupIndex, so items with the same groupIndex return the same
        // header id.
        return items.get(position).groupIndex;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.header_question_answer_card,
                    parent, false);
            holder = new HeaderViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_chapter);
            holder.bottomDivider = convertView.findViewById(R.id.bottom_divider);
            holder.container=(RelativeLayout)convertView.findViewById(R.id.ll_answer_card_gv_header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The title comes from the groupName of the item at position.
        final ReportQuestionItem item = getReportItem(position);

        holder.titleText.setText(item.groupName);
        // With any cardType other than 5 the container is GONE, so the header takes no space. Both
        // branches are set because header views are recycled.
        if (cardType == 5) {
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.container.setVisibility(View.GONE);
        }

        // Theme colours are applied on every bind, not only when the header is inflated.
        ThemePlugin.getInstance().applyBackground(holder.container,R.color.question_answer_card_title_text_bg_color);
        ThemePlugin.getInstance().applyTextColor(holder.titleText, R.color.question_answer_card_title_text_color);
        ThemePlugin.getInstance().applyBackground((View) holder.titleText,
                R.color.question_answer_card_bg_color);

        return convertView;
    }

    @Override
    public Object getItem(int position) {
        return getReportItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ReportQuestionItem getReportItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_question_answer_card,
                    parent, false);
            holder = new ViewHolder();
            holder.numberText = (TextView) convertView.findViewById(R.id.btn_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ReportQuestionItem item = getReportItem(position);
        // childIndex is zero-based, so the cell shows it plus one; childIndex 0 reads 1.
        holder.numberText.setText(String.valueOf(item.childIndex + 1));
        // isCorrect 2 marks a right answer. Any other value of 0 or more, such as 1, is styled as
        // wrong. A negative value, such as -1, gets the not-answered background and a fixed text
        // colour.
        if (item.isCorrect == 2) {
            holder.numberText
                    .setBackgroundResource(R.drawable.selector_report_grid_item_right);
            holder.numberText.setTextColor(Color.WHITE);
        } else if (item.isCorrect >= 0) {
            holder.numberText
                    .setBackgroundResource(R.drawable.selector_report_grid_item_wrong);
            holder.numberText.setTextColor(Color.WHITE);
        } else {
            holder.numberText
                    .setBackgroundResource(R.drawable.selector_answer_card_item_not_answered);
            holder.numberText.setTextColor(0xFF9B989C);
        }
        // position is captured per bind, so the posted message names the cell currently shown.
        holder.numberText.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                EventBus.getDefault().post(
                        new CommonMessage(
                                CommonMessage.Type.QUESTION_ANSWER_CARD_ITEM_JUMP)
                                .put("position", position));

            }
        });
        return convertView;
    }

    /**
     * Tells the grid not to assume that every item is enabled; the per-position isEnabled is
     * inherited from BaseAdapter.
     */
    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Sets the items, sizes, inflater and context; this is the only place in the class where they
     * are assigned.
     */
    private void initFields(Context context, List<ReportQuestionItem> items,
                            int columns, int rows) {
        this.items = items;
        this.columns = columns;
        this.rows = rows;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    protected class ViewHolder {
        public TextView numberText;
    }

    protected class HeaderViewHolder {
        public TextView titleText;

        public RelativeLayout container;

        public View bottomDivider;
    }
}
