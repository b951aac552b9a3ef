/*
 * Builds the help center screen. A presenter loads a HelpCenterModel and calls back into the
 * activity, which fills a paged self-service grid and a tabbed pager of hot-problem groups. Fixed
 * entries open the customer-service consult, the feedback page and, from the title bar's right
 * button, the guide video. An unread-message listener updates a badge. The listener is registered
 * in onCreate and removed in onDestroy using the same instance, and the presenter is attached and
 * detached at those same two points. A failed load is only logged, so the grid and pager keep
 * their layout state.
 */
package com.lorlanex.android.tiku.ui.help.helpcenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velrono.data.server.helpcenter.response.HotProblemListRes;
import com.velrono.data.server.helpcenter.response.SelfServiceListRes;
import com.lorlanex.android.examchannel.widget.MultiScreenGridView;
import com.lorlanex.android.platform.stat.StatAgent;
import com.lorlanex.android.platform.utils.UIUtil;
import com.lorlanex.android.platform.utils.statusbar.StatusBarUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseAdapter;
import com.lorlanex.android.platform.widgets.TitleBar;
import com.lorlanex.android.tiku.R;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.data.ApiFactory;
import com.lorlanex.android.tiku.databinding.ActivityHelpBinding;
import com.lorlanex.android.tiku.kf.KFHelper;
import com.lorlanex.android.tiku.ui.feedback.FeedBackActivity;
import com.lorlanex.android.tiku.ui.help.UseGuideVideoActivity;
import com.lorlanex.android.tiku.ui.help.helpcenter.model.HelpCenterModel;
import com.lorlanex.android.tiku.utils.AppRedirecter;
import com.jakewharton.rxbinding.view.RxView;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.yy.android.educommon.log.YLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

@RouterUri(path = "/helpCenter")
public class HelpActivity extends BaseActivity implements HelpCenterContract.IHelpCenterMvpView {
    /**
     * Inflated in onCreate; provides the grid, pager, tab layout and title bar used by the success
     * callback.
     */
    private ActivityHelpBinding binding;
    /**
     * Badge for the unread count; only unreadCountListener writes to it.
     */
    private TextView messageCountView;
    private HelpCenterContract.IHelpCenterMvpPresenter<HelpCenterContract.IHelpCenterMvpView> presenter;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, HelpActivity.class));
    }

    @Override
    public void onGetHelpCenterModelSuccess(@NonNull HelpCenterModel model) {
        // A null or empty list hides the grid entirely rather than showing an empty page. refresh
        // after setDatas redraws the grid with the new items.
        if (model.getSelfServiceList() != null && model.getSelfServiceList().size() > 0) {
            binding.multiGridView.setDatas(model.getSelfServiceList());
            binding.multiGridView.refresh();
        } else {
            binding.multiGridView.setVisibility(View.GONE);
        }
        // With no groups, no adapter is set and the tabs are never linked, so that area stays
        // empty. setupWithViewPager takes each tab's label from the adapter's getPageTitle.
        if (model.getHotProblemGroups() != null && model.getHotProblemGroups().size() > 0) {
            binding.viewPager.setAdapter(new HotProblemFragmentAdapter(getSupportFragmentManager(), model.getHotProblemGroups()));
            binding.tabLayout.setupWithViewPager(binding.viewPager);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the color is already set when the base class's onCreate
        // runs.
        StatusBarUtils.setStatusBarColor(this, Color.parseColor("#FFF6F8FF"));
        super.onCreate(savedInstanceState);
        binding = ActivityHelpBinding.inflate(getLayoutInflater());
        UIUtil.fitStatusBar(this, binding.titleBar);
        setContentView(binding.getRoot());
        messageCountView = findViewById(R.id.tv_message_count);
        final View advisoryView = findViewById(R.id.view_advisory);
        // throttleFirst passes the first click and drops further clicks for one second, so a quick
        // double tap records one stat event and opens the consult only once.
        RxView.clicks(advisoryView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        StatAgent.onConsultCourse(HelpActivity.this, "客服帮助", "售后咨询", 0, "", "");
                        KFHelper.openConsult(advisoryView, HelpActivity.this, "客服帮助", "客服帮助", null);
                    }
                });
        findViewById(R.id.view_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                FeedBackActivity.start(HelpActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
            @Override
            public void onRightClick(View rightView, TitleBar titleBar) {
                UseGuideVideoActivity.launch(HelpActivity.this);
            }
        });

        // Passing true registers the listener. The field is initialized when the activity is
        // constructed, so it is non-null here even though it is declared further down.
        Unicorn.addUnreadCountChangeListener(unreadCountListener, true);

        binding.multiGridView.setGridAdapterFactory(new MultiScreenGridView.GridAdapterFactory() {
            @Override
            public AbstractBaseAdapter createAdapter(Context context) {
                return new SelfServiceAdapter(context);
            }
        });
        binding.multiGridView.setOnGridItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type check guards the cast to SelfServiceAdapter, the adapter the factory
                // above creates. The click is tracked whether or not a redirect happened.
                if (parent.getAdapter() instanceof SelfServiceAdapter) {
                    SelfServiceListRes.Data data = ((SelfServiceAdapter) parent.getAdapter()).getItem(position);
                    AppRedirecter.redirect(view.getContext(), data.getUrl(), null, null, null, null);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // The presenter is attached before the request, so it has a view to deliver
        // onGetHelpCenterModelSuccess or onGetHelpCenterModelFailure to.
        presenter = new IHelpCenterMvpPresenterImpl<>(ApiFactory.getInstance().getHelpCenterApi());
        presenter.onAttach(this);
        presenter.getHelpCenterModel();
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and the listener removed (false) before super.onDestroy,
        // mirroring their setup in onCreate.
        if (presenter != null) {
            presenter.onDetach();
        }

        Unicorn.addUnreadCountChangeListener(unreadCountListener, false);
        super.onDestroy();
    }

    private final UnreadCountChangeListener unreadCountListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            // A count of 0 hides the badge. Larger counts are capped, so 150 shows "99" and 7
            // shows "7".
            if (count == 0) {
                messageCountView.setVisibility(View.GONE);
            } else {
                count = count > 99 ? 99 : count; // 只显示到99
                messageCountView.setVisibility(View.VISIBLE);
                messageCountView.setText(String.valueOf(count));
            }
        }
    };


    @Override
    public void onGetHelpCenterModelFailure(@NonNull Throwable e) {
        YLog.error(this, "onGetHelpCenterModelFailure: ", e);
    }

    /**
     * Gives one page and one tab per hot-problem group. The list is stored as passed in, not
     * copied.
     */
    private static class HotProblemFragmentAdapter extends FragmentPagerAdapter {
        private final List<HotProblemListRes.DataBean> groups;

        public HotProblemFragmentAdapter(@NonNull FragmentManager fm, List<HotProblemListRes.DataBean> groups) {
            // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page's fragment reaches
            // the resumed state; the others stop at started.
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
            this.groups = groups;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Each page gets a new fragment built from that group's problem list.
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
            // position.
            return HcHotProblemFragment.newInstance((ArrayList) groups.get(position).getHotProblemVoList());
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // The group name becomes the tab label through setupWithViewPager.
            return groups.get(position).getGroupName();
        }
    }

}
