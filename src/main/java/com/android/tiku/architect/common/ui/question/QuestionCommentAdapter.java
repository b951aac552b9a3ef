/*
 * Binds question comments to list rows that show the avatar, name, like count, content, date and
 * an optional quoted reply, and passes taps on a row's like area to an ItemEventListener. Each
 * setData and addData override calls the base method and then re-sorts mDatas by the comments'
 * natural ordering, so after any of these calls the rows appear in that order. getView reuses rows
 * through a ViewHolder tag and masks names made of "hq_" followed by digits. On each bind it also
 * recolours the text and the reply background for the current day or night theme.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tiku.architect.common.base.AbstractBaseAdapter;
import com.android.tiku.architect.model.QuestionComment;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 问题评论的adapter
 */
public class QuestionCommentAdapter extends AbstractBaseAdapter<QuestionComment> {

    /**
     * Formats create_date as year/month/day in the default locale and time zone; one instance
     * serves all rows.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");

    private QuestionCommentPanel.ItemEventListener mItemEventListener;

    /**
     * One listener serves every row; the clicked view's tag carries the comment bound in getView,
     * so the callback gets the comment the row currently shows. VdsAgent.onClick is called with
     * the listener and view before the comment is handed on.
     */
    private View.OnClickListener mLikeClickListener = new View.OnClickListener() {

        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            final QuestionComment comment = (QuestionComment) v.getTag();
            if (mItemEventListener != null)
                mItemEventListener.OnCommentLike(comment);
        }
    };

    /**
     * Needs a full match through matches(), case-insensitive, of "hq_" followed by one or more
     * digits; DOTALL has no effect because the pattern has no dot.
     */
    private java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("(hq_)(\\d+)", Pattern.CASE_INSENSITIVE
            | Pattern.DOTALL);

    public QuestionCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public void setData(QuestionComment[] data) {
        super.setData(data);
        // Sorting relies on QuestionComment having a natural ordering; the whole backing list is
        // re-sorted, not only the new items.
        Collections.sort(mDatas);
    }

    @Override
    public void setData(List<QuestionComment> data) {
        super.setData(data);
        Collections.sort(mDatas);
    }

    @Override
    public void addData(List<QuestionComment> answerStatistics) {
        super.addData(answerStatistics);
        Collections.sort(mDatas);
    }

    @Override
    public void addData(QuestionComment answerStatistic) {
        super.addData(answerStatistic);
        Collections.sort(mDatas);
    }

    @Override
    public void addData(int location, QuestionComment answerStatistic) {
        // The given position is not kept: the sort afterwards moves the item to its place in the
        // natural order.
        super.addData(location, answerStatistic);
        Collections.sort(mDatas);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's XML layout params are not resolved
            // against the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_question_comment_item, null);
            holder = new ViewHolder();
            holder.user_avatar = (ImageView) convertView.findViewById(R.id.user_avatar);
            holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
            holder.text_like = (TextView) convertView.findViewById(R.id.text_like);
            holder.text_content = (TextView) convertView.findViewById(R.id.text_content);
            holder.text_comment_time = (TextView) convertView.findViewById(R.id.text_comment_time);
            holder.icon_like = (ImageView) convertView.findViewById(R.id.icon_like);
            holder.view_reply = convertView.findViewById(R.id.view_reply);
            holder.view_like = convertView.findViewById(R.id.view_like);
            holder.text_comment_reply_title = (TextView) convertView.findViewById(R.id.text_comment_reply_title);
            holder.text_question_content = (TextView) convertView.findViewById(R.id.text_question_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QuestionComment comment = getItem(position);
        String name = comment.name;
        if (!TextUtils.isEmpty(name)) {
            if (pattern.matcher(name).matches()) {
                // Example: "hq_12345678" keeps "12345678", whose last three digits give
                // "hq_***678"; "HQ_42" has only two digits left and becomes "hq_***42", with a
                // lowercase prefix.
                final String nick = name.substring(3, name.length());
                final String shortNick = nick.length() > 3 ? nick.substring(nick.length() - 3, nick.length()) : nick;
                name = "hq_***" + shortNick;
            }
        }
        // A null name falls back to an empty string, and an empty one is shown as it is.
        holder.user_name.setText(name == null ? "" : name);
        holder.text_like.setText("" + comment.thumb_up_num);
        holder.text_content.setText(comment.content);
        // create_date is read by Date(long) as milliseconds since the epoch.
        holder.text_comment_time.setText(mSimpleDateFormat.format(new Date(comment.create_date)));
        // The same default picture is shown while the avatar loads and if the load fails.
        Glide.with(mContext).load(comment.faceUrl).placeholder(R.mipmap.icon_brush_rank_user_default_img).error(R.mipmap.icon_brush_rank_user_default_img)
                .into(holder.user_avatar);
        // The tag is set again on every bind so that a recycled row reports the comment it now
        // shows, not the earlier one.
        holder.view_like.setTag(comment);
        holder.view_like.setOnClickListener(mLikeClickListener);
        // Both branches set visibility because a recycled row may come with the reply shown or
        // hidden.
        if (TextUtils.isEmpty(comment.reply_content)) {
            holder.view_reply.setVisibility(View.GONE);
        } else {
            holder.view_reply.setVisibility(View.VISIBLE);
            holder.text_question_content.setText(comment.reply_content);
        }
        // Both branches set every colour on each bind, so a row recycled across a theme change
        // takes the current theme's colours.
        if (ThemePlugin.getInstance().getTheme() == ThemePlugin.THEME.DAY) {
            holder.view_reply.setBackgroundResource(R.drawable.bg_comment_reply_view);
            holder.text_comment_reply_title.setTextColor(mContext.getResources().getColor(R.color.question_paragraph_title_color));
            holder.text_question_content.setTextColor(Color.parseColor("#777777"));
            holder.user_name.setTextColor(Color.parseColor("#454545"));
            holder.text_comment_time.setTextColor(Color.parseColor("#999999"));
            holder.text_content.setTextColor(Color.parseColor("#303133"));
        } else {
            holder.view_reply.setBackgroundResource(R.drawable.bg_comment_reply_view_night);
            holder.text_comment_reply_title.setTextColor(mContext.getResources().getColor(R.color.question_paragraph_title_color_night));
            holder.text_question_content.setTextColor(Color.parseColor("#666666"));
            holder.user_name.setTextColor(Color.parseColor("#b4b4b4"));
            holder.text_comment_time.setTextColor(Color.parseColor("#666666"));
            holder.text_content.setTextColor(Color.parseColor("#b4b4b4"));
        }

        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHolder {
        ImageView user_avatar;
        TextView user_name;
        TextView text_like;
        TextView text_content;
        TextView text_comment_time;
        ImageView icon_like;
        View view_reply;
        View view_like;
        TextView text_comment_reply_title;
        TextView text_question_content;
    }

    /**
     * With null, like taps are ignored because the click handler checks for it.
     */
    public void setItemEventListener(QuestionCommentPanel.ItemEventListener itemEventListener) {
        this.mItemEventListener = itemEventListener;
    }
}
