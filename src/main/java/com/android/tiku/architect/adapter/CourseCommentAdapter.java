/*
 * Lists course reviews in a RecyclerView, each row showing the reviewer's name, text, date, star
 * rating, an optional official reply and up to three photos. onBindViewHolder fills a row from a
 * GoodsEvalsBean, loadImage shows each photo through Glide and records its URL on the view, and
 * one shared click listener reads that URL back to open ImageViewerActivity. Row views are bound
 * by ButterKnife in the ViewHolder constructor.
 */
package com.android.tiku.architect.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.activity.ImageViewerActivity;
import com.android.tiku.architect.common.base.AbstractBaseRecycleViewAdapter;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.android.tiku.architect.model.CourseComent;
import com.android.tiku.architect.ui.span.CustomUrlSpan;
import com.android.tiku.chrp.R;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.text.SimpleDateFormat;

public class CourseCommentAdapter extends AbstractBaseRecycleViewAdapter<CourseComent.GoodsEvalsBean> {

    /**
     * Formats the update date as year, month and day joined by dashes; one instance serves every
     * bind.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public CourseCommentAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_course_comment_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        CourseComent.GoodsEvalsBean goodsEvalsBean = getItem(position);
        viewHolder.text_user_name.setText(goodsEvalsBean.uName);
        viewHolder.text_comment.setText(goodsEvalsBean.evaluation);
        viewHolder.text_comment_time.setText(dateFormat.format(goodsEvalsBean.updateDate));
        viewHolder.room_ratingbar.setRating(goodsEvalsBean.star);
        // 官方回复
        if (TextUtils.isEmpty(goodsEvalsBean.commentReply)){
            // With no reply both the triangle and the reply text are hidden, so a recycled row
            // shows neither.
            viewHolder.view__triangle.setVisibility(View.GONE);
            viewHolder.text_official_reply.setVisibility(View.GONE);
        }else {
            viewHolder.view__triangle.setVisibility(View.VISIBLE);
            viewHolder.text_official_reply.setVisibility(View.VISIBLE);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append("官方回复： ");
            int replyColor = Color.parseColor("#f16262");
            // The color span is set on the prefix before the reply is appended; being exclusive at
            // both ends it does not stretch over text added after it, so only the label is
            // colored.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(replyColor), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(goodsEvalsBean.commentReply);
            // wrapUrls makes links in the reply into spans, and LinkMovementMethod lets them be
            // tapped.
            viewHolder.text_official_reply.setText(CustomUrlSpan.wrapUrls(context, spannableStringBuilder));
            viewHolder.text_official_reply.setMovementMethod(LinkMovementMethod.getInstance());
        }
        // The photo strip is hidden only when all three URLs are empty; if any one is present,
        // every slot goes through loadImage.
        if (TextUtils.isEmpty(goodsEvalsBean.commentPic1) && TextUtils.isEmpty(goodsEvalsBean.commentPic2) && TextUtils.isEmpty(goodsEvalsBean.commentPic3)) {
            viewHolder.comment_image_view.setVisibility(View.GONE);
        } else {
            viewHolder.comment_image_view.setVisibility(View.VISIBLE);
            loadImage(viewHolder.image1, goodsEvalsBean.commentPic1);
            loadImage(viewHolder.image2, goodsEvalsBean.commentPic2);
            loadImage(viewHolder.image3, goodsEvalsBean.commentPic3);
        }
    }

    private void loadImage(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            // INVISIBLE rather than GONE keeps the slot's space, so with pic1 and pic3 set and
            // pic2 empty the third photo stays in the third slot.
            imageView.setVisibility(View.INVISIBLE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // The default picture shows while loading and also when loading fails.
            Glide.with(context)
                    .load(url)
                    .placeholder(R.mipmap.icon_comment_picture_default)
                    .error(R.mipmap.icon_comment_picture_default)
                    .into(imageView);
            // The URL is kept as a tag keyed by comment_image_view so the shared click listener
            // can read it back.
            imageView.setTag(R.id.comment_image_view, url);
            imageView.setOnClickListener(imageClickListener);
        }
    }

    /**
     * One listener serves every photo view; it opens the image viewer for the URL stored on the
     * clicked view.
     */
    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            String url = (String) v.getTag(R.id.comment_image_view);
            context.startActivity(ImageViewerActivity.createIntent(context,url));
        }
    };

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_avatar)
        CircleImageView civ_avatar;
        @BindView(R.id.text_comment_time)
        TextView text_comment_time;
        @BindView(R.id.text_comment)
        TextView text_comment;
        @BindView(R.id.text_user_name)
        TextView text_user_name;
        @BindView(R.id.room_ratingbar)
        RatingBar room_ratingbar;
        @BindView(R.id.text_official_reply)
        TextView text_official_reply;
        @BindView(R.id.image_1)
        ImageView image1;
        @BindView(R.id.image_2)
        ImageView image2;
        @BindView(R.id.image_3)
        ImageView image3;
        @BindView(R.id.view__triangle)
        View view__triangle;


        @BindView(R.id.comment_image_view)
        LinearLayout comment_image_view;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from itemView; a missing id makes binding
            // fail here.
            ButterKnife.bind(this, itemView);
        }

    }

}
