/*
 * Shows the chapter-and-knowledge exercise tree for the current question box and lets the user
 * switch textbooks and open an exercise. onCreate reads the subject id and the last homework
 * record, then builds the title, the material popup and the tree before loading the banner and the
 * materials. The materials callback picks the entry at mSelectedIndex and calls loadChapters. That
 * starts an AsyncTask which fetches per-knowledge question counts, writes them to KnowledgeStorage
 * and builds mTreeModels, and refreshTree then fills the adapter on the UI thread. Choosing
 * another material reloads chapters once the popup's move-out animation ends, and a
 * homework-submit event makes onResume reload everything.
 */
package com.android.tiku.architect.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.Constants;
import com.android.tiku.architect.adapter.ChapterExerciseTreeAdapter;
import com.android.tiku.architect.adapter.MaterialeAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.android.tiku.architect.common.ui.CheckTitle;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.FilterView;
import com.android.tiku.architect.common.ui.tree.Node;
import com.android.tiku.architect.dataconverter.ChapterExerciseConverter;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.Banner;
import com.lorlanex.android.tiku.model.ChapterHomeworkRecord;
import com.android.tiku.architect.model.KnowledgeQuestionInfo;
import com.android.tiku.architect.model.view.ExerciseTreeModel;
import com.android.tiku.architect.storage.KnowledgeStorage;
import com.android.tiku.architect.storage.MaterialeStorage;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.android.tiku.architect.storage.bean.Materiale;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DialogUtil;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.architect.utils.PropertiesUtils;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.android.tiku.chrp.R;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

@Deprecated
public class ChapterExerciseActivity extends BaseActivity implements View.OnClickListener, ChapterExerciseTreeAdapter.OnPracticeClickListener {
    /**
     * Static, so one value is seen by every instance; refreshTree only calls setTreeData when it
     * is true.
     */
    public static boolean autoLoadEnabled;
    private static final String TAG = ChapterExerciseActivity.class.getName();
    private static String sDefaultText = "";

    @BindView(R.id.tv_arrow_title) TextView mTvArrowTitle;
    @BindView(R.id.tv_middle_title) TextView tv_middle_title;
    @BindView(R.id.filter_subject) FilterView mFilterSubject;
    @BindView(R.id.tnv_tree) ListView mtreeNodeView;
    @BindView(R.id.ll_material_title_container) LinearLayout mMaterialTitleContainer;
    @BindView(R.id.error_page) CryErrorPage mErrorPage;

    /**
     * Looked up lazily in showBanner, and only once an available banner has arrived, so it stays
     * null when there is no banner.
     */
    ImageView mAdImage;
    private CheckTitle mCheckTitle;
    /**
     * Each chapter load that returns a non-empty list assigns a new task here, and onDestroy
     * cancels whichever task is held at that moment.
     */
    private AsyncTask<String, Void, Boolean> mLoadTask;
    private ChapterExerciseTreeAdapter mTreeAdapter;
    /**
     * Assigned inside doInBackground on a worker thread and read by refreshTree on the UI thread
     * after onPostExecute.
     */
    private List<ExerciseTreeModel> mTreeModels;

    private List<Chapter> mChapterList;

    /**
     * Comes from the "permission" intent extra and defaults to 0. hasPermission accepts 0 or 1,
     * and a successful PayMessage sets it to 1.
     */
    private int mPermission;
    /**
     * Set only by the homework-submit event. When true, onResume reloads materials and refreshTree
     * uses attachModels instead of loadData. refreshTree and every failure path set it back to
     * false so the reload is not repeated.
     */
    private boolean needRefresh;
    private String mArrowTitle;
    /**
     * Numeric id of the material currently shown. The popup click compares against it to ignore a
     * reselection, and onMoveOutEnd passes it to loadChapters. mMaterialId holds the same id as a
     * string for openExercise and the knowledge fetch.
     */
    private long mSelectedMaterialId;
    private String mSubjectId;
    private String mMaterialId;
    private String mCategory;
    private List<Materiale> mMaterialList;
    private MaterialeAdapter mMaterialAdapter;
    private ListView mFilterListView; // material选择父视图
    /**
     * Last homework record for this subject, or null. It decides which tree row is highlighted and
     * whether openExercise treats a chapter as the current one.
     */
    private ChapterHomeworkRecord mHomeworkRecord;
    /**
     * Index into mMaterialList used by applyMaterialSelection. It survives reloads, so a reload
     * selects the same position again.
     */
    private int mSelectedIndex = 0;

    /**
     * True means closing the popup does nothing. A click on a different material sets it to false,
     * so the next onMoveOutEnd loads chapters exactly once and sets it back to true.
     */
    private boolean skipFilterReload = true;

    /**
     * Listens on the local broadcast manager for the chapter-list update action. It only re-reads
     * the homework record to move the highlight; it does not reload data.
     */
    private BroadcastReceiver chapterListReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (TextUtils.equals(intent.getAction(), "com.android.tiku.action.UPDATE_CHAPTER_LIST")) {
                // Long.valueOf needs mSubjectId to be a numeric string, otherwise it throws
                // NumberFormatException.
                mHomeworkRecord = EduPrefStore.getChapterHomeworkRecord(context, Long.valueOf(mSubjectId));
                if (mHomeworkRecord == null) {
                    // No record means the selection is reset to 0 rather than left on the chapter
                    // highlighted before.
                    mTreeAdapter.setSelectedId(0);
                } else {
                    mTreeAdapter.setSelectedId(mHomeworkRecord.chapterId);
                }

                // Redraws the existing rows with the new selection; the tree models themselves are
                // untouched.
                mTreeAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_chapter_exercise);
        ButterKnife.bind(this);

        // Read once per creation. Every later Long.valueOf(mSubjectId) depends on this value being
        // numeric.
        mSubjectId = EduPrefStore.getInstance().getCurrentQuestionBoxId(this);
        mHomeworkRecord = EduPrefStore.getChapterHomeworkRecord(this, Long.valueOf(mSubjectId));
        initTitleBar();
        initMaterialList(); // 先创建一些view 在ui线程中
        // Must run after initMaterialList, because mFilterListView is created there and handed to
        // the filter view here. If the order is swapped, the popup content is null.
        initFilterView();
        // Needs mHomeworkRecord, read above, because it applies the record's chapterId to the new
        // adapter.
        initTreeView();

        // The banner and material requests run independently; a banner failure is only logged and
        // never blocks the tree.
        loadBanner(); // 在首页加入教材Banner
        loadMaterials();

        // Registration lets EventBus deliver CommonMessage and PayMessage to the onEventMainThread
        // methods; both listeners are released in onDestroy.
        EventBus.getDefault().register(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(chapterListReceiver,
                new IntentFilter("com.android.tiku.action.UPDATE_CHAPTER_LIST"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(chapterListReceiver);
        EventBus.getDefault().unregister(this);
        // cancel(true) may interrupt the worker thread, and a cancelled AsyncTask does not run
        // onPostExecute, so no UI work happens after destruction.
        if (mLoadTask != null && !mLoadTask.isCancelled()) {
            mLoadTask.cancel(true);
        }
    }

    /**
     * 获取传递过来的数据，设置标题
     */
    private void initTitleBar() {
        Intent intent = getIntent();
        mArrowTitle = intent.getStringExtra("arrow_title");
        mPermission = intent.getIntExtra("permission", 0);
        if (TextUtils.isEmpty(mArrowTitle)) {
            tv_middle_title.setText(getString(R.string.chapter_exercise));
        } else {
            tv_middle_title.setText(mArrowTitle);
        }
        mTvArrowTitle.setOnClickListener(this);
        // A tap on the error page restarts the whole chain from the material list, not just the
        // chapter request, because either step may have failed.
        mErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorPage.show(false);
                loadMaterials();
            }
        });
    }

    /**
     * Loads the chapters of the given material, then fetches knowledge counts in the background
     * and rebuilds the tree. The argument is the material id.
     */
    private void loadChapters(String materialId) {  // 列表填充试题
        showLoading2();

        CommonDataLoader.getInstance().loadChapters(mSubjectId, materialId, "0", ChapterExerciseActivity.this, ChapterExerciseActivity.this, new IBaseLoadHandler<List<Chapter>>() {
            @Override
            public void onDataBack(List<Chapter> chapters) {
                // Made visible first, since a previous onDataFail may have hidden the list.
                mtreeNodeView.setVisibility(View.VISIBLE);
                mChapterList = chapters;
                if ((mChapterList != null) && (mChapterList.size() > 0)) {
                    try {
                        // A failure here is caught by the outer catch below, not inside the task.
                        final String knowledgesIdsString = ChapterExerciseConverter.joinKnowledgeIds(mChapterList); // 获取所有知识点的ids
                        mLoadTask = new AsyncTask<String, Void, Boolean>() {
                            @Override
                            protected Boolean doInBackground(String... params) {
                                boolean ok = true;
                                // With no knowledge ids there is nothing to fetch, so the tree is
                                // built from the chapters alone and the task reports success.
                                if (TextUtils.isEmpty(knowledgesIdsString)) {
                                    mTreeModels = ChapterExerciseConverter.buildExerciseTreeWithKnowledge(mChapterList, false); // 组装一个model 如果知识点的ids为空
                                    YLog.info(this, "knowledgesIdsString is empty.");
                                    return true;
                                }

                                try {
                                    // This is a blocking OkHttp call, which is why it sits in
                                    // doInBackground and not on the UI thread.
                                    Response res = CommonDataLoader.getInstance().fetchKnowledgeMsg(mSubjectId, mMaterialId, knowledgesIdsString, ChapterExerciseActivity.this, ChapterExerciseActivity.this);
                                    if (res.isSuccessful()) {  // 如果请求知识点详情成功
                                        // An OkHttp response body can be read only once, so the
                                        // whole string is taken here and parsed from memory.
                                        String jsonString = res.body().string();
                                        JSONObject jsonObject = new JSONObject(jsonString); // 获取这些知识点能做的题数量
                                        // The body is expected to hold a "data" array whose first
                                        // element maps knowledge id strings to counts, such as
                                        // {"data":[{"12":{...}}]}. If "data" is missing, array is
                                        // null, and the resulting exception is caught below and
                                        // reported as a failure.
                                        JSONArray array = jsonObject.optJSONArray("data");
                                        Gson gson = new Gson();
                                        Map<String, KnowledgeQuestionInfo> map = gson.fromJson(array.get(0).toString(),
                                                new TypeToken<Map<String, KnowledgeQuestionInfo>>() {}.getType());
                                        LocalLog.d(ChapterExerciseActivity.this, "Has got knowledge question info, size=" + map.size());
                                        // The map keys are the knowledge ids, collected so the
                                        // matching rows can be loaded from storage in one query.
                                        List<String> tids = new ArrayList<String>();
                                        for (Map.Entry<String, KnowledgeQuestionInfo> entry : map.entrySet()) { // 查询数据库 获取ids对应的数据id到数据库中进行操作
                                            tids.add(entry.getKey());
                                        }
                                        List<Knowledge> kmList = KnowledgeStorage.getInstance().getKnowledgesByStringIds(tids);
                                        for (Map.Entry<String, KnowledgeQuestionInfo> entry : map.entrySet()) {
                                            String key = entry.getKey();
                                            KnowledgeQuestionInfo info = entry.getValue();
                                            // Matches by converting the string key to Long, so key
                                            // "12" updates the Knowledge whose id is 12L. A
                                            // non-numeric key throws and fails the whole task. The
                                            // loop runs map size times list size comparisons.
                                            for (Knowledge knowledge : kmList) { // 将取到的该知识点的做题数量相关信息添加到知识点
                                                if (knowledge.getId().equals(Long.valueOf(key))) {
                                                    knowledge.setQuestion_total(info.question_total);
                                                    knowledge.setDone_total(info.done_total);
                                                    knowledge.setError_total(info.err_total);
                                                }
                                            }
                                        }
                                        // Stores the new totals before the tree is built below, so
                                        // storage and the tree see the same counts.
                                        KnowledgeStorage.getInstance().updateKnowledges(kmList); // 更新数据库的知识点
                                    } else {
                                        ok = false;
                                        YLog.warn(this, "status code: %d msg: %s", res.code(), res.message());
                                        // On a non-success response mTreeModels is not rebuilt,
                                        // and onPostExecute shows the error page instead of
                                        // refreshing the tree.
                                        return ok;
                                    }
                                } catch (Exception e) {
                                    ok = false;
                                    YLog.error(this, e);
                                    return ok;
                                }
                                // A separate try: if building the tree throws, the error is logged
                                // but ok stays true. refreshTree then runs with whatever
                                // mTreeModels already held.
                                try {
                                    mTreeModels = ChapterExerciseConverter.buildExerciseTree(mChapterList); // 构建列表数据
                                } catch (Exception e) {
                                    YLog.error(this, e);
                                }
                                return ok;
                            }

                            @Override
                            protected void onPostExecute(Boolean aBoolean) {
                                // Runs on the UI thread, which is why all view changes are done in
                                // finishLoading.
                                finishLoading(aBoolean);
                            }

                            // Calls the base onPostExecute and then refreshes the adapter on the
                            // UI thread. A false ok flag shows the error page instead.
                            protected void finishLoading(Boolean ok) {
                                super.onPostExecute(ok);
                                // A null result is treated as a failure.
                                if (ok == null || !ok) {
                                    // The AsyncTask has no onDataFail of its own, so this resolves
                                    // to the enclosing load handler's onDataFail. That handler
                                    // hides the tree and shows the error page.
                                    onDataFail(DataFailType.DATA_FAIL);
                                    return;
                                }
                                refreshTree();
                            }
                        };
                        mLoadTask.execute(knowledgesIdsString); // 异步请求详情 获取题目数量
                    } catch (Exception e) {
                        YLog.error(this, e);
                        // The error page appears only when the adapter has no rows; otherwise the
                        // previously shown tree stays on screen.
                        if (mTreeAdapter != null && mTreeAdapter.getCount() <= 0) {
                            onDataFail(DataFailType.DATA_FAIL);
                            hideLoading();
                        }
                    }
                } else {
                    // A null or empty chapter list is reported as DATA_EMPTY, not as a failure.
                    onDataFail(DataFailType.DATA_EMPTY);
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
                // Every failure hides the tree and the loading view and clears needRefresh, so
                // onResume does not retry in a loop.
                mtreeNodeView.setVisibility(View.GONE);
                hideLoading();
                needRefresh = false;
                // A type not listed here leaves the error page as it was.
                switch (type) {
                    case DATA_FAIL:
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error)).show(true);
                        break;
                    case DATA_EMPTY:
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
                        break;
                    case DATA_NO_NET:
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
                        break;
                }
            }
        });
    }

    /**
     * 初始化教材选择列表
     */
    private void initMaterialList() {
        mMaterialTitleContainer.setOnClickListener(this);
        mMaterialList = new ArrayList<>();
        // Built in code rather than from the layout, then handed to mFilterSubject by
        // initFilterView as the popup content.
        mFilterListView = new ListView(this);
        ColorDrawable mDivider = new ColorDrawable();
        mDivider.setColor(0xffdbdbdb);
        mFilterListView.setDivider(mDivider);
        mFilterListView.setDividerHeight(1); // 设置分隔标签的背景和高度
        mMaterialAdapter = new MaterialeAdapter(this, mMaterialList);
        mFilterListView.setAdapter(mMaterialAdapter);
        mFilterListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {  // 选择教材
                // Updated before the reselection check, so even picking the current material again
                // records its position.
                mSelectedIndex = position;

                Materiale selectedMaterial = (Materiale) mMaterialAdapter.getItem(position);
                // Picking the material already shown only closes the popup; skipFilterReload stays
                // true, so no reload happens.
                if (selectedMaterial.getId() == mSelectedMaterialId) {
                    mCheckTitle.setChecked(false);
                    return;
                }
                // Must be set before the popup closes, because onMoveOutEnd checks this flag to
                // decide whether to reload.
                skipFilterReload = false; // false 重新加载列表
                mMaterialAdapter.selectMateriale(position); // 选中该教材
                // Closing the popup leads to onMoveOutEnd, which reads mSelectedMaterialId; this
                // handler sets that field a few lines below.
                mCheckTitle.setChecked(false);
                mSelectedMaterialId = selectedMaterial.getId();
                mCheckTitle.setText(selectedMaterial.getName());
                mMaterialAdapter.notifyDataSetChanged();
                // Same id as mSelectedMaterialId, kept as a string for openExercise and the
                // knowledge request.
                mMaterialId = String.valueOf(mMaterialList.get(position).getId());
            }
        });
    }

    private void initFilterView() { // 教材选择的标题和弹出层
        TextView textView = (TextView) findViewById(R.id.tv_material_title);
        ImageView arrowView = (ImageView) findViewById(R.id.iv_arrow);
        mCheckTitle = new CheckTitle(this, textView, arrowView);
        mFilterSubject.setContentView(mFilterListView, 0, 300);
        mCheckTitle.setFilterView(mFilterSubject);
        // A tap on the area behind the popup closes it in the same way as the title toggle.
        mFilterSubject.setFilterBgClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCheckTitle.setChecked(false);
            }
        });
        mFilterSubject.setOnAnimationEndListener(new FilterView.OnAnimationEndListener() { // 进入 和 退出
            @Override
            public void onMoveInEnd() {
            }

            @Override
            public void onMoveOutEnd() {
                // Example: the user picks a second material, the flag becomes false, and the popup
                // slides out. This branch then resets the flag, hides the error page and loads
                // that material's chapters. The next plain close of the popup skips this branch.
                if (!skipFilterReload) {
                    skipFilterReload = true;
                    mErrorPage.show(false);
                    loadChapters(String.valueOf(mSelectedMaterialId)); // material_id
                    Log.w(TAG, "test_13 onMoveOutEnd()");
                }
            }
        });
    }

    /**
     * 管理练习列表
     */
    private void initTreeView() {
        mTreeAdapter = new ChapterExerciseTreeAdapter(ChapterExerciseActivity.this, 0);
        if (mHomeworkRecord != null) {
            mTreeAdapter.setSelectedId(mHomeworkRecord.chapterId);
        }

        mTreeAdapter.setPracticeListener(ChapterExerciseActivity.this);
        mtreeNodeView.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 列表点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position counts header views, but the adapter does not. With one
                // header, a tap on row 3 becomes node 2.
                position -= mtreeNodeView.getHeaderViewsCount();
                Node node = mTreeAdapter.getNode(position);
                ExerciseTreeModel.ChapterOrKnowledge chapterOrKnowledge = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();

                openExercise((ExerciseTreeModel.ChapterOrKnowledge) node.getObj(), position); // 打开题目练习
            }
        });

        // Set here with no data; rows appear only when refreshTree passes models to the adapter.
        mtreeNodeView.setAdapter(mTreeAdapter);
    }

    /**
     * 设置教材选择 课程选择的操作
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_arrow_title:
                finish();
                break;
            case R.id.ll_material_title_container: // 切换课程点击事件
                // Opens or closes the material popup through CheckTitle, which owns the filter
                // view.
                mCheckTitle.toggle();
                break;
        }
    }

    /**
     * 获取教材列表
     */
    public void loadMaterials() {
        showLoading2();
        // Re-read on every load, so a reload from onResume follows a category change made
        // elsewhere.
        mCategory = EduPrefStore.getInstance().getCurrentQuestionCategoryId(ChapterExerciseActivity.this); // 获取该用户的课程
        CommonDataLoader.getInstance().loadMaterialeList(this, this, mCategory, new IBaseLoadHandler<List<Materiale>>() {
            @Override
            public void onDataBack(List<Materiale> materiales) {
                mMaterialList = materiales;
                if ((mMaterialList != null) && (mMaterialList.size() > 0)) {
                    LocalLog.d(ChapterExerciseActivity.this, "book got. size=" + mMaterialList.size());
                    // The saved copy is what the DATA_NO_NET branch below reads when the network
                    // is unavailable.
                    MaterialeStorage.getInstance().saveMateriales(mMaterialList); // 将课程信息保存到数据库中去

                    // This leads on to loadChapters, so the loading view stays up until the
                    // chapter step ends.
                    applyMaterialSelection(); // 刷新教材选择
                } else {
                    hideLoading();
                    mErrorPage.setErrorDest("没有对应教材").show(true); // 提示没有对应教材
                    needRefresh = false;
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
                LocalLog.e(ChapterExerciseActivity.this, "book got fail." + type.getDescription());
                hideLoading();
                needRefresh = false;
                switch (type) {
                    case DATA_FAIL:
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error)).show(true);
                        // Disabling the title stops the user from opening an empty material popup.
                        mCheckTitle.available(false);
                        break;
                    case DATA_EMPTY:
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
                        mCheckTitle.available(false);
                        break;
                    case DATA_NO_NET:
                        // Offline fallback: uses the materials cached for the same category by an
                        // earlier successful load.
                        mMaterialList = MaterialeStorage.getInstance().getMaterialesByCategoryId(mCategory);
                        if ((mMaterialList != null) && (mMaterialList.size() > 0)) {
                            applyMaterialSelection();
                        } else {
                            hideLoading();
                            mErrorPage.setErrorDest("没有对应教材").show(true);
                            mCheckTitle.available(false);
                        }
                        break;
                }
            }
        });
    }

    /**
     * With one material the picker is disabled and the popup adapter is not given the list; with
     * more, the adapter shows the new list. Both callers pass a non-empty list, and the entry at
     * mSelectedIndex becomes the shown material. Example: on the first load mSelectedIndex is 0,
     * so the first material's id, name and chapters are used.
     */
    private void applyMaterialSelection() {  // 更新教材 数据
        if (mMaterialList.size() == 1) {
            mCheckTitle.available(false); // 只有一本教材
        } else {
            mCheckTitle.available(true);
            mMaterialAdapter.setMateriales(mMaterialList);
            mMaterialAdapter.notifyDataSetChanged();
        }

        if (mMaterialList.size() > 0) {
            mMaterialId = String.valueOf(mMaterialList.get(mSelectedIndex).getId()); // 当前选中的教材
            mSelectedMaterialId = mMaterialList.get(mSelectedIndex).getId();
            mCheckTitle.setText(mMaterialList.get(mSelectedIndex).getName());
            mMaterialAdapter.selectMateriale(mSelectedIndex);
            mMaterialAdapter.notifyDataSetChanged();
        }
        loadChapters(mMaterialId); // 加载练习列表
    }

    public void openExercise(ExerciseTreeModel.ChapterOrKnowledge item, int position) { // 打开一个新的练习

        // The dialog appears only when an item needs activation and the permission check also
        // fails.
        if (isActivationRequired(item, position) && !hasPermission()) { // 需要激活 且没有权限
            showActivateDialog();
            return;
        }

        // The "NeedSelectQNum" property defaults to "0". A value of "1" sends the user to a
        // question-count selection screen instead of straight into the exercise.
        String s = PropertiesUtils.getInstance().getProperties(this, Constants.appToken).getProperty("NeedSelectQNum", "0");

        int chapterId = item.id.intValue();
        // Knowledge items use module type 2 and chapter items use 1; the same value goes to either
        // target screen.
        int moduleType = item.isKnowledge() ? 2 : 1; // 知识点模板 或章节模块

        // Checked before the property, so the chapter from the homework record always opens the
        // exercise directly, even when count selection is enabled.
        if (isCurrentChapter(chapterId)) {
            ActUtils.toExerciseAct(this, Long.valueOf(mSubjectId), Long.valueOf(mMaterialId), chapterId, moduleType, 2, 2,
                    mArrowTitle + "·" + item.name, false);
        } else if (s.equals("1")) {
            ActUtils.toSelectQueNumForChapterExerciseActivity(this, Long.valueOf(mSubjectId), Long.valueOf(mMaterialId),
                    chapterId, moduleType,  2, 2, mArrowTitle, item.done_total, item.question_total, false);
        } else {
            ActUtils.toExerciseAct(this, Long.valueOf(mSubjectId), Long.valueOf(mMaterialId), chapterId, moduleType, 2, 2,
                    mArrowTitle + "·" + item.name, false);
        }
    }

    private boolean isCurrentChapter(int chapterId) {
        // False when there is no record.
        return mHomeworkRecord != null && mHomeworkRecord.chapterId == chapterId;
    }

    private boolean hasPermission() {
        LogUtils.d(TAG, "checkPermission: " + mPermission);
        // Example: a permission of 2 gives false, so any item that requires activation would show
        // the activation dialog.
        return mPermission == 0
                || mPermission == 1;
    }

    /**
     * 判断该条目是否需要激活，目前都不需要
     *
     * @param chapterOrKnowledge 所选的条目
     * @param position           该条目的位置
     */
    private boolean isActivationRequired(ExerciseTreeModel.ChapterOrKnowledge chapterOrKnowledge, int position) {
        return false;
    }

    /**
     * 如果该试题库没有激活 需要提示购买
     */
    private void showActivateDialog() { // 提示需要收费才能看
        GlobalUtils.onEventProxy(getApplicationContext(), "Other_BUY_Active");
        // The confirm callback opens the pay page; both buttons report their own event name first.
        DialogUtil.showAlertDialog(this, "提示", "该题库未激活,确定激活吗？", "确定", "取消",
                new Runnable() {
                    @Override
                    public void run() {
                        ActUtils.toPayWebAct(ChapterExerciseActivity.this, false);  // 如果确定 打开一个收费页面
                        GlobalUtils.onEventProxy(getApplicationContext(), "POP_BUY_Activate");
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        GlobalUtils.onEventProxy(getApplicationContext(), "POP_BUY_Cancel");
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the screen from the material list after a homework submission, so the tree
        // shows updated counts.
        if (needRefresh) {
            loadMaterials();
        }
    }

    /**
     * EventBus calls this on the main thread for CommonMessage posts; only a successful homework
     * submit is acted on, by marking the screen for reload.
     */
    public void onEventMainThread(CommonMessage msg) {
        LogUtils.d(this, "onEventMainThread msg=" + msg.type);
        switch (msg.type) {
            case ON_HOMEWORK_SUBMIT_SUCCESSFUL:
                needRefresh = true; // 交试卷 发现需要刷新
                break;
        }
    }

    /**
     * Either payment-success type grants permission 1 for this activity instance, so later clicks
     * pass hasPermission.
     */
    public void onEventMainThread(PayMessage msg) {
        switch (msg.type) {
            case PAY_SUCCESS:
            case WX_PAY_SUCCESS:
                mPermission = 1;
                break;
        }
    }

    /**
     * Applies the models built by the load task. needRefresh picks attachModels after a submission
     * and loadData otherwise.
     */
    private void refreshTree() {
        try {
            if (needRefresh) {
                mTreeAdapter.attachModels(mTreeModels); // 交卷后要刷新列表 显示做对过的习题
            } else {
                mTreeAdapter.loadData(mTreeModels);
            }
            mTreeAdapter.notifyDataSetChanged();
            // Cleared only after the adapter has been updated, so a failure before this point
            // leaves the reload pending.
            needRefresh = false;
            hideLoading();
            if (autoLoadEnabled) {
                setTreeData(mTreeModels);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            hideLoading();
            mErrorPage.setErrorDest("未知的错误").show(true);
        }
    }

    @Override
    public int getLoadingViewId() {
        return R.id.view_loading;
    }

    private void setTreeData(final List<ExerciseTreeModel> models) {

    }

    /**
     * 请求banner信息
     */
    private void loadBanner() {
        CommonDataLoader.getInstance().loadBanners(
                this,
                this,
                "1",
                EduPrefStore.getInstance().getCurrentQuestionCategoryId(ChapterExerciseActivity.this),
                "2",
                new IBaseLoadHandler<List<Banner>>() {

                    @Override
                    public void onDataBack(List<Banner> data) {
                        // Only the first banner in the list is used, and an empty or null list
                        // leaves the ad image hidden.
                        if ((data != null) && (data.size() > 0)) {
                            showBanner(data.get(0));
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType type) {
                        LogUtils.w("No banner with current category=" + EduPrefStore.getInstance().getCurrentQuestionCategoryId(ChapterExerciseActivity.this));
                    }
                });
    }

    private void showBanner(final Banner banner) {
        if (!banner.isAvailable()) {
            return;
        }
        // The banner reply can arrive after the user has left, so no view or image work is done on
        // a finishing activity.
        if (isFinishing()) {
            return;
        }

        mAdImage = (ImageView) findViewById(R.id.iv_ad);
        mAdImage.setVisibility(View.VISIBLE);
        // Glide is bound to this activity, so the image request follows the activity lifecycle.
        Glide.with(this)
                .load(banner.path)
                .into(mAdImage);
        mAdImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation for the tap is left entirely to Banner.jumpByBanner with this banner.
                Banner.jumpByBanner(ChapterExerciseActivity.this, banner);
            }
        });
    }
}
