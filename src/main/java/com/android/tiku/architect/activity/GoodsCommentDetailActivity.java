/*
 * Shows one goods comment passed in through the launching Intent: the goods name, a star rating
 * clamped to 0 to 5, the comment text and time, and a reply whose link spans respond to taps.
 * start packs the comment into the Intent. onCreate binds the views first, then parseIntent must
 * run before any field of goodsComment is read. The avatar and nickname come from
 * UserHelper.getUser, not from the comment. On API 23 and later the window is laid out under the
 * status bar, and isImmersiveStatusBar returns true under that same condition.
 */
package com.android.tiku.architect.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseActivity;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.android.tiku.architect.common.ui.TitleBar;
import com.android.tiku.architect.model.GoodsComment;
import com.lorlanex.android.account.entity.User;
import com.android.tiku.architect.ui.span.CustomUrlSpan;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GoodsCommentDetailActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.text_comment_title)
    TextView text_comment_title;
    @BindView(R.id.rating_bar)
    RatingBar mRatingBar;
    @BindView(R.id.text_user_name)
    TextView text_user_name;
    @BindView(R.id.text_comment_time)
    TextView text_comment_time;
    @BindView(R.id.text_comment_content)
    TextView text_comment_content;
    @BindView(R.id.user_avatar)
    CircleImageView user_avatar;
    @BindView(R.id.text_reply_time)
    TextView text_reply_time;
    @BindView(R.id.text_comment_reply)
    TextView text_comment_reply;

    GoodsComment goodsComment;

    /**
     * Formats both timestamps in the device's default time zone. SimpleDateFormat is not
     * thread-safe, and this instance is only used from onCreate.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * The comment travels as a Serializable extra under the key "goodsComment", which parseIntent
     * reads back under the same key.
     */
    public static void start(Context context, GoodsComment goodsComment) {
        Intent intent = new Intent(context, GoodsCommentDetailActivity.class);
        intent.putExtra("goodsComment", goodsComment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_comment_detail);
        // Binding has to come before parseIntent and the setters below, because every @BindView
        // field stays null until ButterKnife fills it.
        ButterKnife.bind(this);
        // Fills goodsComment from the Intent extra, which the next line reads, so this call cannot
        // move any later.
        parseIntent();

        text_comment_title.setText(goodsComment.goodsName);

        // Clamps the stored star value into 0 to 5 before it reaches the bar: -1 becomes 0, 7
        // becomes 5, and 3 stays 3.
        float star = 0f;
        if (goodsComment.star < 0) {
            star = 0f;
        } else if (goodsComment.star > 5) {
            star = 5f;
        } else {
            star = goodsComment.star;
        }
        mRatingBar.setRating(star);
        mRatingBar.setOnTouchListener(null);

        // The avatar and nickname belong to whatever user UserHelper.getUser(this) returns, not to
        // any field of goodsComment. The placeholder image shows while Glide loads getFace().
        User user = UserHelper.getUser(this);
        Glide.with(this)
                .load(user.getFace())
                .placeholder(R.mipmap.icon_brush_rank_user_default_img)
                .into(user_avatar);
        text_user_name.setText(user.getNickName());
        // createDate is handed to new Date as epoch milliseconds and printed as yyyy-MM-dd
        // HH:mm:ss.
        String comment_time = dateFormat.format(new Date(goodsComment.createDate));
        text_comment_time.setText(comment_time);
        text_comment_content.setText(goodsComment.evaluation);

        // A reply date of zero or less is treated as "no reply time", and the reply-time view then
        // keeps whatever text the layout gives it.
        if (goodsComment.commentReplyDate > 0) {
            String reply_time = dateFormat.format(new Date(goodsComment.commentReplyDate));
            text_reply_time.setText(reply_time);
        }
        // A null or empty reply becomes an empty builder, so applyUrlSpans always receives a
        // non-null sequence.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(
                TextUtils.isEmpty(goodsComment.commentReply) ? "" : goodsComment.commentReply);
        CharSequence charSequence = CustomUrlSpan.applyUrlSpans(GoodsCommentDetailActivity.this, strBuilder);
        text_comment_reply.setText(charSequence);
        // LinkMovementMethod is what lets clickable spans in the reply react to taps; without it
        // they would only render.
        text_comment_reply.setMovementMethod(LinkMovementMethod.getInstance());

        // Here the layout extends under the status bar and the status bar uses dark icons, so the
        // title bar is pushed down by status_bar_height to stay visible. The cast requires the
        // title bar's parent to be a LinearLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitleBar.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.status_bar_height);
            mTitleBar.setLayoutParams(layoutParams);
        }
    }

    private void parseIntent() {
        goodsComment = (GoodsComment) getIntent().getSerializableExtra("goodsComment");
    }

    // 6.0
    @Override
    protected boolean isImmersiveStatusBar() {
        // Returns true on exactly the API levels where onCreate sets the full-screen and
        // light-status-bar flags, so the two stay in agreement.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }
        return false;
    }
}
