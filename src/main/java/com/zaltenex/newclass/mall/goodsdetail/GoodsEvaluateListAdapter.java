/*
 * Binds course evaluations to rows of a RecyclerView that has a single view type. Each row shows
 * the reviewer name, a formatted time, a star count, the text, an optional reply and an avatar
 * loaded with Glide.
 */
package com.zaltenex.newclass.mall.goodsdetail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.velrono.data.server.entity.EvaluateBean;
import com.zaltenex.newclass.mall.R;
import com.zaltenex.newclass.mall.goodsdetail.widget.EvaluateStarsCountView;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GoodsEvaluateListAdapter extends AbstractBaseRecycleViewAdapter<EvaluateBean> {

    /**
     * Formats createDate, read as milliseconds since the epoch, as year-month-day hour:minute in
     * the device's default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public GoodsEvaluateListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Null items count as zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CourseItemEvaluateViewHolder) {
            CourseItemEvaluateViewHolder holderItem = (CourseItemEvaluateViewHolder) holder;
            // Hidden on every bind, so the layout's header section never shows in this list.
            holderItem.headerLayout.setVisibility(View.GONE);
            EvaluateBean item = items.get(position);
            holderItem.userNameView.setText(item.userName);
            holderItem.timeView.setText(dateFormat.format(new Date(item.createDate)));
            holderItem.starsView.setStarsCount(item.star);
            holderItem.contentView.setText(item.content);
            //回复内容
            if (TextUtils.isEmpty(item.replyContent)) {
                // Both branches set visibility because rows are recycled. Without the GONE branch,
                // a row with no reply would keep showing the previous row's reply.
                holderItem.replyView.setVisibility(View.GONE);
            } else {
                // The reply is inserted into a string resource and parsed as HTML, so markup in
                // the resource or in replyContent is rendered as styled text.
                holderItem.replyView.setText(Html.fromHtml(context.getString(R.string.mall_evaluate_reply_text, item.replyContent)));
                holderItem.replyView.setVisibility(View.VISIBLE);
            }
            //头像
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(item.faceUrl);
            // Loads the avatar with a placeholder and centre crop. Loading into a recycled
            // ImageView replaces Glide's earlier request for that view, so fast scrolling does not
            // leave a stale avatar.
            requestBuilder.placeholder(R.mipmap.mall_course_evaluate_default_header_icon);
            requestBuilder.centerCrop();
            requestBuilder.into(holderItem.headerImage);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not read.
        return new CourseItemEvaluateViewHolder(inflateItemView(parent, R.layout.mall_item_course_evaluate));
    }

    private View inflateItemView(ViewGroup parent, int res) {
        // Passing the parent gives the row its layout params, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        return LayoutInflater.from(parent.getContext()).inflate(res, parent, false);
    }

    /**
     * Looks up each row's views once, when the holder is created, so binds don't repeat
     * findViewById.
     */
    public class CourseItemEvaluateViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout headerLayout;
        public ImageView headerImage;
        public TextView userNameView;
        public TextView timeView;
        public EvaluateStarsCountView starsView;
        public TextView contentView;
        public TextView replyView;

        public CourseItemEvaluateViewHolder(View itemView) {
            super(itemView);
            headerLayout = itemView.findViewById(R.id.item_course_evaluate_header);
            headerImage = itemView.findViewById(R.id.item_course_evaluate_header_view);
            userNameView = itemView.findViewById(R.id.item_course_evaluate_user_name_view);
            timeView = itemView.findViewById(R.id.item_course_evaluate_time_view);
            starsView = itemView.findViewById(R.id.item_course_evaluate_stars_view);
            contentView = itemView.findViewById(R.id.item_course_evaluate_content_view);
            replyView = itemView.findViewById(R.id.item_course_evaluate_reply_view);
        }
    }
}
