/*
 * Builds the answer-card grid, with one numbered cell per question under sticky group headers.
 * Each cell's colour shows whether the question counts as answered, judged from its answer data.
 * Header and cell views are reused through view holders stored as tags. The header title is looked
 * up in `groups` by each question's groupIndex. A cell tap posts an EventBus jump message carrying
 * the cell position and the one-based group index.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.common.ui.stickygridheaders.StickyGridHeadersSimpleAdapter;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Grid adapter whose headers come from getHeaderId, so consecutive questions with the same
 * groupIndex share one header.
 */
public class QuestionAnswerCardHeadersGridViewAdapter extends BaseAdapter implements
        StickyGridHeadersSimpleAdapter {

    private LayoutInflater inflater;
    private int columnCount, rowCount;

    private QuestionWrapper currentItem;
    private Context context;

    /**
     * Indexed directly by grid position; getCount, getHeaderId and getView all read from this
     * list.
     */
    public List<QuestionWrapper> questions;
    /**
     * Group entries, indexed by a question's groupIndex; null or empty hides every header
     * container.
     */
    private List<QuestionWrapper> groups;
    private int headerStyle;

    public QuestionAnswerCardHeadersGridViewAdapter(Context context, List<QuestionWrapper> questions, List<QuestionWrapper> groups,
                                                    int headerStyle, int columnCount, int rowCount) {
        super();
        this.context = context;
        this.headerStyle = headerStyle;
        init(context, questions, groups, columnCount, rowCount);
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    @Override
    public Object getItem(int i) {
        return getQuestion(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Binds the header for the question at position. The title is set only when groupIndex is
     * within `groups` and both group and group_name are non-null; otherwise the title text is left
     * as it was.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.header_question_answer_card, parent, false);
            holder = new HeaderViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_chapter);
            holder.bottomDivider = convertView.findViewById(R.id.bottom_divider);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.ll_answer_card_gv_header);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The header is found through the question at this position, whose groupIndex selects the
        // group entry.
        currentItem = getQuestion(position);
        if (groups != null && groups.size() > 0) {
            if (groups.size() > (currentItem.groupIndex) && groups.get(currentItem.groupIndex).group != null && groups.get(currentItem.groupIndex).group.group_name != null) {
                holder.title.setText(groups.get(currentItem.groupIndex).group.group_name);
            }
            holder.container.setVisibility(View.VISIBLE);
        } else {
            holder.container.setVisibility(View.GONE);
        }
        // Theme colours are reapplied on every bind, so recycled headers pick up the current
        // theme.
        ThemePlugin.getInstance().applyBackground(holder.container, R.color.question_answer_card_title_text_bg_color);
        ThemePlugin.getInstance().applyTextColor(holder.title, R.color.question_answer_card_title_text_color);
        ThemePlugin.getInstance().applyBackground(holder.title, R.color.question_answer_card_bg_color);
        return convertView;
    }

    /**
     * Header ids are the raw groupIndex values; for example, questions with groupIndex 0,0,1 give
     * two headers.
     */
    @Override
    public long getHeaderId(int i) {
        return questions.get(i).groupIndex;
    }

    public QuestionWrapper getQuestion(int position) {
        return questions.get(position);
    }

    /**
     * Binds one numbered cell and colours it as read (answered) or normal, then wires the tap to
     * post a jump message.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_question_answer_card, parent, false);
            holder = new ViewHolder();
            holder.button = (TextView) convertView.findViewById(R.id.btn_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final QuestionWrapper question = getQuestion(position);
        // Stays false when answers is null or empty, so such questions are drawn as unanswered.
        boolean read = false;
        // With several answers, every sub-answer must be answered. The flag starts true, and the
        // first unanswered sub-answer clears it and ends the loop on the next pass.
        if (question.answers != null && question.answers.size() > 1) {//复合题
            read = true;
            for (QuestionWrapper.Answer answer : question.answers) {
                if (!read) {
                    break;
                }
                // Types 0 to 3 need a non-empty optionAnswers; types 4 and 5 need at least one
                // non-null, non-empty blank; any other type leaves the flag unchanged.
                switch (answer.qtype) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        if (answer.optionAnswers != null && !answer.optionAnswers.isEmpty()) {
                        } else {
                            read = false;
                        }
                        break;

                    case 4:
                    case 5:
                        // Example: blanks {"", "x"} set the flag back to true at index 1, but {"",
                        // null} leave it false.
                        if (answer.blankAnswers != null && answer.blankAnswers.length > 0) {
                            // one filled blank is enough
                            read = false;
                            for (int i = 0; i < answer.blankAnswers.length; i++) {
                                if (answer.blankAnswers[i] != null && !answer.blankAnswers[i].isEmpty()) {
                                    read = true;
                                    break;
                                }
                            }
                        } else {
                            read = false;
                        }
                        break;
                }
            }
        } else if (question.answers != null && question.answers.size() > 0 && question.answers.get(0) != null) {
            // With a single non-null answer the same per-type tests apply, but the flag starts
            // false, and an unknown type counts as answered.
            QuestionWrapper.Answer answer = question.answers.get(0);
            switch (answer.qtype) {
                case 0:
                case 1:
                case 2:
                case 3:
                    if (answer.optionAnswers != null && !answer.optionAnswers.isEmpty()) {
                        read = true;
                    }
                    break;

                case 4:
                case 5:
                    if (answer.blankAnswers != null && answer.blankAnswers.length > 0) {
                        // one filled blank is enough
                        for (int i = 0; i < answer.blankAnswers.length; i++) {
                            if (answer.blankAnswers[i] != null && !answer.blankAnswers[i].isEmpty()) {
                                read = true;
                                break;
                            }
                        }
                    }
                    break;

                default:
                    read = true;
                    break;
            }
        }
        // White text on the read background, grey text on the normal one.
        if (read) {
            holder.button.setBackgroundResource(R.drawable.bg_question_answer_card_item_read);
            holder.button.setTextColor(0xFFFFFFFF);
        } else {
            holder.button.setBackgroundResource(R.drawable.bg_question_answer_card_item_normal);
            holder.button.setTextColor(0xFF707070);
        }
        // Cells show one-based numbers: position 0 is labelled "1".
        holder.button.setText(String.valueOf(position + 1));
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The group index in the message is one-based: groupIndex 0 is sent as 1.
                EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.QUESTION_ANSWER_CARD_ITEM_JUMP).put("position", position).put("group_index", question.groupIndex + 1));
            }
        });
        return convertView;
    }

    /**
     * Keeps the caller's lists as they are, and creates the inflater from the given context.
     */
    private void init(Context context, List<QuestionWrapper> questions, List<QuestionWrapper> groups, int columnCount, int rowCount) {
        this.questions = questions;
        this.groups = groups;
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    protected class HeaderViewHolder {
        public TextView title;
        public RelativeLayout container;
        public View bottomDivider;
    }

    protected class ViewHolder {
        public TextView button;
    }
}
