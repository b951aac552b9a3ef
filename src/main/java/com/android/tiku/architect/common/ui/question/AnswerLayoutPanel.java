/*
 * Shows the answer area for one question by picking one of two child views from the same layout. A
 * plain question goes to a single AnswerPanel. A composite question goes to a ViewPager with one
 * AnswerPanelFragment per sub-topic. Views are bound in the constructor, then setModel must be
 * called with the hosting fragment and the question before anything is shown. The event listener
 * and theme go to the AnswerPanel, and each page fragment gets the listener when it is created.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.delegate.IQuestionEventListener;
import com.android.tiku.architect.frg.AnswerPanelFragment;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.chrp.R;

import java.io.Serializable;

/**
 * 题目面板，可以是一道套题（题+小题），也可以是 单选 ，多选，问答等题
 * 注意：在一个套题中，题本身属于one题，而这个题的小题则是 单选，多选等题型
 * <p>
 */
public class AnswerLayoutPanel extends RelativeLayout implements IThemable {

    @BindView(R.id.vp_answer_panel)
    ViewPager vpAnswerPanel;//套题中---小题的容器（可以添加 单选，多选，问答等Fragment/view）

    @BindView(R.id.llyt_answer_panel)
    AnswerPanel answerPanel;//非套题中---问题容器-直接是 单选，多选，问答等视图

    /**
     * Read lazily by the pager adapter: getCount and getItem use whatever wrapper is current at
     * the time they run.
     */
    private QuestionWrapper mModel;
    /**
     * Kept because pages are built later; getItem hands out the value held at that moment, and
     * already-created pages keep the one they received.
     */
    private IQuestionEventListener mQuestionEventListener;
    private AnswerViewPagerAdapter mAdapter;
    private Fragment pFrg;//这个是容纳 AnswerLayoutPanel，的Fragment

    public AnswerLayoutPanel(Context context) {
        super(context);
        init(context);
    }

    public AnswerLayoutPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AnswerLayoutPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //初始化数据-视图-操作
    private void init(Context context) {
        //加载布局并直接添加到当前视图
        LayoutInflater.from(context).inflate(R.layout.view_answer_panel, this,true);

        // Fills the two @BindView fields from the views just inflated. It has to follow the
        // inflate call, because binding looks the views up by id and fails if one is missing.
        ButterKnife.bind(this);

    }

    /**
     * @描述 得到该题相关信息
     *
     * @param pFrg 这个是容纳 AnswerLayoutPanel，的Fragment
     * @param model 就是该题的实体类
     * @param pager 题目的容器
     */
    public void setModel(Fragment pFrg,QuestionWrapper model,ViewPager pager) {
        // A null model leaves the previous fragment and model untouched and shows nothing new.
        if (model == null) {
            Log.w(getClass().getSimpleName(), "question panel model is null");
            return;
        }
        this.pFrg = pFrg;
        this.mModel = model;
        initView(pager);

    }

    //初始化视图-操作
    public void initView(ViewPager pager) {

        //没题目了，直接返回
        if (mModel.question.topic_list == null
                || mModel.question.topic_list.size() <= 0) {
            // With no sub-topics neither child view is hidden or filled, so the layout keeps
            // whatever it showed before.
            return;
        }

        //直接是一个 单选，多选，问答等题
        if (mModel.question.is_multi == 0) {
            // A plain question is shown through the AnswerPanel as topic index 0 of its list.
            vpAnswerPanel.setVisibility(View.GONE);
            answerPanel.setModel(mModel,0,pager);
        }
        //如果是套题
        else if (mModel.question.is_multi == 1) {
            // Only is_multi values 0 and 1 are handled; any other value leaves both child views as
            // they are.
            answerPanel.setVisibility(View.GONE);

            // pFrg must be non-null here. Its child manager nests the page fragments inside the
            // hosting fragment rather than the activity.
            mAdapter = new AnswerViewPagerAdapter(pFrg.getChildFragmentManager());//注意：传入的不是activity。是pFrg（容纳 AnswerLayoutPanel的fragment）管理器
            vpAnswerPanel.setAdapter(mAdapter);

        }

    }

    // ==== 切换主题活动 ====

    @Override
    public void applyTheme() {
        // Only the background and the AnswerPanel are themed here; pager pages are not touched by
        // this call.
        getThemePlugin().applyBackground(this, R.color.bg_question_panel);
        answerPanel.applyTheme();
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtils.d(this, String.format("AnsLayoutPanel w=%d, h=%d, ow=%d, oh=%d",
                w, h, oldw, oldh));
    }

    public void setQuestionEventListener(IQuestionEventListener listener) {
        this.mQuestionEventListener = listener;

        // Pushes the listener down to the plain-question panel right away. Pager pages only pick
        // it up in getItem.
        if (answerPanel != null) {
            answerPanel.setQuestionEventListener(listener);
        }
    }

    /**
     * 套题题目容器的 适配器
     */
    private class AnswerViewPagerAdapter extends FragmentPagerAdapter implements Serializable {

        public AnswerViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when no fragment for the position exists yet,
            // so each page is built once per fragment manager.
            AnswerPanelFragment ansPanelFrg = new AnswerPanelFragment();
            ansPanelFrg.setViewPager(vpAnswerPanel);
            Bundle bu = new Bundle();
            // Every page gets the whole wrapper plus its own index. With three sub-topics,
            // position 2 carries topicIndex 2.
            bu.putParcelable("questionWrapper", mModel);
            bu.putInt("topicIndex",position);
            ansPanelFrg.setArguments(bu);
            ansPanelFrg.setEventListener(mQuestionEventListener);//将事件传递下去
            return ansPanelFrg;
        }


        @Override
        public int getCount() {

            // One page per sub-topic: a list of 4 gives positions 0 to 3.
            return mModel.question.topic_list.size();

        }

        // 不保存页面状态
        @Override
        public Parcelable saveState() {
            // Nothing is handed back for the ViewPager to restore.
            return null;
        }
    }

}
