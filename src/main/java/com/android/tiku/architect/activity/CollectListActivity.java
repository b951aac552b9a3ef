/*
 * Shows the user's collected question boxes as an expandable list grouped by second-level course
 * category, and starts a practice session for a chosen box. Loading is a chain of callbacks:
 * categories are loaded first, then one box request is issued per category, and a counter waits
 * for all of them. After that, one request fetches the collected totals for every box id, and the
 * boxes with a total above zero are grouped into two index-aligned lists for the adapter. Any
 * failed step ends in showNetError. The loading dialog opened in loadData is dismissed only at one
 * of the end points of this chain.
 */
package com.android.tiku.architect.activity;

import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.adapter.CollectQuestionAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.dataconverter.CategoriesDataConverter;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.CourseDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.frg.BaseFullLoadingFragment;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.TempErrorRecordTotal;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.storage.bean.CourseSecond;
import com.lorlanex.android.tiku.storage.bean.QuestionBox;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.Manifest;
import com.android.tiku.architect.utils.MiscUtils;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectListActivity extends BaseActivity implements CollectQuestionAdapter.OnChildBtnClickListner {

    @BindView(R.id.tv_arrow_title)
    TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title)
    TextView mTvMiddleTitle;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;
    @BindView(R.id.expandListview)
    ExpandableListView expandListview;

    /**
     * Category id to category, filled in loadCourseCategories and used later to find the header
     * for each group of boxes.
     */
    private SparseArray<CourseSecond> courseSecondMap = new SparseArray<>();
    /**
     * Box id to box, filled by cacheBoxIds so that the totals response, which carries only box
     * ids, can be matched back to the box objects.
     */
    private SparseArray<QuestionBox> questionBoxMap = new SparseArray<>();
    private List<QuestionBox> questionBoxList = new ArrayList<>();
    private List<CourseSecond> courseSecondList = new ArrayList<>();
    /**
     * Index-aligned with courseSecondList: entry i holds the boxes shown under category i.
     */
    private List<List<QuestionBox>> groupedBoxList = new ArrayList<>();
    /**
     * Boxes that appeared in the totals response, with total and box_id copied onto them. It is
     * cleared nowhere, so a second load would append to it.
     */
    private List<QuestionBox> boxesWithTotal = new ArrayList<>();
    /**
     * Box ids in the same order as questionBoxList. They are joined into the totals request.
     */
    int[] boxIds;
    CollectQuestionAdapter adapter;
    private int courseCount = 0; // 列表科目的总数量
    private int loadedCount = 0; // 加载到的科目数量
    /**
     * Box id and name of the last clicked child, read later by the success callback in
     * startCollectionPractice.
     */
    private String boxId;
    private String boxName;
    /**
     * True while a collection-question request is running. onChildBtnClick ignores clicks while it
     * is set.
     */
    private boolean isRequesting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_collect_list);
        ButterKnife.bind(this);
        setupTitleBar();
        loadData();
    }

    private void loadData() {
        // The dialog stays open across the whole chain of requests. It is dismissed when the
        // category list is empty, when all boxes are empty, when the totals arrive, or in
        // showNetError.
        showDialog(BaseFullLoadingFragment.class);
        loadCourseCategories(this);
    }

    /**
     * With a null or empty list, boxIds keeps its previous value. Otherwise, for example, boxes
     * with ids 7 and 9 give boxIds [7, 9] and two map entries. A repeated id leaves the later box
     * in the map but appears twice in the array.
     */
    private void cacheBoxIds(List<QuestionBox> boxList) {
        if (boxList != null && boxList.size() > 0) {
            boxIds = new int[boxList.size()];
            for (int i = 0; i < boxList.size(); i++) {
                int boxId = boxList.get(i).getId().intValue();
                questionBoxMap.put(boxId, boxList.get(i));
                boxIds[i] = boxId;
            }
        }

    }

    /**
     * 1.加载科目，将它的二级分类缓存起来
     */
    private void loadCourseCategories(final IEnvironment env) {
        CourseDataLoader.getInstance().loadCourses(getApplicationContext(), env,
                new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object object) {
                        List<CourseSecond> secondList = CategoriesDataConverter.flattenCourseChildren((List) object);
                        // With no categories, no box requests are made, so the loading dialog is
                        // dismissed here and the error page is shown.
                        if (secondList.size() > 0) {
                            // Set before any box request is issued. Each box callback compares
                            // loadedCount against this number to detect the last response.
                            courseCount = secondList.size();
                            // 循环二级分类，缓存它们的box
                            for (CourseSecond courseSecond : secondList) {
                                courseSecondMap.put(courseSecond.getId().intValue(), courseSecond);
                                // One request per category. With three categories, three callbacks
                                // will run, and only the one that brings loadedCount to 3 goes on.
                                loadQuestionBoxes(env, courseSecond.getId().longValue());
                            }
                        } else {
                            dismissDialog(BaseFullLoadingFragment.class);
                            if (!mErrorPage.isShown()) {
                                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
                            }
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {
                        showNetError();
                    }
                }, Manifest.getAppId(getApplicationContext()));
    }

    /**
     * 2.缓存科目的box，缓存到questionBoxMap
     */
    private void loadQuestionBoxes(final IEnvironment env, long second_category) {
        CourseDataLoader.getInstance().loadQuestionBoxes(getApplicationContext(), env,
                new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object object) {
                        // A null response still counts as answered. Without this, loadedCount
                        // could never reach courseCount and the dialog would stay open.
                        if (object != null) {
                            questionBoxList.addAll((List) object);
                            loadedCount++;
                        } else {
                            loadedCount++;
                        }
                        // Totals are fetched only once every category has answered and at least
                        // one box exists. If all boxes are empty, the dialog is dismissed and the
                        // no-content page is shown.
                        if (loadedCount == courseCount && questionBoxList != null && questionBoxList.size() > 0) {
                            cacheBoxIds(questionBoxList);
                            loadCollectTotals();
                        } else if (loadedCount == courseCount) {
                            dismissDialog(BaseFullLoadingFragment.class);
                            if (!mErrorPage.isShown()) {
                                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
                            }
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {
                        // A failed category does not increase loadedCount, so the totals request
                        // is not made. The network error page is shown instead.
                        showNetError();
                    }
                }, "" + second_category);
    }

    /**
     * 3.根据缓存的box及数量显示列表数据
     */
    private void loadCollectTotals() {
        //3.查询当前用户的所有的收藏box（题目数量大于0的box）
        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object object) {
                // Dismissed first, because this is the last network step before the list is built,
                // whether or not any totals came back.
                dismissDialog(BaseFullLoadingFragment.class);
                List<TempErrorRecordTotal> totals = (List<TempErrorRecordTotal>) object;
                if (totals != null && totals.size() > 0) {
                    for (TempErrorRecordTotal tempErrorRecordTotal : totals) {
                        // box_id arrives as a string. It is parsed to the int key used in
                        // questionBoxMap when the boxes were cached.
                        QuestionBox box = questionBoxMap.get(Integer.valueOf(tempErrorRecordTotal.box_id).intValue());
                        box.total = tempErrorRecordTotal.total;
                        box.box_id = tempErrorRecordTotal.box_id;
                        boxesWithTotal.add(box);
                    }
                } else {
                    if (!mErrorPage.isShown()) {
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
                    }
                }
                //3.整理列表数据
                Map<Integer, List<QuestionBox>> gourped = new HashMap<>();
                if (boxesWithTotal != null && boxesWithTotal.size() > 0) {
                    for (QuestionBox questionBox : boxesWithTotal) {
                        if (questionBox.total > 0) {
                            Integer key = questionBox.getSecond_category();
                            if (gourped.containsKey(key)) {
                                gourped.get(key).add(questionBox);
                            } else {
                                List<QuestionBox> boxList = new ArrayList<>();
                                boxList.add(questionBox);
                                gourped.put(key, boxList);
                            }
                        }
                    }
                }
                // Both lists are appended in the same pass, so group i in courseSecondList matches
                // box list i in groupedBoxList. The group order follows HashMap iteration order.
                if (gourped.size() > 0) {
                    Iterator iterator = gourped.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        courseSecondList.add(courseSecondMap.get(((Integer) entry.getKey()).intValue()));
                        groupedBoxList.add((List<QuestionBox>) entry.getValue());
                    }
                }
                // 4.显示列表
                setupExpandableList();
            }

            @Override
            public void onDataFail(DataFailType failType) {
                showNetError();
            }
        };
        // The box ids are joined into one string by MiscUtils.idsToString. The activity is passed
        // both as the context and as the IEnvironment.
        CommonDataLoader.getInstance().loadCollectQuestionTotals(this, this, MiscUtils.idsToString(boxIds), handler);
    }

    /**
     * 动态显示expandableListview
     */
    private void setupExpandableList() {
        // The adapter gets the two aligned lists and this activity as its child-button listener,
        // which is how onChildBtnClick is reached.
        adapter = new CollectQuestionAdapter(this, this, courseSecondList, groupedBoxList);
        expandListview.setAdapter(adapter);
        // The default arrow is removed and every group is expanded once, right after the adapter
        // is set.
        expandListview.setGroupIndicator(null);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandListview.expandGroup(i);
        }
        // Row clicks only go to VdsAgent and are consumed by returning true. Practice starts from
        // the child button through onChildBtnClick, not from the row.
        expandListview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @Instrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
                VdsAgent.handleClickResult(new Boolean(true));
                return true;
            }
        });
    }

    private void setupTitleBar() {
        // The back arrow in the title bar closes the activity.
        mTvMiddleTitle.setText("我的收藏");
        mTvArrowTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
    }

    /**
     * 点击开启收藏答题
     */
    @Override
    public void onChildBtnClick(View v, int groupPosition, int childPosition) {
        // Drops taps while a previous box's questions are still loading, so two practice screens
        // can't be opened from double taps.
        if (isRequesting) {
            return;
        }
        MobclickAgent.onEvent(this, "my_favorite");
        HiidoUtil.onEvent(this, "my_favorite");
        QuestionBox questionBox = adapter.getQuestion(groupPosition, childPosition);
        boxId = questionBox.box_id;
        boxName = questionBox.getName();
        Log.w("CollectListActivity", "box_id=" + boxId);
        // rangeType "0" and the box's total as the question count are passed as strings.
        startCollectionPractice(boxId, String.valueOf(0), String.valueOf(questionBox.total));
    }


    /**
     * Loads the questions of a box, collects their ids into a long array, and opens the collection
     * practice screen. An empty or null result goes through onDataFail with DATA_EMPTY, which only
     * clears isRequesting. The screen title and box are taken from the boxId and boxName fields,
     * not from the parameter.
     */
    public void startCollectionPractice(String boxId, final String rangeType, final String count) {
        isRequesting = true;
        CommonDataLoader.getInstance().loadCollectQuestions(this, this, boxId, rangeType, count, new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object object) {
                List list = (List) object;
                if (list == null || list.size() == 0) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                long[] questionIds = new long[list.size()];
                for (int i = 0; i < list.size(); i++) {
                    questionIds[i] = ((Question) list.get(i)).id;
                }
                ActUtils.toCollectionAct(CollectListActivity.this, false, questionIds, 1,
                        CollectListActivity.this.boxId,
                        CollectListActivity.this.boxName);
                // Cleared only after navigation is started, or in onDataFail. Until then, clicks
                // stay blocked.
                isRequesting = false;
            }

            @Override
            public void onDataFail(DataFailType failType) {
                isRequesting = false;
            }
        });
    }


    /**
     * 统一处理 加载失败
     */
    public void showNetError() {
        // The dialog is dismissed on every failure path. If the error page is already visible, its
        // current message is kept and not replaced by the no-network text.
        dismissDialog(BaseFullLoadingFragment.class);
        if (!mErrorPage.isShown()) {
            mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
        }
    }

}
