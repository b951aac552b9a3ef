/*
 * Lets the user pick an exam from an expandable list of top-level categories, each with its
 * second-level categories beneath it. With a network connection, categories are fetched from the
 * server and replace the stored copy; without one, the stored copy is read. SelectExamConverter
 * turns the flat category list into groups and a children map, and the adapter and the click
 * handler share that converter. Picking a child sends its id to TIntentService and opens
 * EditSubjectActivity. A successful result for request code 1 closes this screen.
 */
package com.android.tiku.architect.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.activity.editsubject.EditSubjectActivity;
import com.android.tiku.architect.adapter.SelectExamAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.service.TIntentService;
import com.android.tiku.architect.storage.CategoriesStorage;
import com.android.tiku.architect.storage.bean.Categories;
import com.lorlanex.android.tiku.utils.Manifest;
import com.android.tiku.architect.utils.connetion.NetUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description 更改我的考试
 */
public class SelectExamActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Hidden in initTitleBar even though it gets text and a click listener.
     */
    @BindView(R.id.btn_title_right)
    Button btnTitleRight;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;//错误页面

    @BindView(R.id.expandListview)
    ExpandableListView mExpandableListView;
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;
    @BindView(R.id.select_exam_header)
    RelativeLayout rlytHeader;


    private SelectExamAdapter adapter;
    private List<Categories> categories;
    private boolean fromRegister; // 注册后第一次选择我的考试

    /**
     * Returns false to BaseActivity's loadShareInfo hook.
     */
    @Override
    protected boolean loadShareInfo() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_select_exam);
        ButterKnife.bind(this);
        // Defaults to false when the caller sends no "isRegister" extra.
        fromRegister = getIntent().getBooleanExtra("isRegister", false);
        mExpandableListView.setGroupIndicator(null);
        initTitleBar();
        // Shows loading and starts the category load.
        loadCategories();
    }

    private void initTitleBar() {

        // After registration the back arrow is hidden, so leaving the screen goes through picking
        // an exam.
        if (fromRegister) {
            mTvMiddleTitle.setVisibility(View.VISIBLE);
            mTvMiddleTitle.setText("选择考试");
            mTvArrowTitle.setVisibility(View.INVISIBLE);
            mTvMiddleTitle.setTextColor(getResources().getColor(R.color.common_text_color_333333));
        } else {
            mTvMiddleTitle.setText("选择考试");
            mTvArrowTitle.setOnClickListener(this);
            mTvArrowTitle.setTextColor(getResources().getColor(R.color.common_text_color_333333));
            Drawable drawable = getResources().getDrawable(R.drawable.selector_common_back);
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // its intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mTvArrowTitle.setCompoundDrawables(drawable, null, null, null);
        }
        rlytHeader.setBackgroundColor(getResources().getColor(android.R.color.white));
        btnTitleRight.setVisibility(View.INVISIBLE);
        btnTitleRight.setText("完成");
        btnTitleRight.setOnClickListener(this);
    }


    private void loadCategories() {
        // Loading is shown before choosing the source; each path hides it itself.
        showLoading2();
        if (!NetUtils.isNetConnected(this)) {
            loadLocalCategories();
        } else {
            loadRemoteCategories();
        }
    }

    private void loadLocalCategories() {
        categories = CategoriesStorage
                .getInstance()
                .getAllCategories();
        hideLoading();
        // An empty local store offline shows the no-network message with a retry prompt.
        if (categories == null || categories.size() == 0) {
            showError(R.string.common_no_net);
            return;
        }
        setupAdapter(new SelectExamConverter(categories));
    }

    /**
     * 加载所有考试（以及考试下面的科目）
     */
    private void loadRemoteCategories() {
        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {
                hideLoading();
                // A null or empty reply shows "no content" and keeps any earlier adapter.
                if (obj == null) {
                    showError(R.string.common_no_content);
                    return;
                }

                List<Categories> categories = (List<Categories>) obj;
                if (categories.size() == 0) {
                    showError(R.string.common_no_content);
                    return;
                }
                SelectExamActivity.this.categories = categories;
                // Stored categories are deleted before saving, so the offline path later reads
                // only this latest list.
                CategoriesStorage.getInstance().deleteAllCategories();
                CategoriesStorage.getInstance().saveCategories(SelectExamActivity.this.categories);

                final SelectExamConverter converter = new SelectExamConverter(SelectExamActivity.this.categories);
                setupAdapter(converter);
            }

            @Override
            public void onDataFail(DataFailType failType) {
                hideLoading();
                showError(R.string.common_data_error);
            }
        };
        CourseDataLoader.getInstance().loadAllCategories(getApplicationContext(), this, handler, Manifest.getAppId(this));
    }

    private void setupAdapter(final SelectExamConverter converter) {
        // The click listener below captures the same converter, so group and child positions index
        // the very lists the adapter shows.
        adapter = new SelectExamAdapter(this, converter.getTopLevelCategories(), converter.getChildrenMap());
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @Instrumented
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
                Categories selectedTopLevelCategory = converter.getTopLevelCategories().get(groupPosition);

                // Children are found under the top-level category's id; buildChildrenMap puts a
                // list, possibly empty, for every top-level id.
                Categories selectedSecondLevelCategory = converter.getChildrenMap()
                        .get(selectedTopLevelCategory.getId())
                        .get(childPosition);
                // The chosen second-level id is sent to the service before the subject editor
                // opens.
                TIntentService.startUpdateIntentExam(SelectExamActivity.this,
                        String.valueOf(selectedSecondLevelCategory.getId()));
                EditSubjectActivity.start(
                        SelectExamActivity.this,
                        selectedSecondLevelCategory.getId(),
                        selectedSecondLevelCategory.getName(),
                        false
                );
                VdsAgent.handleClickResult(new Boolean(true));
                return true;
            }
        });
        mExpandableListView.setAdapter(adapter);
    }


    private void showError(int textId) {
        // Builds the message as the given text, a comma and the retry text, then makes this
        // activity the error page's click handler.
        mErrorPage.setErrorDest(getResources().getString(textId))
                .appendDest(",")
                .appendDest(getResources().getString(R.string.retry))
                .show(true);
        mErrorPage.setOnClickListener(this);
    }

    /**
     * Splits a flat category list into level-1 groups and level-2 children matched by parent_id.
     * For example, [A(level 1, id 1), B(level 2, parent 1), C(level 2, parent 9)] gives groups [A]
     * and map {1: [B]}; C is left out because no level-1 category has id 9.
     */
    static class SelectExamConverter {
        private List<Categories> categories;
        private Map<Long, List<Categories>> childrenByParentId;
        private ArrayList<Categories> topLevelCategories;

        SelectExamConverter(List<Categories> categories) {
            this.categories = categories;
            // The top-level list must exist first, because buildChildrenMap iterates it.
            topLevelCategories = collectTopLevel(categories);
            childrenByParentId = buildChildrenMap(categories, topLevelCategories);
        }

        private Map<Long, List<Categories>> buildChildrenMap(List<Categories> categories,
                                                             ArrayList<Categories> topLevelCategories) {
            Map<Long, List<Categories>> childrenMap = new HashMap<>();
            for (Categories topLevelCategory : topLevelCategories) {
                List<Categories> secondLevelCategories = new ArrayList<>();
                for (Categories category : categories) {
                    // Keeps only level-2 categories whose parent_id equals this group's id; other
                    // levels are ignored.
                    if (category.getLevel() == 2 && topLevelCategory.getId().equals(category.getParent_id())) {
                        secondLevelCategories.add(category);
                    }
                }
                childrenMap.put(topLevelCategory.getId(), secondLevelCategories);
            }
            return childrenMap;
        }

        @NonNull
        private ArrayList<Categories> collectTopLevel(List<Categories> categories) {
            ArrayList<Categories> topLevelCategories = new ArrayList<>();
            for (Categories category : categories) {
                if (category.getLevel() == 1) {
                    topLevelCategories.add(category);
                    // 按考试 id 设置图标
                    switch (category.getId().intValue()) {
                        // Ids with no case here keep the icon they already had.
                        case 705:
                            category.setIconRes(R.mipmap.ic_gongcheng);
                            break;
                        case 5591:
                            category.setIconRes(R.mipmap.ic_yiwei);
                            break;
                        case 5593:
                            category.setIconRes(R.mipmap.icon_teacher);
                            break;
                        case 5597:
                            category.setIconRes(R.mipmap.ic_caijing);
                            break;
                        case 5635:
                            category.setIconRes(R.mipmap.ic_zige);
                            break;
                        case 5638:
                            category.setIconRes(R.mipmap.ic_xueli);
                            break;
                        case 7835:
                            category.setIconRes(R.mipmap.ic_zhicheng);
                            break;
                    }
                }
            }
            for (Categories topLevel : topLevelCategories) {
                for (Categories category : categories) {
                    if (category.getLevel() == 2 && topLevel.getId().equals(category.getParent_id())) {
                        List<Categories> children = topLevel.getChildren();
                        // An existing children list is appended to rather than replaced.
                        if (null == children || children.size() == 0) {
                            List<Categories> childs = new ArrayList<>();
                            childs.add(category);
                            topLevel.setChildren(childs);
                        } else {
                            children.add(category);
                        }
                    }
                }
            }
            return topLevelCategories;
        }

        private void check() {
            if (categories == null
                    || categories.size() == 0) {
                throw new RuntimeException("categories not ready");
            }
        }

        ArrayList<Categories> getTopLevelCategories() {
            return topLevelCategories;
        }

        Map<Long, List<Categories>> getChildrenMap() {
            return childrenByParentId;
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_arrow_title://返回
                onBackPressed();
                break;
            // Retry hides the error page and reruns loadCategories, which checks the network again
            // to choose the source.
            case R.id.iv_error_page:
                mErrorPage.show(false);
                loadCategories();
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On a successful result with request code 1 this screen closes. The result data is passed
        // back only when the screen was not opened from registration.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (!fromRegister) {
                setResult(RESULT_OK, data);
            }
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
