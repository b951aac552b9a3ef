/*
 * Lets the user rate and comment on a purchased item and submits the result. The GoodsComment
 * passed to start gives the title shown and the goods and order ids sent with the comment. The
 * submit handler checks for non-empty text, clamps the rating to at least 1, shows a progress
 * dialog, and calls submitGoodsComment. On success, and also when the failure type is DATA_EMPTY,
 * it posts ON_COMMIT_GOODS_COMMENT on the EventBus and closes the screen. Other failures show a
 * toast.
 */
package com.android.tiku.architect.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.common.ui.NoPasteEditText;
import com.android.tiku.architect.common.ui.TitleBar;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.GoodsComment;
import com.lorlanex.android.platform.utils.ProgressDialogUtil;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.greenrobot.event.EventBus;

// 发布评论
public class CommentCommitActivity extends BaseActivity{
    /**
     * Read from the intent in parseIntent. It supplies goodsName for the title and goodsId and
     * buyOrderId for the submission.
     */
    GoodsComment goodsComment;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.text_comment_title)
    TextView text_comment_title;
    @BindView(R.id.edit_text_comment)
    NoPasteEditText mNoPasteEditText;
    @BindView(R.id.rating_bar)
    RatingBar mRatingBar;
    @BindView(R.id.text_commit)
    Button text_commit;
    /**
     * Starts the comment screen. The GoodsComment is passed as a serializable extra under
     * "goodsComment", which parseIntent reads back.
     */
    public static void start(Context context,GoodsComment goodsComment) {
        Intent intent = new Intent(context, CommentCommitActivity.class);
        intent.putExtra("goodsComment", goodsComment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_commit_comment);
        ButterKnife.bind(this);
        // Must run before the next line, which reads goodsComment.goodsName.
        parseIntent();
        text_comment_title.setText(goodsComment.goodsName);
        text_commit.setOnClickListener(commitClickListener);
        // The rating starts at 1, and the listener below keeps it from going lower.
        mRatingBar.setRating(1);
        mRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            @Instrumented
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                VdsAgent.onRatingChanged(this, ratingBar, rating, fromUser);
                // For example, if the user drags the bar down to 0.5, the rating is set back to 1.
                // Values above 1 are left unchanged.
                if (rating <= 1) {
                    mRatingBar.setRating(1);
                }
            }
        });
        // From API 23 on, the layout extends under the status bar and uses dark status icons. The
        // title bar is therefore pushed down by status_bar_height so it is not covered. This is
        // the same condition that isImmersiveStatusBar reports.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            // The cast relies on the title bar's parent being a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTitleBar.getLayoutParams();
            layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.status_bar_height);
            mTitleBar.setLayoutParams(layoutParams);
        }
    }
    private void parseIntent(){
        Intent intent=getIntent();
        goodsComment= (GoodsComment) intent.getSerializableExtra("goodsComment");
    }
    /**
     * Text that is only whitespace is not empty for TextUtils.isEmpty and is submitted as it is.
     * The float rating is truncated: 3.5 gives 3, and 0.5 gives 0, which is then raised to 1.
     */
    private View.OnClickListener commitClickListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            String commentContent = mNoPasteEditText.getText().toString();
            if (TextUtils.isEmpty(commentContent)) {
                ToastUtils.showShort(CommentCommitActivity.this, "评论内容不能为空");
                return;
            }
            int grate = (int) mRatingBar.getRating();
            final int rate = (grate < 1) ? 1 : grate;
            // The dialog is dismissed in both callbacks below.
            ProgressDialogUtil.show(CommentCommitActivity.this);
            CommonDataLoader.getInstance().submitGoodsComment(CommentCommitActivity.this, CommentCommitActivity.this,
                    new IBaseLoadHandler() {
                        @Override
                        public void onDataBack(Object object) {
                            // The event is posted before finish, so subscribers can refresh their
                            // comment state.
                            CommonMessage message = new CommonMessage(CommonMessage.Type.ON_COMMIT_GOODS_COMMENT);
                            EventBus.getDefault().post(message);
                            ProgressDialogUtil.dismiss();
                            ToastUtils.showShort(CommentCommitActivity.this, "评论成功");
                            finish();
                        }

                        @Override
                        public void onDataFail(DataFailType failType) {
                            ProgressDialogUtil.dismiss();
                            // A DATA_EMPTY failure is treated the same as success: the event is
                            // posted, a success toast is shown, and the screen closes.
                            if (failType == DataFailType.DATA_EMPTY) {
                                CommonMessage message = new CommonMessage(CommonMessage.Type.ON_COMMIT_GOODS_COMMENT);
                                EventBus.getDefault().post(message);
                                ProgressDialogUtil.dismiss();
                                ToastUtils.showShort(CommentCommitActivity.this, "评论成功");
                                finish();
                            } else {
                                // The failure's own message is shown if it has one; otherwise a
                                // default retry message is shown.
                                ToastUtils.showShort(CommentCommitActivity.this, TextUtils.isEmpty(failType.getMessage()) ? "提交失败请重试" : failType.getMessage());
                            }
                        }
                    }, goodsComment.goodsId, goodsComment.buyOrderId, rate, commentContent, UserHelper.getUserPassport(CommentCommitActivity.this));
        }
    };

    @Override
    protected boolean isImmersiveStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
