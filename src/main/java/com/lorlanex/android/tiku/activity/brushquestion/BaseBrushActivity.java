/*
 * Abstract base for question-practice activities that wires a question-fetching presenter and a
 * submission presenter to itself as their view. onCreate sets the subclass layout, reads category
 * and subject ids from the intent, then runs initView, initData, initPresenters and
 * afterViewCreated in that order. Presenters therefore do not exist yet during initView or
 * initData. onDestroy detaches both presenters, and the presenter callbacks are empty defaults for
 * subclasses to override.
 */
package com.lorlanex.android.tiku.activity.brushquestion;

import android.os.Bundle;

import com.lorlanex.android.tiku.activity.brushquestion.presenter.BrushQuestionGetPresenter;
import com.lorlanex.android.tiku.activity.brushquestion.presenter.BrushQuestionSubmitPresenter;
import com.lorlanex.android.tiku.activity.brushquestion.presenter.IBrushQuestionGetPresenter;
import com.lorlanex.android.tiku.activity.brushquestion.presenter.IBrushQuestionSubmitPresenter;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.data.brush.entity.OpPkAnswerInfo;
import com.android.tiku.architect.model.wrapper.Homework;
import com.lorlanex.android.tiku.storage.MaterialeStorage;
import com.android.tiku.architect.storage.bean.Materiale;

import java.util.List;

/**
 * 刷题相关 Activity，基础类封装
 */
public abstract class BaseBrushActivity extends BaseActivity implements
        IBrushQuestionGetPresenter.View,
        IBrushQuestionSubmitPresenter.View {

    protected IBrushQuestionGetPresenter getPresenter;
    protected IBrushQuestionSubmitPresenter submitPresenter;

    protected int categoryId;  // 考试分类
    protected long techId;  // 科目

    /**
     * Set when the object is constructed, before onCreate runs, so timing starts at construction.
     */
    protected long startTime = System.currentTimeMillis();  // 初始化开始计时
    protected long elapsedTime;  // 已经花费多少时间

    protected abstract int getLayoutId();

    protected void afterViewCreated() {

    }

    protected void initView() {

    }

    protected void initData() {

    }

    /**
     * onDestroy calls onDetach on both fields without a null check. An override must still assign
     * both presenters.
     */
    protected void initPresenters() {
        this.getPresenter = new BrushQuestionGetPresenter();
        this.getPresenter.onAttach(this);

        this.submitPresenter = new BrushQuestionSubmitPresenter();
        this.submitPresenter.onAttach(this);
    }

    /**
     * Missing extras leave both ids at 0.
     */
    protected void readIntentExtras() {
        this.categoryId = getIntent().getIntExtra("extra_category_id", 0);
        this.techId = getIntent().getLongExtra("extra_tech_id", 0);

        // 未传科目时取该考试分类下的第一个科目
        if (techId == 0 && this.categoryId > 0) {
            List<Materiale> materialeList = MaterialeStorage.getInstance().getMaterialesByCategoryId(String.valueOf(categoryId));
            if (materialeList != null && materialeList.size() > 0) {
                Materiale materiale = materialeList.get(0);
                this.techId = materiale.getId();
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        readIntentExtras();
        initView();
        initData();
        initPresenters();
        afterViewCreated();
    }

    @Override
    protected void onDestroy() {
        // The presenters are detached after the parent's onDestroy has run.
        super.onDestroy();
        this.getPresenter.onDetach();
        this.submitPresenter.onDetach();
    }

    @Override
    public void onGetQuestionsComplete() {
    }

    @Override
    public void onGetQuestionsError(Throwable e) {
    }

    @Override
    public void onSubmitSuccess(Homework homework, OpPkAnswerInfo opPkAnswerInfo) {

    }

    @Override
    public void onSubmitError(Throwable e) {

    }
}
