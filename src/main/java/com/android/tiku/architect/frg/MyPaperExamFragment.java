/*
 * Shows the signed-in user's exam papers grouped by course category in an expandable list, and
 * opens a paper when its child button is tapped. The fragment builds a PaperExamPresenter in
 * onCreateView and starts loading from onLazyLoad or from a tap on the error page. The presenter
 * fetches the user's papers, then all categories, keeps the level-3 categories that own at least
 * one paper, and reports through OnRefreshViewEvent. Those callbacks switch among a loading
 * dialog, the grouped list, an empty view and a network error page. Opening a paper resumes a
 * stored exercise record when that record belongs to the same paper.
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
import com.android.tiku.architect.adapter.PaperExamAdapter;
import com.android.tiku.architect.common.base.BaseFragment;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.model.PaperExerciseRecord;
import com.android.tiku.architect.model.PaperInfo;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.storage.bean.Categories;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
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

public class MyPaperExamFragment extends BaseFragment {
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
     * Null until the first onDataReady and replaced on every successful load;
     * childBtnClickListener reads it, so it only works once a list is shown.
     */
    PaperExamAdapter adapter;
    /**
     * Created in onCreateView; loadData dereferences it, so a load must not start before the view
     * exists.
     */
    PaperExamPresenter presenter;

    public static MyPaperExamFragment newInstance() {
        return new MyPaperExamFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the same layout as MyRecordCourseFragment; every id bound through ButterKnife must
        // exist in it or binding throws.
        View root = inflater.inflate(R.layout.frg_my_record_course, container, false);
        ButterKnife.bind(this, root);
        // Tapping the error page hides it and repeats the whole load, papers first and then
        // categories.
        mErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mErrorPage.show(false);
                loadData();
            }
        });
        // The listener is set right after construction because the presenter skips every callback
        // while its listener is null.
        presenter = new PaperExamPresenter(getContext());
        presenter.setListener(refreshViewListener);

        text_tips.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Passes the same title string that getDetailTitle returns.
                DownloadEduappActivity.start(getActivity(), "试卷详情");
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
        text_empty_tips.setText("暂无试卷，前去选课吧");
        return root;
    }

    /**
     * Loading waits for BaseFragment's lazy-load hook instead of starting in onCreateView.
     */
    @Override
    protected void onLazyLoad() {
        loadData();
    }

    /**
     * Maps the tapped child back to its category and paper through the adapter's positions, opens
     * the paper, then logs one event name to both analytics services.
     */
    private PaperExamAdapter.OnChildBtnClickListener childBtnClickListener = new PaperExamAdapter.OnChildBtnClickListener() {
        @Override
        public void onChildBtnClick(View v, int groupPosition, int childPosition) {

            Categories category = adapter.getCategory(groupPosition);
            PaperInfo paperInfo = adapter.getPaper(groupPosition, childPosition);

            openPaper(category.getId(), paperInfo);

            MobclickAgent.onEvent(getContext(), "Tiku_wodekecheng_kaishizuoti");
            HiidoUtil.onEvent(getContext(), "Tiku_wodekecheng_kaishizuoti");
        }
    };

    /**
     * The stored record is looked up by category id and paper type. The boolean passed to both
     * activities is true only when getCourseType returns "7", which the default "3" does not.
     */
    private void openPaper(long categoryId, PaperInfo paperInfo) {
        // Resume the stored exercise record if it belongs to this paper, otherwise show the paper brief
        long id = EduPrefStore.getPaperExerciseRecordPaperId(getActivity(), categoryId, paperInfo.type);
        // Long.valueOf parses the string id and unboxes for ==, so the compare is numeric; a
        // non-numeric id throws NumberFormatException. Example: a stored record for paper 123 and
        // a tapped id "123" resume in the record's exercise mode, while "124" opens the brief
        // page.
        if (id == Long.valueOf(paperInfo.id)) {
            PaperExerciseRecord record = EduPrefStore.getPaperExerciseRecord(getActivity(), Long.valueOf(categoryId), paperInfo.type);
            ActUtils.toPaperAct(getActivity(), false, Long.parseLong(paperInfo.id), paperInfo.type, paperInfo.sch_id, record.exerciseMode, getCourseType().equals("7"), record);
        } else {
            ActUtils.toPaperBriefAct(getActivity(), false, paperInfo, getCourseType().equals("7"), getDetailTitle());
        }
    }

    /**
     * Each load calls onShowLoading first, then one of: onHideLoading with onDataReady,
     * onHideLoading with onEmpty, onEmpty alone, or onError.
     */
    private PaperExamPresenter.OnRefreshViewEvent refreshViewListener = new PaperExamPresenter.OnRefreshViewEvent() {
        @Override
        public void onShowLoading() {
            showDialog(BaseFullLoadingFragment.class);
        }

        @Override
        public void onHideLoading() {
            dismissDialog(BaseFullLoadingFragment.class);
        }

        @Override
        public void onDataReady(List<Categories> categories, List<List<PaperInfo>> papers) {
            // A new adapter per result means a reload replaces the old groups instead of adding to
            // them.
            adapter = new PaperExamAdapter(getActivity());
            adapter.setChildBtnClickListener(childBtnClickListener);
            adapter.setData(categories, papers);
            expandListview.setAdapter(adapter);
            expandListview.setGroupIndicator(null);
            // All groups start expanded so every paper is visible without a tap; the null
            // indicator hides the default arrow.
            for (int i = 0; i < adapter.getGroupCount(); i++) {
                expandListview.expandGroup(i);
            }
        }

        @Override
        public void onEmpty() {
            // Dismisses the dialog itself because several empty paths in the presenter call
            // onEmpty without onHideLoading.
            dismissDialog(BaseFullLoadingFragment.class);
            mErrorPage.show(false);
            empty_view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onError() {
            showNetError();
        }
    };

    /**
     * Title for the paper brief page; protected, so it can be overridden together with
     * getCourseType.
     */
    protected String getDetailTitle() {
        return "试卷详情";
    }

    protected String getCourseType() {
        return "3";
    }

    private void loadData() {
        presenter.loadPapers(this);
    }

    /**
     * Also reached through onError. isAdded keeps getResources off a detached fragment, and the
     * isShown check stops a second failure from resetting an error page already on screen.
     */
    public void showNetError() {
        dismissDialog(BaseFullLoadingFragment.class);
        if (isAdded() && !mErrorPage.isShown()) {
            mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
        }
    }

    /*-- presenter --*/
    public static class PaperExamPresenter {
        /**
         * Every callback is guarded by a null check, so without a listener the presenter loads
         * silently.
         */
        private OnRefreshViewEvent listener;
        /**
         * Parallel with paperGroups: paperGroups.get(i) holds the papers of categories.get(i).
         * Both lists are handed to the listener as they are.
         */
        private List<Categories> categories = new ArrayList<>();
        private List<List<PaperInfo>> paperGroups = new ArrayList<>();
        /**
         * Raw papers from the first request, kept until categories arrive so groupPapers can split
         * them.
         */
        private List<PaperInfo> allPapers = new ArrayList<>();
        private Context context;

        public PaperExamPresenter(Context context) {
            this.context = context;
        }

        public void setListener(OnRefreshViewEvent listener) {
            this.listener = listener;
        }

        /**
         * Chains two requests: the user's papers, sent with the passport from UserHelper, then all
         * categories. The three lists are cleared first so a reload never mixes in results from
         * the previous one.
         */
        public void loadPapers(final IEnvironment environment) {
            if (listener != null) {
                listener.onShowLoading();
            }
            categories.clear();
            paperGroups.clear();
            allPapers.clear();

            CommonDataLoader.getInstance().loadMyPapers(context, environment, new IBaseLoadHandler() {
                @Override
                public void onDataBack(Object dataArray) {
                    // Null data and an empty list are both reported as empty.
                    if (dataArray != null) {
                        List<PaperInfo> paperInfoList = (List<PaperInfo>) dataArray;
                        if (paperInfoList != null && paperInfoList.size() > 0) {
                            allPapers.addAll(paperInfoList);
                            // Categories are fetched only when there is at least one paper to
                            // group.
                            loadCategories(environment);
                        } else if (listener != null) {
                            listener.onEmpty();
                        }
                    } else if (listener != null) {
                        listener.onEmpty();
                    }

                }

                @Override
                public void onDataFail(DataFailType failType) {
                    LogUtils.e(this, failType.toString());
                    // DATA_EMPTY shows the empty view; every other failure type shows the network
                    // error page.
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
         * Fetches every category, with an empty final argument, and keeps only level-3 entries for
         * grouping. A failure goes to onError, whose showNetError also dismisses the loading
         * dialog.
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
                            groupPapers(categoriesList);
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
         * Splits allPapers by category id, keeping category order and the original paper order
         * inside each group, and drops categories with no papers. Example: category ids 10, 20, 30
         * and papers with category ids 20, 10, 20 give categories [10, 20] and groups [[second],
         * [first, third]]; 30 is dropped.
         */
        private void groupPapers(List<Categories> categoriesList) {
            List<PaperInfo> dataSource = allPapers;
            if (categoriesList != null && categoriesList.size() > 0) {
                paperGroups.clear();
                for (Categories c : categoriesList) {
                    List<PaperInfo> groupPapers = new ArrayList<>();
                    for (int i = 0; i < dataSource.size(); i++) {
                        PaperInfo courseInfo = dataSource.get(i);
                        if (c.getId() == courseInfo.category_id) {
                            groupPapers.add(courseInfo);
                        }
                    }
                    if (groupPapers.size() > 0) {
                        categories.add(c);
                        paperGroups.add(groupPapers);
                    }
                }
                // Papers can all fall outside the kept categories, and then the load still ends as
                // empty.
                if (paperGroups.size() == 0) {
                    if (listener != null) {
                        listener.onHideLoading();
                        listener.onEmpty();
                    }
                } else {
                    if (listener != null) {
                        listener.onHideLoading();
                        listener.onDataReady(categories, paperGroups);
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
         * Implemented by the fragment's refreshViewListener, which maps each event onto the
         * dialog, list, empty view or error page.
         */
        public interface OnRefreshViewEvent {
            void onShowLoading();

            void onDataReady(List<Categories> categories, List<List<PaperInfo>> papers);

            void onHideLoading();

            void onEmpty();

            void onError();
        }
    }
}
