/*
 * Shows one help centre problem's answer and takes the user's vote on it. It is started by router
 * path with the problem id as an extra. onCreate binds the layout, wires retry, both vote buttons
 * and the customer-service link, then loads. loadSolution shows the title and the html answer, an
 * empty view when the server refuses or sends no data, or an error view on failure. vote sends 1
 * or 0; onVoted then disables both buttons and hides the one not chosen. Every request joins the
 * base activity's compositeSubscription.
 */
package com.lorlanex.android.tiku.ui.help.solution;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.lorlanex.android.platform.server.BaseRes;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.databinding.ActivityQuestionSolutionBinding;
import com.lorlanex.android.tiku.kf.KFHelper;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.velrono.data.server.helpcenter.response.HotProblemDetailRes;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A help-centre question's answer: the question, its answer (html), whether the answer helped (a
 * vote the server keeps; the buttons close once it is taken) and the way on to the customer service.
 */
@RouterUri(path = "/questionSolution")
public class QuestionSolutionActivity extends BaseActivity {
    private ActivityQuestionSolutionBinding binding;
    private int problemId;

    public static void start(Context context, int problemId) {
        // The extra key must match the one read in onCreate.
        new DefaultUriRequest(context, "/questionSolution").putExtra("extra_problem_id", problemId).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityQuestionSolutionBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // A missing extra gives problem id 0.
        problemId = getIntent().getIntExtra("extra_problem_id", 0);
        binding.titleBar.setTitle("问题详情");
        binding.loadingStatusView.setLoadingBackgroundColor(Color.WHITE);
        // Tapping the status view loads again, so it works as the retry for both the empty and the
        // error states.
        binding.loadingStatusView.setOnClickListener(v -> loadSolution());
        binding.tvHelpful.setOnClickListener(v -> vote(true));
        binding.tvHelpless.setOnClickListener(v -> vote(false));
        binding.tvContactKf.setOnClickListener(v -> KFHelper.openConsult(v, this, "客服帮助", "问题详情", null));
        loadSolution();
    }

    private void loadSolution() {
        binding.loadingStatusView.showLoadingProgress();
        compositeSubscription.add(ApiFactory.getInstance().getHelpCenterApi().getHotProblemDetail(problemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    HotProblemDetailRes.Data data = res.getData();
                    if (!res.isSuccessful() || data == null) {
                        binding.loadingStatusView.showEmptyView();
                        return;
                    }
                    binding.tvQuestion.setText(data.getTitle());
                    // A null content loads an empty page. No base URL is given, so the html is
                    // loaded as utf-8 text/html.
                    binding.tvSolution.loadDataWithBaseURL(null, data.getContent() == null ? "" : data.getContent(),
                            "text/html", "utf-8", null);
                    binding.loadingStatusView.hide();
                }, e -> binding.loadingStatusView.showErrorViewByThrowable(e)));
    }

    private void vote(boolean helpful) {
        // Helpful is sent as 1 and not helpful as 0, together with the user's passport.
        compositeSubscription.add(ApiFactory.getInstance().getHelpCenterApi()
                .evaluateProblem(UserHelper.getUserPassport(this), problemId, helpful ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> onVoted(res, helpful), e -> ToastUtils.showShort(this, "提交失败，请重试")));
    }

    private void onVoted(BaseRes res, boolean helpful) {
        if (!res.isSuccessful()) {
            // A refused vote shows the server's message and leaves the buttons enabled.
            ToastUtils.showShort(this, res.getMessage());
            return;
        }
        binding.tvDetectHelpful.setText("感谢您的反馈");
        binding.tvHelpful.setEnabled(false);
        binding.tvHelpless.setEnabled(false);
        (helpful ? binding.tvHelpless : binding.tvHelpful).setVisibility(View.GONE);
    }
}
