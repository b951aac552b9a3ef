/*
 * Builds its tabs in code in onCreateView and attaches to the presenter there. A tap only posts
 * ChangePortraitPageEvent; highlighting happens solely in setSelectedPage, which the presenter
 * calls, so the lit tab follows the page the presenter reports.
 */
package com.zaltenex.liveclass.module.tabbar.view;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltenex.ghost.pattern.mvp.IView;
import com.zaltenex.ghost.utils.RxBus;
import com.zaltenex.liveclass.component.viewstate.message.ChangePortraitPageEvent;
import com.zaltenex.liveclass.component.viewstate.model.PortraitPage;

/**
 * The portrait tab bar's fragment: one tab per page (discussion, consultation), the current one lit.
 */
public class TabBarView extends Fragment implements IView<TabBarPresenter> {
    private TabBarPresenter presenter;
    private TextView[] tabs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        // Titles and pages pair by index, so both arrays must keep the same length and order.
        String[] titles = {"讨论", "咨询"};
        final PortraitPage[] pages = {PortraitPage.Discuss, PortraitPage.Consultation};
        tabs = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            final PortraitPage page = pages[i];
            TextView tab = new TextView(inflater.getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            // The tag lets setSelectedPage match each tab to its page without a separate map.
            tab.setTag(page);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RxBus.getDefault().post(new ChangePortraitPageEvent(page));
                }
            });
            // Width 0 with weight 1 splits the bar evenly between the tabs.
            root.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabs[i] = tab;
        }
        // Needs setPresenter to have run before the view is created; attaching after the tabs
        // exist lets the first setSelectedPage take effect.
        presenter.attachView(this);
        return root;
    }

    void setSelectedPage(PortraitPage page) {
        // Does nothing until onCreateView has built the tabs.
        if (tabs != null) {
            for (TextView tab : tabs) {
                // An identity comparison is enough because pages are enum constants.
                tab.setTextColor(tab.getTag() == page ? Color.WHITE : Color.GRAY);
            }
        }
    }

    @Override
    public void setPresenter(TabBarPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void destroy() {
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
