/*
 * Shows the result screen after a brushing challenge: the right-answer count with an enlarged bold
 * number, a description picked by count range, the start time and, when not every answer was
 * right, a link to the error analysis. onCreate binds the views, then readIntentExtras fills them
 * from the extras that start() packs, and then the presenter is asked for the rank list. The
 * loadHandler callback stores the BrushRankList and reveals the share button only when it has
 * user_info, so a share path reached from that button, which reads rankList.user_info, runs after
 * a successful load. Sharing turns that user info into an image and hands it to WeChat or to the
 * system chooser.
 */
package com.android.tiku.architect.activity.brushquestion;

import com.lorlanex.android.tiku.activity.brushquestion.ShareMenuWindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.lorlanex.android.tiku.Constants;
import com.android.tiku.architect.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.frg.BrushRankListFragment;
import com.android.tiku.architect.model.BrushRankList;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.Utils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @Description : 刷题报告界面
 * 两种情况：
 * 1. 回答了题，并且全部做对。
 * 2. 回答了题，但是没有全部做对，此时显示答对的题数，并且给出答题错误分析按钮。
 */
public class BrushReportActivity extends BaseActivity implements View.OnClickListener, IBrushRankListPrestener.IBrushRankView {

    private TextView notAllFinishCountView;
    private View allFinishLayout;
    private TextView allFinishCountView;
    private TextView challengeStartTime;
    private TextView descView;
    private View shareView;
    private TextView analysisView;
    private View rootView;

    private BrushRankList rankList;

    /**
     * The two spaces between date and time are part of the pattern; Locale.CHINA fixes the
     * formatting locale, while the time zone is the device default.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm", Locale.CHINA);
    /**
     * Created in onCreate before loadRankData calls it.
     */
    private IBrushRankListPrestener presenter;

    private ShareMenuWindow shareMenuWindow;
    private WXApi wxApi;

    /**
     * Receives the presenter's rank-list result and is exposed through getLoadHandler. Both paths
     * clear the loading indicator that loadRankData may have shown.
     */
    private IBaseLoadHandler loadHandler = new IBaseLoadHandler() {
        @Override
        public void onDataBack(Object o) {
            hideLoading();
            if (o == null) {
                // A null result goes to the failure path with DATA_EMPTY, which only hides loading
                // again.
                onDataFail(DataFailType.DATA_EMPTY);
            } else {
                rankList = (BrushRankList) o;
                // The share button starts hidden and is shown only when user_info is present,
                // because the share actions build the image from it.
                if (rankList != null && rankList.user_info != null) {
                    shareView.setVisibility(View.VISIBLE);
                }
            }
        }

        // On failure the share button stays hidden and the loading indicator is cleared.
        @Override
        public void onDataFail(DataFailType dataFailType) {
            hideLoading();
        }
    };

    /**
     * Set by readIntentExtras; rightCount drives the count text and description, boxId the rank
     * request and the share images.
     */
    private int rightCount;
    private long boxId;

    /**
     * Packs the four values under the extra keys that readIntentExtras reads back, so the keys
     * must match on both sides. Example: start(ctx, 12, t, false, 5) opens the partial-result
     * layout showing 12 for box 5.
     */
    public static void start(Context context, int rightCount, long startChallengeTime, boolean isAllRight, long boxId) {
        Intent intent = new Intent(context, BrushReportActivity.class);
        intent.putExtra("extra_right_brush_count", rightCount);
        intent.putExtra("extra_brush_start_time", startChallengeTime);
        intent.putExtra("extra_is_all_right", isAllRight);
        intent.putExtra("extra_box_id", boxId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brush_report);

        rootView = findViewById(R.id.root_view);

        View backView = findViewById(R.id.tv_arrow_title);
        TextView titleView = (TextView) findViewById(R.id.tv_middle_title);
        notAllFinishCountView = (TextView) findViewById(R.id.brush_report_not_all_finish_count_view);

        allFinishLayout = findViewById(R.id.brush_report_all_finish_layout);
        allFinishCountView = (TextView) findViewById(R.id.brush_report_all_finish_count_view);
        challengeStartTime = (TextView) findViewById(R.id.brush_report_challenge_start_time);
        descView = (TextView) findViewById(R.id.brush_report_desc_view);

        View showRankView = findViewById(R.id.brush_report_show_rank_view);
        shareView = findViewById(R.id.brush_report_share_view);

        analysisView = (TextView) findViewById(R.id.show_brush_record_analysis_view);

        // Must run after every findViewById above, since it sets the text and visibility of those
        // views.
        readIntentExtras();

        backView.setOnClickListener(this);
        showRankView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        analysisView.setOnClickListener(this);

        titleView.setText(getString(R.string.brush_report_notice_string));

        // The activity passes itself as the IBrushRankView that supplies the load handler,
        // environment and context to the presenter.
        presenter = new BrushRankListPresenter(this);
        wxApi = new WXApi(this, Constants.wxAppId);
        loadRankData(true);
    }

    private void loadRankData(boolean showLoading) {
        if (showLoading) {
            showLoading2();
        }
        // Requests the rank list for this box with a page size of 100; the result arrives in
        // loadHandler.
        presenter.loadRankList(boxId, 100);
    }

    private void readIntentExtras() {
        // Missing extras default to 0, 0, false and 0, so a bare launch shows the partial layout
        // with a count of 0 and the epoch as start time.
        rightCount = getIntent().getIntExtra("extra_right_brush_count", 0);
        long startChallengeTime = getIntent().getLongExtra("extra_brush_start_time", 0);
        boolean isAllRight = getIntent().getBooleanExtra("extra_is_all_right", false);
        boxId = getIntent().getLongExtra("extra_box_id", 0);
        // Called after rightCount is read because the description is chosen from it.
        setRangeDesc();

        // All-right shows the big-count layout and hides the analysis link; otherwise the smaller
        // count view and the analysis link are shown instead.
        if (isAllRight) {
            allFinishLayout.setVisibility(View.VISIBLE);
            notAllFinishCountView.setVisibility(View.GONE);
            analysisView.setVisibility(View.GONE);
            setRightCountText(allFinishCountView);
        } else {
            allFinishLayout.setVisibility(View.GONE);
            notAllFinishCountView.setVisibility(View.VISIBLE);
            analysisView.setVisibility(View.VISIBLE);
            setRightCountText(notAllFinishCountView);
            setAnalysisText();
        }

        challengeStartTime.setText("挑战时间： " + dateFormat.format(new Date(startChallengeTime)));
    }

    private void setRightCountText(TextView textView) {
        // The count is first formatted into the string resource; the spans are then laid over a
        // copy of that plain text.
        textView.setText(getString(R.string.brush_question_report_right_num_string, (rightCount)));
        int numberStart = 0;
        // The spans cover index 0 up to the value Utils.getCountOfNumber returns for rightCount,
        // so they mark the number only when the formatted text begins with it.
        int numberEnd = Utils.getCountOfNumber(rightCount);
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        // 80 is in dp because the second argument is true.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(80, true);
        StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(styleSpan, numberStart, numberEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(absoluteSizeSpan, numberStart, numberEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO agent before dispatching by view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_arrow_title:
                finish();
                break;

            case R.id.brush_report_show_rank_view:
                // Posts ON_REFRESH_BRUSH_INFO on the default EventBus for any registered
                // subscriber and then closes the report; no rank screen is opened from here.
                CommonMessage commonMessage = new CommonMessage(CommonMessage.Type.ON_REFRESH_BRUSH_INFO);
                EventBus.getDefault().post(commonMessage);

                finish();
                break;

            case R.id.brush_report_share_view:
                showShareMenu(rootView);
                break;

            case R.id.show_brush_record_analysis_view:
                ActUtils.toExerciseRecordAct(this, true);
                break;

            default:
                break;
        }
    }

    /**
     * Picks one of five entries of brush_report_right_range_desc by count: 0–10, 11–25, 26–40,
     * 41–55, over 55. Example: 30 fails the first two tests and matches 26–40, giving index 2. A
     * negative count matches no branch and leaves descView as inflated.
     */
    private void setRangeDesc() {
        if (rightCount >= 0 && rightCount <= 10) {
            descView.setText(getResources().getStringArray(R.array.brush_report_right_range_desc)[0]);

        } else if (rightCount > 10 && rightCount <= 25) {
            descView.setText(getResources().getStringArray(R.array.brush_report_right_range_desc)[1]);

        } else if (rightCount > 25 && rightCount <= 40) {
            descView.setText(getResources().getStringArray(R.array.brush_report_right_range_desc)[2]);

        } else if (rightCount > 40 && rightCount <= 55) {
            descView.setText(getResources().getStringArray(R.array.brush_report_right_range_desc)[3]);

        } else if (rightCount > 55) {
            descView.setText(getResources().getStringArray(R.array.brush_report_right_range_desc)[4]);
        }
    }

    /**
     * Colors the resource text from index 6 to its end with brush_show_analysis_color, leaving the
     * first six characters plain; the string needs at least six characters for setSpan to accept
     * that range.
     */
    private void setAnalysisText() {
        String tempString = getString(R.string.brush_show_record_analysis_desc);
        analysisView.setText(tempString);

        SpannableStringBuilder builder = new SpannableStringBuilder(tempString);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.brush_show_analysis_color));
        builder.setSpan(redSpan,
                6,
                tempString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        analysisView.setText(builder);
    }

    @Override
    public IBaseLoadHandler getLoadHandler() {
        return loadHandler;
    }

    @Override
    public IEnvironment getEnvironment() {
        // BaseActivity provides the IEnvironment implementation, so the activity returns itself.
        return this;
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Builds the menu window once, on first use, and reuses it; later calls only show it anchored
     * at the given view, here rootView.
     */
    private void showShareMenu(View v) {
        if (shareMenuWindow == null) {
            shareMenuWindow = new ShareMenuWindow(this, new ShareMenuWindow.OnShareMenuSelectListener() {
                @Override
                public void onMenuItemSelected(int id) {
                    switch (id) {
                        // Both WeChat items build the share image asynchronously from boxId and
                        // rankList.user_info and pass the bitmap to wxApi.shareImage; the
                        // friend-circle item passes 1 and the chat item 0 as the second argument.
                        case R.id.share_friend_circle:
                            BrushRankListFragment.createShareImage(
                                    BrushReportActivity.this,
                                    boxId,
                                    rankList.user_info,
                                    new BrushRankListFragment.OnLoadBitMapListener() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitMap) {
                                            wxApi.shareImage(BrushReportActivity.this, 1, bitMap);
                                        }
                                    }
                            );
                            break;

                        case R.id.share_wechat:
                            BrushRankListFragment.createShareImage(
                                    BrushReportActivity.this,
                                    boxId,
                                    rankList.user_info,
                                    new BrushRankListFragment.OnLoadBitMapListener() {
                                        @Override
                                        public void onBitmapLoaded(Bitmap bitMap) {
                                            wxApi.shareImage(BrushReportActivity.this, 0, bitMap);
                                        }
                                    }
                            );
                            break;

                        case R.id.share_more:
                            // The more item goes through the system share sheet instead.
                            shareWithSystem();
                            break;

                        default:
                            break;
                    }
                }
            });
        }
        shareMenuWindow.showAt(v);
    }

    private void shareWithSystem() {
        // Loading is shown before the image is built because the bitmap arrives later through the
        // listener.
        showLoading2();
        BrushRankListFragment.createShareImage(
                BrushReportActivity.this,
                boxId,
                rankList.user_info,
                new BrushRankListFragment.OnLoadBitMapListener() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitMap) {
                        File file = null;
                        try {
                            // Writes the bitmap to a file for the share intent; a failure is only
                            // logged and leaves file null.
                            file = Utils.bitMap2File(bitMap);
                        } catch (Exception e) {
                            YLog.debug(this, "share out img error " + e);
                        } finally {
                            // Loading is hidden in finally so it clears whether or not the
                            // conversion throws.
                            hideLoading();
                        }
                        // The chooser opens only when a regular file exists; otherwise the share
                        // ends without feedback.
                        if (file != null && file.exists() && file.isFile()) {
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                            startActivity(Intent.createChooser(intent, getString(R.string.share_to)));
                        }
                    }
                }
        );
    }
}
