/*
 * Binds User items for the conversation-switch list: each row shows the nickname, a status badge
 * and an optional divider. The row layout comes from outside through setLayoutId, which must be
 * called before any view holder is created because createViewHolder inflates that id.
 */
package com.zaltenex.liveclass.module.consultation.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltenex.ghost.widget.base.BaseAdapter;
import com.zaltenex.im.User;
import com.zaltenex.liveclass.R;

public class UserListAdapter extends BaseAdapter<User> {
    private int layoutId;

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent,
            int viewType) {
        View view = inflater.inflate(layoutId, parent, false);
        return new Holder(view);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, User item) {
        // Holders of any other type are left unbound.
        if (holder instanceof Holder) {
            ((Holder) holder).bind(position, item);
        }
    }

    private static class Holder extends RecyclerView.ViewHolder {
        private ImageView icon;
        private TextView nameText;
        private TextView statusText;
        private View divider;

        public Holder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.lc_listitem_im_user_icon);
            nameText = (TextView) itemView.findViewById(R.id.lc_listitem_im_user_name);
            statusText = (TextView) itemView.findViewById(R.id.lc_listitem_im_user_status);

            divider = itemView.findViewById(R.id.lc_listitem_im__user_divider);
        }

        public void bind(int position, User user) {
            nameText.setText(user.getNickName());

            String statusString;
            int statusTextColor;
            int statusBg;
            // Muted takes precedence: a muted user gets the first badge whatever the status.
            // Otherwise status 1 picks the second badge and any other status the third, each with
            // its own text, color and background.
            if (user.isMuted()) {
                statusString = "未读";
                statusTextColor = 0xffc02d2d;
                statusBg = R.drawable.lc_im_unread_bg_1;
            } else {
                if (user.getStatus() == 1) {
                    statusString = "咨询";
                    statusTextColor = 0xff33b169;
                    statusBg = R.drawable.lc_im_unread_bg_2;
                } else {
                    statusString = "留言";
                    statusTextColor = 0xffef7438;
                    statusBg = R.drawable.lc_im_unread_bg_3;
                }
            }

            statusText.setText(statusString);
            statusText.setTextColor(statusTextColor);
            statusText.setBackgroundResource(statusBg);


            // The divider view is optional in the layout; the first row hides it so lines appear
            // only between rows.
            if (divider != null){
                divider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            }
        }
    }
}
