/*
 * Hosts the exercise report tabs. The base tab fragment asks createFragment for one ReportFragment
 * per QuestionBox, and this class adds a date header and a share button. Sharing and reloading
 * both act on whichever report tab is current. A successful homework submission message makes the
 * current tab reload its chapters.
 */
package com.lorlanex.android.tiku.frg;

import com.android.tiku.architect.frg.ReportFragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.android.tiku.architect.common.base.BaseCategoryTabFragment;
import com.android.tiku.architect.common.base.BaseFragment;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.android.tiku.architect.storage.CategoriesStorage;
import com.android.tiku.architect.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.android.tiku.architect.utils.TimeStringUtil;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

public class QuestionAllReportFragment extends BaseCategoryTabFragment {

    @BindView(R.id.text_year)
    TextView textYear;
    @BindView(R.id.text_date)
    TextView textDate;
    @BindView(R.id.btn_title_right)
    View rightView;

    public static QuestionAllReportFragment newInstance() {
        return new QuestionAllReportFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 1000*60*60*24*7 is 604,800,000 milliseconds, or seven days, which still fits in an int,
        // so the date shown is one week before now.
        Date date = new Date(System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 7);//显示一周前的时间
        textYear.setText(TimeStringUtil.getTimeYear(date));
        textDate.setText(TimeStringUtil.getTimeInterval(date));
        // The title bar's right button becomes the share button.
        rightView.setVisibility(View.VISIBLE);
        rightView.setBackgroundResource(R.mipmap.icon_share_white);
        rightView.setOnClickListener(shareListener);
    }

    private View.OnClickListener shareListener = new View.OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            // createFragment here builds only ReportFragment pages, so the cast matches; null
            // means no tab is showing.
            ReportFragment fragment = (ReportFragment) getCurrentFragment();
            if (fragment != null) {
                fragment.shareReport();
            }

            // The analytics events fire even when there is no current tab to share.
            MobclickAgent.onEvent(getActivity(), "share_exercises_report");
            HiidoUtil.onEvent(getActivity(), "share_exercises_report");
        }
    };

    @Override
    protected BaseFragment createFragment(QuestionBox box) {
        // The page is set up through setters after newInstance(), not through arguments.
        ReportFragment f = ReportFragment.newInstance();
        f.setBoxId(String.valueOf(box.getId()));
        f.setCategoryId(box.getCategory_id());
        // The tab title is derived by Categories.getShortName from the box's category and the box
        // name.
        String title = Categories.getShortName(CategoriesStorage.getInstance().getCategoryById(box.getCategory_id()), box.getName());
        f.setTabTitle(title);
        return f;
    }

    @Override
    public void onEventMainThread(CommonMessage event) {
        // The base class handles the message first; then only the tab on screen reloads, and other
        // tabs are left as they are.
        super.onEventMainThread(event);
        switch (event.type) {
            case ON_HOMEWORK_SUBMIT_SUCCESSFUL:
                ReportFragment f = (ReportFragment) getCurrentFragment();
                if (f != null)
                    f.reloadChapters();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        // This layout must hold text_year, text_date and btn_title_right, which the view binding
        // requires.
        return R.layout.frg_question_all_report;
    }

    protected boolean isReportTab() {
        return true;
    }

}
