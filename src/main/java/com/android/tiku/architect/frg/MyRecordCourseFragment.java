/*
 * Shows the user's recorded courses grouped by course category in an expandable list, and opens a
 * course's detail screen when its child button is tapped. onCreateView binds the views, builds a
 * RecordCoursePresenter and starts loading at once. The presenter fetches the user's courses, then
 * all categories, keeps the level-3 categories that own at least one course, and reports through
 * OnRefreshViewEvent. Those callbacks switch among a loading dialog, the grouped list, an empty
 * view and a network error page, and a tap on the error page reloads.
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
import com.android.tiku.architect.adapter.RecordCourseAdapter;
import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.HQCourse;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.storage.bean.Categories;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import zaltenex.com.offlinecourse.CourseDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class MyRecordCourseFragment extends BaseFragment {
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
     * Null until the first onDataReady; childBtnClickListener reads courses from it.
     */
    RecordCourseAdapter adapter;
    /**
     * Must be created before loadData runs, which onCreateView does a few lines later.
     */
    RecordCoursePresenter presenter;

    public static MyRecordCourseFragment newInstance() {
        return new MyRecordCourseFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shares its layout with MyPaperExamFragment, so the bound ids must match it.
        View root = inflater.inflate(R.layout.frg_my_record_course, container, false);
        ButterKnife.bind(this, root);
        // Hides the error page and repeats the full load, courses and then categories.
        mErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mErrorPage.show(false);
                loadData();
            }
        });
        presenter = new RecordCoursePresenter(getContext());
        // Set before the first load, since the presenter drops callbacks while the listener is
        // null.
        presenter.setListener(refreshViewListener);

        text_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                DownloadEduappActivity.start(getActivity(), "录播课详情");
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
        // Only the tip text is set here; empty_view becomes visible in onEmpty.
        text_empty_tips.setText("暂无课程，前去选课吧");
        // Loading starts as soon as the view is created, so each re-creation of the view reloads;
        // onLazyLoad and onFragmentVisible do nothing.
        loadData();
        return root;
    }


    public void onFragmentVisible() {
    }

    @Override
    protected void onLazyLoad() {
    }

    /**
     * Looks up the tapped course by group and child position and opens its detail screen with id,
     * name, an empty third argument and the course's start and end times.
     */
    private RecordCourseAdapter.OnChildBtnClickListener childBtnClickListener = new RecordCourseAdapter.OnChildBtnClickListener() {
        @Override
        public void onChildBtnClick(View v, int groupPosition, int childPosition) {
            HQCourse course = adapter.getCourse(groupPosition, childPosition);
            CourseDetailActivity.launch(getActivity(), course.course_id, course.name,"",course.start_time,course.end_time);
        }
    };

    /**
     * A load calls onShowLoading first, then one of: onHideLoading with onDataReady, onHideLoading
     * with onEmpty, onEmpty alone, or onError.
     */
    private RecordCoursePresenter.OnRefreshViewEvent refreshViewListener = new RecordCoursePresenter.OnRefreshViewEvent() {
        @Override
        public void onShowLoading() {
            showDialog(BaseFullLoadingFragment.class);
        }

        @Override
        public void onHideLoading() {
            dismissDialog(BaseFullLoadingFragment.class);
        }

        @Override
        public void onDataReady(List<Categories> categories, List<List<HQCourse>> gourses) {
            // The list is built only while the fragment is attached; otherwise the result is
            // dropped.
            if (isAdded()) {
                // A new adapter per result keeps a reload from adding to the old groups.
                adapter = new RecordCourseAdapter();
                adapter.setOnChildBtnClickListener(childBtnClickListener);
                adapter.setData(categories, gourses);
                expandListview.setAdapter(adapter);
                expandListview.setGroupIndicator(null);
                // Every group is expanded so all courses are visible without a tap.
                for (int i = 0; i < adapter.getGroupCount(); i++) {
                    expandListview.expandGroup(i);
                }
            }
        }

        @Override
        public void onEmpty() {
            // Dismisses the dialog itself because some empty paths call onEmpty without
            // onHideLoading.
            dismissDialog(BaseFullLoadingFragment.class);
            mErrorPage.show(false);
            empty_view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError() {
            showNetError();
        }
    };


    private void loadData() {
        presenter.loadCourses(this);
    }

    /**
     * isAdded keeps getResources off a detached fragment, and the isShown check stops a repeated
     * failure from resetting an error page already showing.
     */
    public void showNetError() {
        dismissDialog(BaseFullLoadingFragment.class);
        if (isAdded() && !mErrorPage.isShown()) {
            mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
        }
    }


    public static class RecordCoursePresenter {
        private OnRefreshViewEvent listener;
        /**
         * Parallel with courseGroups: courseGroups.get(i) holds the courses of categories.get(i).
         */
        private List<Categories> categories = new ArrayList<>();
        private List<List<HQCourse>> courseGroups = new ArrayList<>();
        /**
         * Raw courses from the first request, held until categories arrive for grouping.
         */
        private List<HQCourse> allCourses = new ArrayList<>();
        private Context context;

        public RecordCoursePresenter(Context context) {
            this.context = context;
        }

        public void setListener(OnRefreshViewEvent listener) {
            this.listener = listener;
        }

        /**
         * Chains two requests, the user's recorded courses sent with the passport from UserHelper,
         * then all categories; the lists are cleared first so results never mix across reloads.
         */
        public void loadCourses(final IEnvironment environment) {
            if (listener != null) {
                listener.onShowLoading();
            }
            categories.clear();
            courseGroups.clear();
            allCourses.clear();

            CommonDataLoader.getInstance().loadRecordCourses(context, environment, new IBaseLoadHandler() {
                @Override
                public void onDataBack(Object dataArray) {
                    // Null data is also treated as empty; onEmpty dismisses the dialog itself, so
                    // these paths skip onHideLoading.
                    if (dataArray != null) {
                        List<HQCourse> hqCourseList = (List<HQCourse>) dataArray;
                        // A non-null but empty course list is reported as empty.
                        if (hqCourseList != null && hqCourseList.size() > 0) {
                            allCourses.addAll(hqCourseList);
                            // Categories are only fetched when at least one course needs grouping.
                            loadCategories(environment);
                        } else if (listener != null) {
                            listener.onEmpty();
                        }
                    } else {
                        if (listener != null) {
                            listener.onEmpty();
                        }
                    }

                }

                @Override
                public void onDataFail(DataFailType failType) {
                    LogUtils.e(this, failType.toString());
                    // DATA_EMPTY shows the empty view; any other failure shows the network error
                    // page.
                    if (failType == DataFailType.DATA_EMPTY) {
                        if (listener != null) {
                            listener.onEmpty();
                        }
                    } else {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                }
            }, UserHelper.getUserPassport(context));
        }

        /**
         * Keeps only level-3 categories from the full list before grouping. A failure goes to
         * onError, whose showNetError also dismisses the loading dialog.
         */
        private void loadCategories(final IEnvironment environment) {
            CourseDataLoader.getInstance().loadAllCategories(context, environment, new IBaseLoadHandler() {
                @Override
                public void onDataBack(Object dataArray) {
                    List<Categories> dataSource = (List<Categories>) dataArray;
                    if (dataSource.size() > 0) {
                        List<Categories> categoriesList = new ArrayList<>();
                        for (Categories c : dataSource) {
                            if (c.getLevel() == 3) {
                                categoriesList.add(c);
                            }
                        }
                        if (categoriesList.size() > 0) {
                            groupCourses(categoriesList);
                        }
                    } else {
                        if (listener != null) {
                            listener.onHideLoading();
                            listener.onEmpty();
                        }
                    }
                }

                @Override
                public void onDataFail(DataFailType failType) {
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }, "");
        }

        /**
         * Splits allCourses by category id, keeping category order and each course's original
         * order, and drops categories without courses. Example: category ids 10, 20 and courses
         * with category ids 20, 20, 10 give categories [10, 20] and groups [[third], [first,
         * second]].
         */
        private void groupCourses(List<Categories> categoriesList) {
            List<HQCourse> dataSource = allCourses;
            if (categoriesList != null && categoriesList.size() > 0) {
                courseGroups.clear();
                for (Categories c : categoriesList) {
                    List<HQCourse> groupCourses = new ArrayList<>();
                    for (int i = 0; i < dataSource.size(); i++) {
                        HQCourse courseInfo = dataSource.get(i);
                        if (c.getId() == courseInfo.category_id) {
                            groupCourses.add(courseInfo);
                        }
                    }
                    if (groupCourses.size() > 0) {
                        categories.add(c);
                        courseGroups.add(groupCourses);
                    }
                }
                // If no course matched a kept category, the load ends as empty even though courses
                // were returned.
                if (courseGroups.size() == 0) {
                    if (listener != null) {
                        listener.onHideLoading();
                        listener.onEmpty();
                    }
                } else {
                    if (listener != null) {
                        listener.onHideLoading();
                        listener.onDataReady(categories, courseGroups);
                    }
                }
            } else {
                if (listener != null) {
                    listener.onHideLoading();
                    listener.onEmpty();
                }
            }
        }


        /**
         * Implemented by the fragment's refreshViewListener.
         */
        public interface OnRefreshViewEvent {
            void onShowLoading();

            void onDataReady(List<Categories> categories, List<List<HQCourse>> courses);

            void onHideLoading();

            void onEmpty();

            void onError();
        }

    }

}
