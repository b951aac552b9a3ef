/*
 * Lists the papers reserved for the user's package by filling the hooks of BaseHisRealActivity.
 * loadPapers fetches exams for the stored second category, createAdapter and showPapers route them
 * through one HistoryRealAdapter, and initHeaderView builds a closable banner that is added to the
 * list when data arrives. The pull-refresh footer is turned off, and an empty result shows HTML
 * text and a package image.
 */
package com.lorlanex.android.tiku.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorlanex.android.tiku.adapter.HistoryRealAdapter;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.PaperInfo;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * <p>
 * 套餐专享试卷列表
 * <p>
 */
public class UserExamListActivity extends BaseHisRealActivity {

    private HistoryRealAdapter historyAdapter;
    private View headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void loadPapers(String from) {
        // The category is read from preferences on every load, so a changed category takes effect
        // on the next loadPapers.
        String secondCategoryValue = EduPrefStore.getInstance().getSecondCategoryValue(getApplicationContext());
        CommonDataLoader.getInstance().loadUserExams(this, this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object object) {
                // headerView is created in initHeaderView, so that method must run before data
                // arrives. Each successful load adds the header again.
                listview.addHeaderView(headerView);
                handleData(object);
            }

            @Override
            public void onDataFail(DataFailType failType) {
                // Failures go straight to the base class handling, and no header is added in that
                // case.
                handleLoadFail(failType);
            }
        },secondCategoryValue);
    }

    @Override
    protected void setupPullRefresh() {
        ptrFrameLayout.setFooterEnable(false);
    }

    @Override
    @NonNull
    protected BaseAdapter createAdapter(boolean isStop) {
        // The adapter is built on the first call and reused afterwards, so an isStop passed to a
        // later call is ignored.
        if (historyAdapter != null) {
            return historyAdapter;
        } else {
            historyAdapter = new HistoryRealAdapter(this, isStop);
            return historyAdapter;
        }
    }

    @Override
    protected void showPapers(List<PaperInfo> papers) {
        // Requires createAdapter to have run first; otherwise historyAdapter is still null here.
        historyAdapter.setPapers(papers);
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initHeaderView() {
        // Inflating with a null parent means the header's root layout_ attributes are not applied.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_user_exam_list, null);
        ImageView iv_user_exam_list_close = (ImageView) headerView.findViewById(R.id.iv_user_exam_list_close);
        iv_user_exam_list_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Closing removes the header only until the next successful load adds it again.
                listview.removeHeaderView(headerView);
            }
        });
    }

    @Override
    protected CharSequence getEmptyText() {
        return Html.fromHtml(getString(R.string.message_exam_empty));
    }

    @Override
    @NonNull
    protected String getPaperType() {
        return "7";
    }

    /**
     * Only delegates to launch, so both entry points build the same Intent.
     */
    public static void start(Context context) {
        launch(context);
    }

    public static void launch(Context context) {
        // No NEW_TASK flag is set, so the context passed in should be an Activity.
        Intent intent = new Intent(context, UserExamListActivity.class);
        // The arrow_title extra carries the text shown as this screen's arrow title.
        intent.putExtra("arrow_title", "套餐专享");
        context.startActivity(intent);
    }

    @Override
    protected int getErrorPageImageRes() {
        return R.mipmap.ic_package_empty;
    }
}
