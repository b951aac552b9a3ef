/*
 * Shows a user's comments on questions in a RecyclerView, each row holding the user's comment, an
 * optional staff reply with clickable links, the question's content and an unread dot. setData and
 * addData hand the list to the base adapter and then sort the stored list, so rows appear in
 * QuestionComment's natural order. onBindViewHolder builds both labelled texts in one shared
 * SpannableStringBuilder, cleared before each use, and attaches a ContentProxy to each Question
 * the first time it is bound so later binds reuse it. The listener given to setOnItemClickListener
 * is shared by every row's comment button, which carries its position as its tag.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.tiku.architect.common.base.AbstractBaseRecycleViewAdapter;
import com.android.tiku.architect.common.ui.question.ImageTextView;
import com.android.tiku.architect.dataconverter.ExerciseDataConverter;
import com.android.tiku.architect.model.ContentProxy;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.QuestionComment;
import com.android.tiku.architect.ui.span.CustomUrlSpan;
import com.lorlanex.android.tiku.utils.StringUtils;
import com.android.tiku.chrp.R;

import java.util.Collections;
import java.util.List;

public class CommentOfQuestionAdapter extends AbstractBaseRecycleViewAdapter<QuestionComment> {

    /**
     * Shared by every row's comment button; rows bound before setOnItemClickListener is called
     * keep whatever listener was set when they were bound.
     */
    private View.OnClickListener clickListener;
    /**
     * Proxy of the question bound most recently; overwritten on each bind whose comment has a
     * non-null question.
     */
    private ContentProxy contentProxy;
    /**
     * Reused across binds and between the comment and reply texts, so it is cleared before each
     * label is built.
     */
    SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

    public CommentOfQuestionAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(List<QuestionComment> datas) {
        super.setData(datas);
        // Sorting after super.setData orders the whole stored list in place, which needs
        // QuestionComment to be Comparable.
        Collections.sort(this.datas);
    }

    @Override
    public void addData(List<QuestionComment> datas) {
        super.addData(datas);
        // The full list is re-sorted after appending, so new comments may land anywhere, not only
        // at the end.
        Collections.sort(this.datas);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_my_comment_of_question_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The position tag lets the shared click listener tell which row's button was pressed.
        viewHolder.commentButton.setTag(position);
        viewHolder.commentButton.setOnClickListener(clickListener);
        QuestionComment questionComment = getItem(position);
        spanBuilder.clear();
        spanBuilder.append("我的点评：");
        // start is the prefix length, so the color and 13dip size spans below cover only the label
        // and the comment itself keeps the view's default style.
        int start = spanBuilder.length();
        spanBuilder.append(questionComment.content);
        int color = Color.parseColor("#333333");
        spanBuilder.setSpan(new ForegroundColorSpan(color), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(new AbsoluteSizeSpan(13, true), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.commentText.setText(spanBuilder);
        // A null or empty reply hides the reply view, so a recycled row does not show an earlier
        // reply.
        if (!TextUtils.isEmpty(questionComment.reply_content)) {
            viewHolder.replyText.setVisibility(View.VISIBLE);
            spanBuilder.clear();
            spanBuilder.append("客服回复： ");
            int start1 = spanBuilder.length();
            spanBuilder.append(questionComment.reply_content);
            spanBuilder.setSpan(new ForegroundColorSpan(color), 0, start1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanBuilder.setSpan(new AbsoluteSizeSpan(13, true), 0, start1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // wrapUrls turns links in the reply into spans, and LinkMovementMethod makes them
            // respond to taps.
            viewHolder.replyText.setText(CustomUrlSpan.wrapUrls(context, spanBuilder));
            viewHolder.replyText.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            viewHolder.replyText.setVisibility(View.GONE);
        }
        Question question = questionComment.obj_info;
        if (question != null) {
            String content = null;
            // Multi-part questions (is_multi nonzero) show their own content; others show the
            // first topic's content, except types 5 and 6, which prefer their own content and fall
            // back to the first topic when it is empty. These fallbacks need topic_list to hold at
            // least one entry.
            if (question.is_multi != 0) {
                content = question.content;
                // The proxy is built once per Question object and kept on it, so later binds reuse
                // it even if the content changes.
                if (question.contentProxy == null) {
                    question.contentProxy = new ContentProxy(content);
                }
            } else {
                if (question.qtype == 5 || question.qtype == 6) {
                    content = question.content;
                    if (StringUtils.isEmpty(content)) {
                        content = question.topic_list.get(0).content;
                    }
                } else {
                    content = question.topic_list.get(0).content;
                }
                if (question.contentProxy == null) {
                    question.contentProxy = new ContentProxy(content);
                }
            }
            contentProxy = question.contentProxy;
            // The type label is put on the view as its tag before setView hands the view to the
            // proxy.
            viewHolder.questionContent.setTag(ExerciseDataConverter.getQuestionTypeLabel(question.qtype));
            contentProxy.setView(viewHolder.questionContent);
        }
        // is_read of 0 means unread and shows the red dot; any other value hides it.
        if (questionComment.is_read == 0) {
            viewHolder.redPoint.setVisibility(View.VISIBLE);
        } else {
            viewHolder.redPoint.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView commentText;
        TextView replyText;
        ImageTextView questionContent;
        View redPoint;
        TextView commentButton;

        public ViewHolder(View itemView) {
            super(itemView);
            commentText = (TextView) itemView.findViewById(R.id.text_comment_content);
            replyText = (TextView) itemView.findViewById(R.id.text_comment_reply);
            questionContent = (ImageTextView) itemView.findViewById(R.id.text_question_content);
            commentButton = (TextView) itemView.findViewById(R.id.text_comment_btn);
            redPoint = itemView.findViewById(R.id.red_point);
        }
    }
}
