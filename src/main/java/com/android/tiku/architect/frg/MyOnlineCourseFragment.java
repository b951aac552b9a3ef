/*
 * Shows the user's live courses as an expandable list grouped by category, with a loading dialog,
 * an empty view and a network error page. A static presenter requests the course lists with the
 * user's passport and keeps only categories that contain courses. It reports progress through a
 * listener interface, and the fragment's implementation turns each event into UI: dialog, list
 * adapter, empty view or error page. Loading runs on lazy load and again when the error page is
 * tapped. Tapping a course opens its detail screen and records an analytics event.
 */
package com.android.tiku.architect.frg;


import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.activity.DownloadEduappActivity;
import com.android.tiku.architect.activity.MyOnlineCourseDetailActivity;
import com.android.tiku.architect.adapter.OnlineCourseAdapter;
import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.OnlineCoureList;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的直播课程
 */

public class MyOnlineCourseFragment extends BaseFragment {
    @BindView(R.id.expandListview)
    ExpandableListView expandListview;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;
    @BindView(R.id.text_tips)
    TextView text_tips;
    @BindView(R.id.empty_view)
    View empty_view;
    @BindView(R.id.go_to_home)
    TextView go_to_home;
    @BindView(R.id.text_empty_tips)
    TextView text_empty_tips;


    /**
     * Rebuilt on each successful load; the child-button listener reads courses from whichever
     * adapter is current.
     */
    OnlineCourseAdapter adapter;
    /**
     * Created in onCreateView; refreshCourses relies on it being non-null.
     */
    LiveCoursePresenter presenter;


    public static MyOnlineCourseFragment newInstance() {
        return new MyOnlineCourseFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the recorded-course layout; the empty text is swapped for the live-course message
        // below.
        View view = inflater.inflate(R.layout.frg_my_record_course, container, false);
        ButterKnife.bind(this, view);

        mErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The page is hidden before reloading because showNetworkError only shows it when
                // it is not already visible, so a failed retry can show it again.
                mErrorPage.show(false);
                refreshCourses();
            }
        });

        // The presenter needs the listener set before onLazyLoad runs, or load results are dropped.
        presenter = new LiveCoursePresenter(getContext());
        presenter.setViewListener(refreshViewEvent);
        text_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DownloadEduappActivity.start(getActivity(), "直播课详情");
                MobclickAgent.onEvent(getContext(), "Tiku_wodekecheng_zhibokexiangqing");
                // Sends the same event name as opening a course from the list.
                HiidoUtil.onEvent(getContext(), "Tiku_wodekecheng_zhibokexiangqing");
            }
        });
        go_to_home.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ActUtils.startHomeAct(getActivity(), 0);
            }
        });

        text_empty_tips.setText("暂无直播课，前去选课吧");

        return view;
    }

    @Override
    protected void onLazyLoad() {
        refreshCourses();
    }

    private void refreshCourses() {
        // Passes this fragment as the request environment; each call shows the loading dialog and
        // empties the presenter's previous results first.
        presenter.loadCourses(this);
    }

    private OnlineCourseAdapter.OnChildBtnClickListener childBtnClickListener = new OnlineCourseAdapter.OnChildBtnClickListener() {
        @Override
        public void onChildBtnClick(View v, int groupPosition, int childPosition) {
            // Group and child positions index the categories and course lists handed to the
            // adapter in onDataLoaded.
            MyOnlineCourseDetailActivity.start(getActivity(), adapter.getCourse(groupPosition, childPosition));
            MobclickAgent.onEvent(getContext(), "Tiku_wodekecheng_zhibokexiangqing");
            HiidoUtil.onEvent(getContext(), "Tiku_wodekecheng_zhibokexiangqing");
        }
    };


    /**
     * Keeps two parallel lists: categories.get(i) is the group header whose courses are
     * courseLists.get(i), and both are filled together in collectCategories.
     */
    public static class LiveCoursePresenter {
        private Context context;
        private List<OnlineCoureList.CategoryBean> categories = new ArrayList<>();
        private List<List<OnlineCoureList.CategoryBean.OnlineCourseBean>> courseLists = new ArrayList<>();

        private OnRefreshViewEvent viewListener;

        public LiveCoursePresenter(Context context) {
            this.context = context;
        }

        public void setViewListener(OnRefreshViewEvent listener) {
            viewListener = listener;
        }

        public interface OnRefreshViewEvent {
            void onLoadStart();

            void onDataLoaded(List<OnlineCoureList.CategoryBean> categories, List<List<OnlineCoureList.CategoryBean.OnlineCourseBean>> list);

            void onLoadEnd();

            void onEmpty();

            void onFail();
        }

        public void loadCourses(IEnvironment env) {
            if (viewListener != null) {
                viewListener.onLoadStart();
            }

            // Both lists are emptied before the request so results from an earlier load are not
            // appended to.
            categories.clear();
            courseLists.clear();

            CommonDataLoader.getInstance().loadOnlineCourses(context, env, new IBaseLoadHandler() {
                @Override
                public void onDataBack(Object data) {
                    // A null result or an empty list shows the empty view and hides the loading
                    // overlay.
                    if (data != null) {
                        if (data != null) {
                            // The loader's data must be a List of OnlineCoureList; any other
                            // object throws ClassCastException here.
                            List<OnlineCoureList> list = (List<OnlineCoureList>) data;
                            if (list != null) {
                                collectCategories(list);
                            }
                        } else {
                            if (viewListener != null) {
                                viewListener.onEmpty();
                            }
                        }
                    } else {
                        if (viewListener != null) {
                            viewListener.onEmpty();
                        }
                    }
                }

                @Override
                public void onDataFail(DataFailType type) {
                    LogUtils.e(this, type.toString());
                    // An empty-data failure is shown as "no courses" rather than as the network
                    // error page.
                    if (type == DataFailType.DATA_EMPTY) {
                        if (viewListener != null) {
                            viewListener.onEmpty();
                        }

                    } else {
                        if (viewListener != null) {
                            viewListener.onFail();
                        }
                    }
                }
            }, UserHelper.getUserPassport(context));
        }

        /**
         * Flattens every response's categories into the two lists. For example, responses holding
         * categories with 2, 0 and 1 courses yield two groups: the empty category is skipped, and
         * both lists end with size 2 and matching indices.
         */
        private void collectCategories(List<OnlineCoureList> list) {
            for (int i = 0; i < list.size(); i++) {
                OnlineCoureList courseList = list.get(i);
                if (courseList.list != null) {
                    for (int j = 0; j < courseList.list.size(); j++) {
                        OnlineCoureList.CategoryBean cate = courseList.list.get(j);
                        if (cate.list != null && cate.list.size() > 0) { //有子项时才分组
                            categories.add(cate);
                            courseLists.add(cate.list);
                        }
                    }
                }
            }

            // onLoadEnd always runs first, so the loading dialog closes before either the empty
            // view or the list appears.
            if (courseLists.size() == 0) { //无数据
                if (viewListener != null) {
                    viewListener.onLoadEnd();
                    viewListener.onEmpty();
                }
            } else {
                if (viewListener != null) {
                    viewListener.onLoadEnd();
                    viewListener.onDataLoaded(categories, courseLists);
                }
            }
        }

    }

    public void showNetworkError() {
        // Also closes the loading dialog, which is why onFail needs no separate onLoadEnd call.
        dismissDialog(BaseFullLoadingFragment.class);
        // isAdded guards getResources, which needs the fragment attached to an activity.
        if (isAdded() && !mErrorPage.isShown()) {
            mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net))
                    .show(true);
        }
    }

    /**
     * Field initializers run at construction, before onCreateView, so this is already set when it
     * is handed to the presenter.
     */
    private LiveCoursePresenter.OnRefreshViewEvent refreshViewEvent = new LiveCoursePresenter.OnRefreshViewEvent() {
        @Override
        public void onLoadStart() {
            showDialog(BaseFullLoadingFragment.class);
        }

        @Override
        public void onDataLoaded(List<OnlineCoureList.CategoryBean> categories, List<List<OnlineCoureList.CategoryBean.OnlineCourseBean>> list) {
            // A fresh adapter per load, wired to the shared child-button listener before the data
            // is set.
            adapter = new OnlineCourseAdapter(getActivity());
            adapter.setChildBtnClickListener(childBtnClickListener);
            adapter.setData(categories, list);
            expandListview.setAdapter(adapter);

            // Removes the default group arrow and expands every group so all courses show without
            // tapping.
            expandListview.setGroupIndicator(null);
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                expandListview.expandGroup(i);
            }
        }

        @Override
        public void onLoadEnd() {
            dismissDialog(BaseFullLoadingFragment.class);
        }

        @Override
        public void onEmpty() {
            dismissDialog(BaseFullLoadingFragment.class); //无数据，不展示error页面
            mErrorPage.show(false);
            empty_view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFail() {
            // Shows the no-network message in the error page; tapping that page triggers a reload.
            showNetworkError();
        }
    };

}
