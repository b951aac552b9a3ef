/*
 * Lists goods to be reviewed in a RecyclerView, each row showing the goods name and a review
 * button. In view mode the button opens the existing review, and unread rows show a tip icon that
 * bobs up and down. Otherwise the button asks for a review and the icon is hidden. Each button
 * carries its position as a tag and uses the listener given to setClickListener.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.tiku.architect.common.base.AbstractBaseRecycleViewAdapter;
import com.android.tiku.architect.model.GoodsComment;
import com.android.tiku.chrp.R;

public class CommentAdapter extends AbstractBaseRecycleViewAdapter<GoodsComment> {
    private View.OnClickListener clickListener;
    public boolean viewMode;
    /**
     * One animation is shared by every unread icon, so they all move in step. It shifts the icon
     * from 20% of its own height below to 20% above, reversing forever with 1000 ms per pass as
     * set in the constructor.
     */
    TranslateAnimation blinkAnimation = new TranslateAnimation(
            TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
            TranslateAnimation.RELATIVE_TO_SELF, 0.2f, TranslateAnimation.RELATIVE_TO_SELF, -0.2f
    );

    /**
     * Read only while binding; rows already shown keep their old look until they are rebound.
     */
    public void setViewMode(boolean viewMode) {
        this.viewMode = viewMode;
    }

    public CommentAdapter(Context context) {
        super(context);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        blinkAnimation.setDuration(1000);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_reply_comment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder)holder;
        viewHolder.commentButton.setTag(position);
        // Set again on every bind because the holder took the listener when it was built, and it
        // may not have been set yet at that point.
        viewHolder.commentButton.setOnClickListener(clickListener);
        GoodsComment item = getItem(position);
        if (viewMode) {
        // An isRead of 0 marks an unread item; any other value counts as read.
        if (item.isRead==0) {
                viewHolder.tipIcon.setVisibility(View.VISIBLE);
                viewHolder.tipIcon.startAnimation(blinkAnimation);
            } else {
                viewHolder.tipIcon.setVisibility(View.INVISIBLE);
                // Clears the shared animation from a recycled row that showed it before.
                viewHolder.tipIcon.clearAnimation();
            }
            viewHolder.commentButton.setText("查看评价");
        } else {
            viewHolder.tipIcon.setVisibility(View.INVISIBLE);
            viewHolder.commentButton.setText("评价");
        }
        viewHolder.titleView.setText(item.goodsName);
    }

    public void setClickListener(View.OnClickListener itemClickListener) {
        clickListener = itemClickListener;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView commentButton;
        ImageView tipIcon;
        public ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.text_comment_title);
            commentButton = itemView.findViewById(R.id.text_comment_btn);
            tipIcon  = itemView.findViewById(R.id.icon_msg_tip);
            commentButton.setOnClickListener(clickListener);
        }
    }
}
