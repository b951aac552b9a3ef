/*
 * Shows the level-two exam categories in a vertical list. With no network they come from local
 * storage, and otherwise from the course loader. onCreate wires the list and the back view, then
 * starts the first load. Each load shows a spinner, and each outcome hides it and then either
 * fills the adapter or shows the error page with a retry text. A successful network load also
 * replaces the stored categories, so a later offline visit sees that list. onClick handles the
 * back view and the view with id iv_error_page.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.tiku.architect.adapter.SelectJustExamAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.storage.CategoriesStorage;
import com.android.tiku.architect.storage.bean.Categories;
import com.lorlanex.android.tiku.utils.Manifest;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 选择考试分类，只列出二级分类
 */
public class SelectJustExamActivity extends BaseActivity implements View.OnClickListener {

    private CryErrorPage errorPage;
    private List<Categories> categories;
    private SelectJustExamAdapter adapter;

    @Override
    protected boolean loadShareInfo() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_select_just_exam);

        View rootBtn = findViewById(R.id.left_title_view);
        // 是否强制选择,如果强制选择,不显示"<"按钮
        boolean forceChooseExam = getIntent().getBooleanExtra("forceChooseExam", false);
        // INVISIBLE hides the back button but keeps the space it takes in the layout.
        if (forceChooseExam) {
            rootBtn.setVisibility(View.INVISIBLE);
        }

        errorPage = (CryErrorPage) findViewById(R.id.error_page);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.select_exam_recycle_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Auto-measure lets the layout manager size the list from its laid-out children, which the
        // RecyclerView needs when its size wraps its content.
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SelectJustExamAdapter(this);

        recyclerView.setAdapter(adapter);

        rootBtn.setOnClickListener(this);
        loadCategories();
    }

    /**
     * 显示加载中，无网络时读取本地的专业信息，否则联网获取
     */
    private void loadCategories() {
        showLoading2();
        if (!NetUtils.isNetConnected(SelectJustExamActivity.this)) {
            loadCategoriesFromStorage();
        } else {
            loadCategoriesFromNetwork();
        }
    }

    /**
     * Loads cached categories from storage and shows them, or the empty
     * message when no level-two entries exist.
     */
    private void loadCategoriesFromStorage() {
        List<Categories> result = CategoriesStorage.getInstance().getAllCategories();
        categories = filterLevelTwoCategories(result);
        hideLoading();
        // filterLevelTwoCategories returns a new list, so an empty result here means storage held
        // no level-two entries.
        if (categories == null || categories.size() == 0) {
            showErrorMessage(R.string.common_no_content);
            return;
        }
        adapter.setData(categories);
        adapter.notifyDataSetChanged();
    }

    /**
     * 联网获取最新的专业信息
     */
    private void loadCategoriesFromNetwork() {
        IBaseLoadHandler handler = new IBaseLoadHandler() {

            @SuppressWarnings("unchecked")
            @Override
            public void onDataBack(Object result1) {
                hideLoading();
                // Only a non-null, non-empty list counts as data. Anything else falls through to
                // the no-content message and leaves storage untouched.
                if (result1 != null) {
                    List<Categories> result = (List) result1;
                    if (result.size() != 0) {
                        //先清除所有专业信息
                        CategoriesStorage.getInstance().deleteAllCategories();
                        // Saving after the delete leaves storage holding exactly this response,
                        // with every level included. Only the level-two entries reach the adapter.
                        CategoriesStorage.getInstance().saveCategories(result);

                        categories = filterLevelTwoCategories(result);
                        adapter.setData(categories);
                        adapter.notifyDataSetChanged();
                        return;
                    }
                }
                showErrorMessage(R.string.common_no_content);
            }

            @Override
            public void onDataFail(DataFailType failType) {
                hideLoading();
                showErrorMessage(R.string.common_data_error);
            }
        };
        String appId = Manifest.getAppId(this);
        CourseDataLoader.getInstance().loadAllCategories(getApplicationContext(), this, handler, appId);
    }

    /**
     * 过滤二级分类
     */
    private List<Categories> filterLevelTwoCategories(List<Categories> categories) {
        List<Categories> result = new ArrayList<>();
        // Keeps the input order: levels [1, 2, 2, 3] yield the two level-2 items in the order they
        // came.
        for (Categories item : categories) {
            if (item.getLevel() == 2) {
                result.add(item);
            }
        }
        return result;
    }

    private void showErrorMessage(int res) {
        // Builds the text from the given resource, a comma and the retry string, then shows the
        // page. Every caller has already hidden the spinner.
        errorPage.setErrorDest(getResources().getString(res))
                .appendDest(",").appendDest(getResources().getString(R.string.retry))
                .show(true);
        // The error page's clicks go to onClick, where tapping the page hides it and loads again.
        errorPage.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        int id = v.getId();
        // The back view closes the screen. The iv_error_page view hides the page and repeats the
        // whole load, which again picks storage or network by the current connectivity.
        if (id == R.id.left_title_view) {
            finish();
        } else if (id == R.id.iv_error_page) {
            errorPage.show(false);
            loadCategories();
        }
    }
}
