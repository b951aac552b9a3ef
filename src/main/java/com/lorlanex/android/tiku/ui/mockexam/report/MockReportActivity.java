/*
 * Shows the report for one finished mock exam, loaded either by user answer id or by category,
 * mock and apply ids. loadData picks the request from the intent extras, and the presenter calls
 * back showReport or showError. showReport fills every section and stores the bean for sharing,
 * the title and the solution buttons. It also posts the score to the forecast endpoint and tells
 * the base class the data is ready. The bottom bar's two buttons open the solution screen for the
 * wrong or the full question id list.
 */
package com.lorlanex.android.tiku.ui.mockexam.report;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velrono.data.server.entity.GoodsGroupListBean;
import com.velrono.data.server.response.BooleanRes;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.activity.solution.PaperSolutionActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.data.mockexam.bean.MockReportBean;
import com.lorlanex.android.tiku.databinding.ActivityMockReportBinding;
import com.lorlanex.android.tiku.model.TenThousandExamModel;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.ui.assessment.BaseReportActivity;
import com.lorlanex.android.tiku.ui.mockexam.widget.MockReportPaperCaseItemView;
import com.lorlanex.android.tiku.ui.mockexam.widget.MockReportPaperItemView;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.widgets.CustomScrollView;
import com.lorlanex.android.tiku.widgets.MockShareReportView;
import com.lorlanex.android.tiku.widgets.ShareImageContentView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 模考报告页
 */

public class MockReportActivity extends BaseReportActivity<MockReportPresenter<MockReportContract.View>>
        implements MockReportContract.View, View.OnClickListener {

    /**
     * Inflated in createContentView; the views declared in the report layout are reached through
     * it.
     */
    private ActivityMockReportBinding binding;
    /**
     * Null until showReport receives data; sharing, the title, the report id and the solution
     * buttons all read it, and requestDataIfReady waits for it.
     */
    private MockReportBean reportBean;
    /**
     * When above 0, loadData requests the report by this id and ignores the mock ids; 0 means the
     * extra was absent.
     */
    private long userAnswerId;
    private long mockId;
    private long mockApplyId;

    /**
     * 提交本次模考分数
     */
    private void submitForecastScore(final double score, int categoryId, long userId, long userAnswerId) {
        // The request runs on the IO scheduler and its result only goes to the log, so nothing on
        // screen depends on whether it succeeds.
        ApiFactory.getInstance()
                .getJApi()
                .saveForecastScore(UserHelper.getUserPassport(this), categoryId,
                        userId,
                        score,
                        userAnswerId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BooleanRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        YLog.error(this, "saveForecastScore onError: ", e);
                    }

                    @Override
                    public void onNext(BooleanRes booleanRes) {
                        YLog.info(this, "saveForecastScore onNext: " + booleanRes.data);
                    }
                });
    }

    /**
     * Sends the same extras as startByMock, plus the mock exam model under extra_mock_exam.
     */
    public static void startForReport(Context context, int categoryId,
                                      long mockId, long mockApplyId,
                                      TenThousandExamModel.MockExam mockExam) {
        Intent intent = new Intent(context, MockReportActivity.class);
        intent.putExtra("extra_mock_id", mockId);
        intent.putExtra("extra_mock_apply_id", mockApplyId);
        intent.putExtra("extra_category_id", categoryId);
        intent.putExtra("extra_mock_exam", mockExam);
        context.startActivity(intent);
    }

    /**
     * Opens the report by user answer alone; mockId and mockApplyId then read as 0, so loadData
     * takes the user-answer branch.
     */
    public static void startByUserAnswer(Context context, long userAnswerId) {
        Intent intent = new Intent(context, MockReportActivity.class);
        intent.putExtra("extra_user_answer_id", userAnswerId);
        context.startActivity(intent);
    }

    /**
     * Leaves extra_user_answer_id unset, so it reads as 0 and loadData requests the report by
     * category, mock and apply ids.
     */
    public static void startByMock(Context context, int categoryId, long mockId, long mockApplyId) {
        Intent intent = new Intent(context, MockReportActivity.class);
        intent.putExtra("extra_mock_id", mockId);
        intent.putExtra("extra_mock_apply_id", mockApplyId);
        intent.putExtra("extra_category_id", categoryId);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        binding.bottomBar.tvAllAnalysis.setOnClickListener(this);
        binding.bottomBar.tvWrongAnalysis.setOnClickListener(this);
        setPageTitle("模考报告");
    }

    @Override
    public void readIntentExtras(@NonNull  Intent intent) {
        super.readIntentExtras(intent);
        // Missing extras default to 0, which loadData and getReportId treat as "not given".
        userAnswerId = intent.getLongExtra("extra_user_answer_id", 0);
        mockId = intent.getLongExtra("extra_mock_id", 0);
        mockApplyId = intent.getLongExtra("extra_mock_apply_id", 0);
    }

    /**
     * Calls the base class's request step only once showReport has stored a report bean; before
     * that it does nothing.
     */
    @Override
    protected void requestDataIfReady() {
        if (reportBean != null) {
            super.requestDataIfReady();
        }
    }

    @Override
    protected ShareImageContentView createShareContentView(boolean shortScreenShot) {
        // Builds the share image from the report stored by showReport.
        MockShareReportView shareReportView = new MockShareReportView(this);
        shareReportView.setReportContent(reportBean);
        return shareReportView;
    }

    @Override
    protected CustomScrollView getScrollView() {
        return binding.scrollView;
    }

    @Override
    public void showReport(MockReportBean reportBean) {
        this.reportBean = reportBean;
        // A null report skips every section and shows the empty view instead.
        if (reportBean != null) {
            // The wrong-answer button is enabled only when at least one wrong question id exists;
            // onClick checks the same condition again.
            if (reportBean.getWrongQuestionIdList() != null
                    && reportBean.getWrongQuestionIdList().size() > 0) {
                binding.bottomBar.tvWrongAnalysis.setEnabled(true);
            } else {
                binding.bottomBar.tvWrongAnalysis.setEnabled(false);
            }
            //重考只有总分数据，没有分项
            setShowTotalOnly(reportBean.isResit() || reportBean.isAllData());
            showDataView();

            binding.tvCategoryName.setText(reportBean.getCategoryName());
            // Submit time is read as epoch milliseconds and formatted in the device's default time
            // zone to minute precision.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            Date newDate = new Date(reportBean.getSubmitTime());
            binding.tvSubmitTime.setText("交卷时间: " + sdf.format(newDate));
            binding.tvUseTime.setText("用时:" + reportBean.getUseTime() + "分钟");
            // A null or empty ranking string shows "not updated" instead of a blank.
            if (TextUtils.isEmpty(reportBean.getRanking())) {
                binding.tvSubmitRanking.setText("交卷名次:未更新");
            } else {
                binding.tvSubmitRanking.setText("交卷名次:" + reportBean.getRanking());
            }
            // The score is shown as the raw string; later it is also parsed as a double for the
            // forecast submission.
            binding.tvScore.setText(reportBean.getScore());

            // A resit hides the per-item score detail and shows the time ranking in the main
            // ranking view, whose label is changed to match.
            if (reportBean.isResit()) {
                //重考只有总分数据，没有分项
                binding.layoutScoreDetail.setVisibility(View.GONE);

                //重考统计时间，没有其他数据
                binding.tvRankingLabel.setText("考试时间排名");
                binding.tvRanking.setText(reportBean.getRankingForTime());

            } else {
                binding.layoutScoreDetail.setVisibility(View.VISIBLE);

                // In the non-resit path, each stat shows "not updated" whenever its value is
                // empty.
                if (TextUtils.isEmpty(reportBean.getDefeated())) {
                    binding.tvDefeated.setText("未更新");
                } else {
                    binding.tvDefeated.setText(reportBean.getDefeated());
                }
                if (TextUtils.isEmpty(reportBean.getTopScore())) {
                    binding.tvTopScore.setText("未更新");
                } else {
                    binding.tvTopScore.setText(reportBean.getTopScore());
                }
                String ranking = reportBean.getRankingForScore();
                if (TextUtils.isEmpty(ranking)) {
                    binding.tvRanking.setText("未更新");
                } else {
                    // Greys everything from the first slash to the end; for example, "12/300"
                    // keeps "12" in the default colour and greys "/300", from index 2 to 6.
                    if (ranking.contains("/")) {
                        SpannableString span = new SpannableString(ranking);
                        int index = ranking.indexOf("/");
                        span.setSpan(new ForegroundColorSpan(Color.parseColor("#9A9A9A")),
                                index, ranking.length(),
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        binding.tvRanking.setText(span);
                    } else {
                        binding.tvRanking.setText(ranking);
                    }

                }

                if (TextUtils.isEmpty(reportBean.getRankingForTime())) {
                    binding.tvTimeRanking.setText("未更新");
                } else {
                    binding.tvTimeRanking.setText(reportBean.getRankingForTime());
                }
            }

            binding.tvAccuracy.setText(reportBean.getAccuracy());

            // The total is shown with a leading slash after the score, for example "/100"; an
            // empty total leaves the view as laid out.
            if (!TextUtils.isEmpty(reportBean.getTotalScore())) {
                binding.tvTotalScore.setText("/" + reportBean.getTotalScore());
            }

            // When the base class does not allow sharing, the share button is given the disabled
            // style, hidden and made unclickable.
            if (!canShare()) {
                shareButton.changeToDisableStyle();
                shareButton.setVisibility(View.GONE);
                shareButton.setEnabled(false);
            }
            List<MockReportBean.MockReportPaperDetail> mockReportPaperDetailList = reportBean.getMyMockReportPaperDetailList();
            // A top-level paper detail with its own sub-list becomes one case row per sub-item in
            // the case container. A detail without sub-items becomes one plain row in the paper
            // container.
            if (mockReportPaperDetailList != null && mockReportPaperDetailList.size() > 0) {
                binding.layoutPaperDetail.setVisibility(View.VISIBLE);
                for (int i = 0; i < mockReportPaperDetailList.size(); i++) {
                    MockReportBean.MockReportPaperDetail item = mockReportPaperDetailList.get(i);
                    if (item.getMyMockReportPaperDetailList() != null
                            && item.getMyMockReportPaperDetailList().size() > 0) {
                        // Set for each such item, so the case section appears if at least one
                        // detail has sub-items.
                        binding.caseItemContainer.setVisibility(View.VISIBLE);
                        binding.caseHeader.setVisibility(View.VISIBLE);
                        List<MockReportBean.MockReportPaperDetail> subItems
                                = item.getMyMockReportPaperDetailList();
                        for (MockReportBean.MockReportPaperDetail subItem : subItems) {
                            // Rows are appended to whatever the container already holds.
                            MockReportPaperItemView paperCaseItemView = new MockReportPaperCaseItemView(this);
                            paperCaseItemView.setData(subItem);
                            binding.caseItemContainer.addView(paperCaseItemView);
                        }
                    } else {
                        MockReportPaperItemView paperItemView = new MockReportPaperItemView(this);
                        paperItemView.setData(item);
                        binding.paperItemContainer.addView(paperItemView);
                    }
                }
            } else {
                binding.layoutPaperDetail.setVisibility(View.GONE);
            }
            // The recommendation block is hidden only when the suggestion text is empty and the
            // goods list is null; otherwise a null list is passed on as an empty copy.
            if (TextUtils.isEmpty(reportBean.getSuggest())&& reportBean.getGoodsGroupListBean()==null) {
                binding.recommendView.setVisibility(View.GONE);
            } else {
                binding.recommendView.setVisibility(View.VISIBLE);
                List<GoodsGroupListBean> goodsGroupListBeanList = reportBean.getGoodsGroupListBean();
                ArrayList<GoodsGroupListBean> goodsGroupListBeans = new ArrayList<>();
                if (goodsGroupListBeanList != null) {
                    goodsGroupListBeans.addAll(goodsGroupListBeanList);
                }
                binding.recommendView.setBelongPageAndSeat("万人模考报告页", "万人模考报告页推荐位");
                binding.recommendView.setData(reportBean.getSuggest(), goodsGroupListBeans);
            }

            //提交本次模考分数
            String userId = EduPrefStore.getInstance().getUserId(getApplicationContext());
            // Requires the score and the stored user id to be numeric text, for example "85.5" and
            // "1024"; otherwise parsing throws before onReportDataLoaded runs.
            submitForecastScore(Double.parseDouble(reportBean.getScore()), getCategoryId(),
                    Long.parseLong(userId), reportBean.getUserAnswerId());
            // Called last, after all views and the stored bean are in place.
            onReportDataLoaded();
        } else {
            showEmptyView();
        }
    }

    @Override
    protected View createContentView() {
        binding = ActivityMockReportBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected MockReportPresenter<MockReportContract.View> createPresenter() {
        // Attaches this activity as the view right away, so the presenter can call showReport or
        // showError.
        MockReportPresenter presenter = new MockReportPresenter();
        presenter.onAttach(this);
        return presenter;
    }

    @Override
    protected void loadData() {
        // A positive user answer id takes precedence; otherwise the report is requested by
        // category, mock and apply ids, which may be 0 if their extras were missing.
        if (presenter != null) {
            if (userAnswerId > 0) {
                presenter.requestReportByUserAnswer(UserHelper.getAuthorization(), userAnswerId);
            } else {
                presenter.requestMockReport(UserHelper.getAuthorization(), getCategoryId(), mockId, mockApplyId);
            }
        }
    }

    @Override
    public void showError(Throwable throwable) {
        showLoadError(throwable);
    }

    @Override
    public String getPageName() {
        return "模考报告页";
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Both buttons open the solution screen for the same paper and user answer, differing only
        // in which question id list is passed; an empty or missing list opens nothing.
        int i = v.getId();
        if (i == R.id.tv_wrong_analysis) {
            if (reportBean != null && reportBean.getWrongQuestionIdList() != null
                    && reportBean.getWrongQuestionIdList().size() > 0) {
                PaperSolutionActivity.start(this,
                        reportBean.getPaperId(),
                        reportBean.getUserAnswerId(),
                        false,
                        3,
                        reportBean.getWrongQuestionIdList(),
                        false);
            }
        } else if (i == R.id.tv_all_analysis) {
            if (reportBean != null && reportBean.getAllQuestionIdList() != null
                    && reportBean.getAllQuestionIdList().size() > 0) {
                PaperSolutionActivity.start(this,
                        reportBean.getPaperId(),
                        reportBean.getUserAnswerId(),
                        false,
                        3,
                        reportBean.getAllQuestionIdList(),
                        false);
            }
        }
        // Every click is reported to the analytics SDK, whether or not a solution screen opened.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    @NonNull
    public String getReportTitle() {
        // Prefers the mock name from the report, and falls back to the base title before data
        // arrives or when the name is empty.
        if (reportBean != null && !TextUtils.isEmpty(reportBean.getMockName()))
            return reportBean.getMockName();
        else
            return super.getReportTitle();
    }

    @Nullable
    @Override
    public String getShareTitle() {
        return "模考学习报告页";
    }

    @Override
    public long getReportId() {
        // Uses the mock id from the intent; when that is 0, as after startByUserAnswer, it returns
        // the report's own id once loaded, and 0 before that.
        if (mockId == 0 &&  reportBean != null) {
            return reportBean.getId();
        }
        return mockId;
    }

    @Override
    @NonNull
    protected Bitmap getShareBackgroundBitmap() {
        return BitmapFactory.decodeResource(getResources(), R.drawable.share_mock_miniogram_card_bg);
    }

    @NonNull
    @Override
    protected String getMiniProgramPath() {
        return getString(R.string.share_mini_program_path_tips_mock_exam);
    }

}
