/*
 * Builds the "my wrong questions" screen through a chain of loads, each started from the reply of
 * the one before. The chain goes from courses (only the first is used), to that course's second
 * categories, to the question boxes of each, to error totals for all box ids, and finally to the
 * materials of each box. Boxes that have error totals are grouped by second category. The groups
 * feed an expandable list with every group open. The two child buttons either fetch the wrong
 * question ids and open the collection screen, or reopen the box as an exercise using its first
 * material. Counters shared across callbacks decide when a batch of parallel replies is complete.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.adapter.ReviewProblemAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.android.tiku.architect.model.TempErrorRecordTotal;
import com.android.tiku.architect.model.TotalQuestionIds;
import com.android.tiku.architect.storage.bean.Course;
import com.android.tiku.architect.storage.bean.CourseSecond;
import com.android.tiku.architect.storage.bean.Materiale;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.Manifest;
import com.android.tiku.architect.utils.MiscUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 我的错题
 */
public class ReviewProblemActivity extends BaseActivity implements ReviewProblemAdapter.OnChildBtnClickListener {
    /**
     * Shows one group per second category, with that category's wrong boxes as its children.
     */
    @BindView(R.id.expandListview)
    ExpandableListView expandListview;

    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;//错误布局
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;
    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    /**
     * Built in setupAdapter once the error totals arrive; onChildBtnClick reads boxes back out of
     * it by position.
     */
    ReviewProblemAdapter adapter;
    /**
     * The first course from loadCourses; it stays null when the list is empty or its first entry
     * is null.
     */
    private Course course;

    /**
     * Maps a second category's int id to the category, filled in loadCourseTree; the grouping step
     * uses it to turn box keys back into group headers.
     */
    private Map<Integer, CourseSecond> secondCategoryMap = new HashMap<>();
    /**
     * Maps box id to box, filled by saveBoxIds; error-total replies find their box here.
     */
    private Map<Integer, QuestionBox> boxMap = new HashMap<>();
    /**
     * Collects the boxes from every second-category reply until the last one arrives.
     */
    private List<QuestionBox> allBoxes = new ArrayList<>();
    /**
     * Kept parallel to groupedBoxes: entry i is the header for group i, and both lists go to the
     * adapter together.
     */
    private List<CourseSecond> secondCategories = new ArrayList<>();
    private List<List<QuestionBox>> groupedBoxes = new ArrayList<>();
    /**
     * Boxes named in the error-total reply, with that reply's total and box_id copied onto them.
     */
    private List<QuestionBox> wrongBoxes = new ArrayList<>();
    /**
     * Key is the box id as a decimal string, for example id 123 becomes "123", so it can be
     * matched against the string box_id used in onChildBtnClick.
     */
    private Map<String, List<Materiale>> materialsByBoxId = new HashMap<>();
    /**
     * Rebuilt from wrongBoxes on every error-total reply.
     */
    private Map<Integer, List<QuestionBox>> boxesBySecondCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_review_problem);
        ButterKnife.bind(this);
        initTitle();
        // Starts the load chain; nothing in the list is shown until the error totals come back.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void loadData() {
        // The dialog stays up until hideLoading runs after the last material reply, or until
        // showNetError dismisses it.
        showDialog(BaseFullLoadingFragment.class);
        loadCourseTree();
    }

    /**
     * Starts the error-total request for every id in boxIds. Boxes with a
     * non-zero total become wrongBoxes; an empty or null reply shows the no-content page.
     */
    private void loadErrorRecordTotals() {
        // boxIds must already be filled; loadSecondCategory calls saveBoxIds right before this,
        // and the ids are joined into one request string.
        CommonDataLoader.getInstance().loadErrorRecordTotals(
                this, this, MiscUtils.idsToString(boxIds),
                new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object obj) {
                        List<TempErrorRecordTotal> recordTotalList = (List<TempErrorRecordTotal>) obj;
                        if (recordTotalList != null && recordTotalList.size() > 0) {
                            for (TempErrorRecordTotal total : recordTotalList) {
                                // box_id arrives as text, so it is parsed to an int to match the
                                // keys saveBoxIds put in boxMap.
                                QuestionBox box = boxMap.get(Integer.valueOf(total.box_id));
                                // The total is kept on the box so the check button can pass it to
                                // startCollection.
                                box.total = total.total;
                                box.box_id = total.box_id;
                                wrongBoxes.add(box);
                            }
                            //对材料进行加载
                            ArrayList<QuestionBox> questionBoxes = new ArrayList<>(boxMap.values());
                            // Materials are requested for every known box, not only the wrong
                            // ones; loadMaterials hides the loading dialog once all of their
                            // replies are counted.
                            loadMaterials(questionBoxes);
                        } else {
                            // No material loads start on this branch, so the loading dialog is
                            // hidden here instead.
                            hideLoading();
                            if (!mErrorPage.isShown()) {
                                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
                            }
                        }

                        // Groups wrong boxes by second category. For example, A and B in category
                        // 7 plus C in category 9 give {7: [A, B], 9: [C]}. With an empty reply the
                        // map stays empty.
                        boxesBySecondCategory = new HashMap<>();
                        if (wrongBoxes != null && wrongBoxes.size() > 0) {
                            for (QuestionBox box : wrongBoxes) {
                                if (boxesBySecondCategory.containsKey(box.getSecond_category())) {
                                    boxesBySecondCategory.get(box.getSecond_category()).add(box);
                                } else {
                                    List<QuestionBox> list = new ArrayList<QuestionBox>();
                                    list.add(box);
                                    boxesBySecondCategory.put(box.getSecond_category(), list);
                                }
                            }
                        }
                        if (boxesBySecondCategory != null && boxesBySecondCategory.size() > 0) {
                            // HashMap order sets the group order. Both lists are appended in the
                            // same pass, so their indexes stay aligned.
                            Set<Map.Entry<Integer, List<QuestionBox>>> entrySet = boxesBySecondCategory.entrySet();
                            for (Map.Entry<Integer, List<QuestionBox>> entry : entrySet) {
                                secondCategories.add(secondCategoryMap.get(entry.getKey()));
                                groupedBoxes.add(entry.getValue());
                            }
                        }
                        // Runs on both branches, so an empty reply still installs an adapter with
                        // no groups.
                        setupAdapter();
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {
                        showNetError();
                    }
                });
    }

    /**
     * Counts material replies, both successes and failures. When it reaches the number of boxes,
     * loading is hidden and the counter goes back to 0 for the next batch.
     */
    private volatile int finishedMaterialLoads;

    /**
     * 对每个题集的材料进行加载
     */
    private void loadMaterials(final List<QuestionBox> boxes) {
        // One handler serves every material request. A reply is matched to its boxes by testing
        // its first material with belongToThisBox, not by the request that produced it.
        IBaseLoadHandler baseHandler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {
                List<Materiale> materiales = (List<Materiale>) obj;
                // An empty or null reply stores nothing but still counts as one finished load.
                if (materiales == null || materiales.size() == 0) {
                    finishedMaterialLoads++;
                    if (finishedMaterialLoads == boxes.size()) {
                        finishedMaterialLoads = 0;
                        hideLoading();
                        LogUtils.d(this, "loadAllBoxesTech finish");
                    }
                    return;
                }
                // Every box the first material belongs to gets the same list, keyed by its getId()
                // as a string.
                for (QuestionBox questionBox : boxes) {
                    if (materiales.get(0).belongToThisBox(questionBox)) {
                        materialsByBoxId.put(String.valueOf(questionBox.getId().longValue()), materiales);
                    }
                }
                finishedMaterialLoads++;
                // With three boxes, the third counted reply hides loading and resets the counter.
                if (finishedMaterialLoads == boxes.size()) {
                    finishedMaterialLoads = 0;
                    hideLoading();
                    LogUtils.d(this, "loadAllBoxesTech finish");
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                // A failure hides loading at once, then is counted like any other reply.
                hideLoading();
                finishedMaterialLoads++;
                if (finishedMaterialLoads == boxes.size()) {
                    finishedMaterialLoads = 0;
                    hideLoading();
                    LogUtils.d(this, "loadAllBoxesTech finish");
                }
            }
        };
        for (QuestionBox box : boxes) {
            // One request per box, keyed by the box's category id rather than its box id.
            CommonDataLoader.getInstance().loadMaterialeList(
                    this, this, String.valueOf(box.getCategory_id().intValue()), baseHandler
            );
        }
    }

    /**
     * Box ids in the order of the list given to saveBoxIds; set only when that list is non-empty.
     */
    int[] boxIds;

    private void saveBoxIds(List<QuestionBox> list) {
        // A repeated id overwrites its boxMap entry but appears twice in boxIds.
        if (list != null && list.size() > 0) {
            boxIds = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                int id = list.get(i).getId().intValue();
                boxMap.put(id, list.get(i));
                boxIds[i] = id;
            }
        }
    }

    private void setupAdapter() {
        // Each call builds a new adapter over the shared parallel lists.
        adapter = new ReviewProblemAdapter(this, this, secondCategories, groupedBoxes);
        expandListview.setAdapter(adapter);
        // Passing null removes the default expand/collapse arrow.
        expandListview.setGroupIndicator(null);
        // Expands every group so all wrong boxes are visible without tapping.
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandListview.expandGroup(i);
        }
        // Row taps are consumed and only reported to analytics; actions come from the child
        // buttons through onChildBtnClick.
        expandListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @Instrumented
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
                VdsAgent.handleClickResult(new Boolean(true));
                return true;
            }
        });
    }

    private void loadCourseTree() {
        CourseDataLoader.getInstance().loadCourses(getApplicationContext(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {
                List<Course> courses = (List<Course>) obj;
                // Only the first course is used, and only when it is non-null.
                if (courses != null && courses.size() > 0 && courses.get(0) != null) {
                    course = courses.get(0);
                }
                // With no course or no second categories, no further request is made.
                if (course == null || course.getChildren() == null || course.getChildren().size() <= 0) {
                    return;
                }
                List<CourseSecond> secondCategories = course.getChildren();
                for (CourseSecond second : secondCategories) {
                    // Each second category is tagged with the course id and indexed by its int id
                    // for the grouping step.
                    second.setCourseId(course.getId());
                    secondCategoryMap.put(second.getId().intValue(), second);
                }
                // Must be set before any second-category load starts, so each reply can tell
                // whether it is the last.
                secondCategoryCount = secondCategories.size();
                for (CourseSecond second : secondCategories) {
                    loadSecondCategory(second.getId());
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                showNetError();
            }
        }, Manifest.getAppId(this));
    }

    private void loadSecondCategory(long categoryId) {
        CourseDataLoader.getInstance().loadQuestionBoxes(getApplicationContext(), this, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object obj) {
                // A null reply returns here, so it is not added to loadedSecondCategoryCount.
                if (obj == null) {
                    return;
                }
                final List<QuestionBox> boxList = (List<QuestionBox>) obj;
                allBoxes.addAll(boxList);

                loadedSecondCategoryCount++;

                // Runs once, on the reply that brings the count to secondCategoryCount (for
                // example the third of three), and only if some boxes were collected. Ids are
                // saved before totals are requested because that request reads boxIds.
                if (loadedSecondCategoryCount == secondCategoryCount &&
                        allBoxes != null && allBoxes.size() > 0) {
                    saveBoxIds(allBoxes);
                    loadErrorRecordTotals();
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                showNetError();
            }
        }, "" + categoryId);
    }

    private void initTitle() {
        mTvMiddleTitle.setText("我的错题");

        // The arrow title acts as the back button.
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                onBackPressed();
            }
        });
    }

    /**
     * Set on each button click and read again in startCollection's reply, so they hold the box of
     * the latest click.
     */
    private String currentBoxId;
    private String currentBoxName;

    @Override
    public void onChildBtnClick(View parentView, int groupPosition, int childPosition) {
        // While a wrong-question request is in flight, all button clicks are ignored.
        if (submitting) {
            return;
        }
        int viewId = parentView.getId();
        QuestionBox questionBox = adapter.getQuestionBox(groupPosition, childPosition);
        // box_id is the string copied from the error-total reply; it is also the lookup key into
        // materialsByBoxId.
        currentBoxId = questionBox.box_id;
        currentBoxName = questionBox.getName();
        if (viewId == R.id.btn_check) {//查看错题
            MobclickAgent.onEvent(this, "Wrong_topic_to_view");
            HiidoUtil.onEvent(this, "Wrong_topic_to_view");
            // Asks for the box's wrong question ids with chapter "0" and the box's stored total.
            startCollection(
                    currentBoxId, String.valueOf(0), String.valueOf(questionBox.total)
            );
        } else if (viewId == R.id.btn_wrong) {//再做错题
            // Redoing needs at least one stored material for the box. The first material's id is
            // passed; with none, the click does nothing.
            if (materialsByBoxId.containsKey(currentBoxId)) {
                if (materialsByBoxId.get(currentBoxId).size() > 0) {
                    long materialId = materialsByBoxId.get(currentBoxId).get(0).getId();
                    ActUtils.toSelectQueNumForChapterExerciseActivityForWrong(
                            this,
                            Long.valueOf(currentBoxId),
                            materialId,
                            0,
                            0,
                            5,
                            4,
                            currentBoxName
                            ,false
                            );
                }
            }


        }
    }

    /**
     * 是否在提交请求
     */
    private boolean submitting;

    private void startCollection(String boxId, String chapterId, String total) {
        // Set before the request and cleared in both callbacks, which blocks further clicks until
        // the reply.
        submitting = true;
        CommonDataLoader.getInstance().loadErrorQuestionIds(this, this, boxId, chapterId, total, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                TotalQuestionIds totalQuestionIds = (TotalQuestionIds) data;
                if (totalQuestionIds != null && totalQuestionIds.question_ids != null && totalQuestionIds.question_ids.length > 0) {

                    // The returned ids are copied into a new long[] for the collection screen.
                    long[] newIds = new long[totalQuestionIds.question_ids.length];
                    for (int i = 0; i < totalQuestionIds.question_ids.length; i++) {
                        newIds[i] = totalQuestionIds.question_ids[i];
                    }

                    // When the box has materials, all their ids go along as strings; otherwise the
                    // overload without materials is used.
                    if(materialsByBoxId.containsKey(currentBoxId)&&materialsByBoxId.get(currentBoxId).size()>0){

                        List<Materiale> listM = materialsByBoxId.get(currentBoxId);
                        String[] materials = new String[listM.size()];
                        int indexM = 0;
                        for(Materiale m : listM){
                            materials[indexM] = String.valueOf(m.getId());
                            indexM++;
                        }
                        ActUtils.toCollectionAct(ReviewProblemActivity.this, false, newIds, 2, currentBoxId,materials, currentBoxName);
                    }else{

                        ActUtils.toCollectionAct(ReviewProblemActivity.this, false, newIds, 2, currentBoxId, currentBoxName);
                    }

                }
                // Cleared also when the reply has no ids, in which case no screen opens.
                submitting = false;
            }

            @Override
            public void onDataFail(DataFailType failType) {
                submitting = false;
            }
        });
    }

    /**
     * Number of second categories expected, and number whose box lists have arrived; compared in
     * loadSecondCategory.
     */
    private int secondCategoryCount = 0;
    private int loadedSecondCategoryCount = 0;

    /**
     * Shared failure path for the course, box and error-total loads. It dismisses the loading
     * dialog and shows the no-network page unless an error page is already visible.
     */
    public void showNetError() {
        dismissDialog(BaseFullLoadingFragment.class);
        if (!mErrorPage.isShown()) {
            mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
        }
    }
}
