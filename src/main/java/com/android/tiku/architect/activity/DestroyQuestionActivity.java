/*
 * Shows the user's eliminated wrong questions as a chapter and knowledge tree, and opens a
 * question collection for a tapped node or, from the header, for the whole material. Loading runs
 * as a chain: loadMaterials, then selectMaterial picks the material matching categoryId, then
 * loadChapters keeps the chapters that have questions, then MyAsyncTask builds treeModels on a
 * background thread before updateTreeData hands them to the adapter. The task holds the activity
 * only weakly and writes treeModels and totalQuestionCount back into it. A CommonMessage of type
 * ON_REMOVE_DONE_WRONG_QUESTION marks the chapters for reload on the next onResume, while a local
 * UPDATE_CHAPTER_LIST broadcast only redraws the current list.
 */
package com.android.tiku.architect.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.adapter.DestroyQuestionAdapter;
import com.android.tiku.architect.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.PayMessage;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.tree.Node;
import com.android.tiku.architect.dataconverter.ChapterExerciseConverter;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.model.TotalQuestionIds;
import com.android.tiku.architect.model.view.ExerciseTreeModel;
import com.android.tiku.architect.storage.MaterialeStorage;
import com.android.tiku.architect.storage.bean.Chapter;
import com.android.tiku.architect.storage.bean.Knowledge;
import com.android.tiku.architect.storage.bean.Materiale;
import com.android.tiku.architect.utils.ActUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.lorlanex.android.tiku.utils.local_log.LocalLog;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.analytics.MobclickAgent;
import com.yy.android.educommon.log.YLog;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 已消灭的错题
 */
public class DestroyQuestionActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = DestroyQuestionActivity.class.getName();

    /**
     * The two extras are read back in readIntentExtras, where a missing categoryId becomes 0.
     */
    public static void start(Context context, String boxId, int categoryId) {
        Intent intent = new Intent(context, DestroyQuestionActivity.class);
        intent.putExtra("box_id", boxId);
        intent.putExtra("categoryId", categoryId);
        context.startActivity(intent);
    }

    @BindView(R.id.tv_arrow_title)
    TextView mBackView;
    @BindView(R.id.tv_middle_title)
    TextView mTitleView;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;
    @BindView(R.id.tnv_tree)
    ListView mTreeNodeView;
    /**
     * Set by selectMaterial from the first matching material and 0 until then;
     * openQuestionCollection uses 0 to mean no material filter.
     */
    private long materialId;
    private String boxId;
    private String pageTitle;
    private int categoryId;

    private DestroyQuestionAdapter adapter;
    /**
     * Written by MyAsyncTask on its background thread and read on the main thread in
     * updateTreeData after onPostExecute.
     */
    private List<ExerciseTreeModel> treeModels;
    private List<Materiale> materials;
    private AsyncTask<String, Void, Boolean> loadTask;      //异步加载树结构数据
    /**
     * Only cleared and refilled in loadChapters, never reassigned, and read by the background task
     * while it builds the tree.
     */
    private List<Chapter> chapters = new ArrayList<>();
    TextView totalErrorCountView;
    LinearLayout titleContainer;

    /**
     * Set by the event handler and consumed in onResume, so a reload waits until the screen is
     * visible again.
     */
    private boolean needsRefresh = false;
    /**
     * Sum of question_total over top-level chapters, reset to 0 at the start of each loadChapters
     * so a refresh does not add to the old sum; for example, top-level totals of 5 and 7 give 12
     * and sub-chapters are skipped.
     */
    private int totalQuestionCount;
    /**
     * Registered in onCreate only after initViews, because onReceive uses the adapter that
     * setupTree creates.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, "com.android.tiku.action.UPDATE_CHAPTER_LIST")) {
                adapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_destroy_question);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The header is added inside initViews before setupTree calls setAdapter on the list.
        initViews();
        LocalBroadcastManager.getInstance(this).registerReceiver(updateReceiver, new IntentFilter("com.android.tiku.action.UPDATE_CHAPTER_LIST"));
        // Must run before loadMaterials, which filters materials by categoryId.
        readIntentExtras();

        showLoading2();
        loadMaterials();
    }


    /**
     * 准备界面
     */
    private void initViews() {
        mTitleView.setText("已消灭的错题");
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // Tapping the error page hides it and retries the whole chain from the material list.
        mErrorPage.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mErrorPage.show(false);
                showLoading2();
                loadMaterials();
            }
        });
        // Inflates and adds the list header that shows the total error count.
        initHeaderView();
        setupTree();
        // The list stays hidden until the first successful tree build, where handleResult makes it
        // visible.
        mTreeNodeView.setVisibility(View.INVISIBLE);
    }

    private void initHeaderView() {

        View headView = LayoutInflater.from(this).inflate(R.layout.header_layout_wrong_question_title, null);
        totalErrorCountView = (TextView) headView.findViewById(R.id.total_error_count);
        titleContainer = (LinearLayout) headView.findViewById(R.id.ll_title_container);
        titleContainer.setOnClickListener(this);
        // The header shifts every list position by one, which the item-click handler subtracts
        // again.
        mTreeNodeView.addHeaderView(headView);
    }

    private void readIntentExtras() {

        boxId = getIntent().getStringExtra("box_id");
        categoryId = getIntent().getIntExtra("categoryId", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared after refreshChapters starts, so several remove events while paused
        // cause only one reload.
        if (needsRefresh) {
            refreshChapters();
            needsRefresh = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
        EventBus.getDefault().unregister(this);
        // Cancelling here stops a pending task from touching this activity after it is destroyed.
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
    }

    /**
     * Builds the tree models off the main thread, then updates the count header and the adapter on
     * the main thread; refresh chooses between appending and replacing adapter data.
     */
    static private class MyAsyncTask extends AsyncTask<String, Void, Boolean> {

        /**
         * A weak reference, so a running task does not keep a finished activity in memory.
         */
        private WeakReference<DestroyQuestionActivity> activityRef;
        private boolean refresh;
        /**
         * The chapter-load handler, reused to report DATA_FAIL when the tree update fails and
         * nothing is shown yet.
         */
        private IBaseLoadHandler loadHandler;

        public MyAsyncTask(DestroyQuestionActivity activity, boolean refresh, IBaseLoadHandler handler) {
            activityRef = new WeakReference<>(activity);
            this.refresh = refresh;
            this.loadHandler = handler;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            return buildTreeModels(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            handleResult(result);
        }

        protected Boolean buildTreeModels(String[] chapterIds) {
            DestroyQuestionActivity activity = activityRef.get();
            // If the activity is gone the task returns false, and handleResult then does nothing.
            if (activity == null) {
                return false;
            }
            // This call runs synchronously on the background thread and passes the same "3"
            // argument as loadChapters.
            Map<Chapter, List<Knowledge>> map = CommonDataLoader.getInstance().fetchChapterKnowledgeMap(
                    activity.chapters, UserHelper.getUserPassport(activity), activity.boxId, String.valueOf(activity.materialId), "3", activity);

            activity.treeModels = ChapterExerciseConverter.buildTreeWithQuestionKnowledge(activity.chapters, map);

            return true;
        }

        protected void handleResult(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                DestroyQuestionActivity activity = activityRef.get();
                activity.mTreeNodeView.setVisibility(View.VISIBLE);
                // Only chapters whose safe parent id is 0 are added to the total.
                for (Chapter c : activity.chapters) {
                    if (c.getSafeParent_id() == 0) {
                        activity.totalQuestionCount = activity.totalQuestionCount + c.getQuestion_total();
                    }
                }
                activity.totalErrorCountView.setText(String.valueOf(activity.totalQuestionCount));

                // A failure here is logged; the error page appears only when the adapter is still
                // empty, so a failed refresh keeps the tree already on screen.
                try {
                    activity.updateTreeData(refresh);
                } catch (Exception e) {
                    YLog.error(this, e);
                    if (activity.adapter != null && activity.adapter.getCount() <= 0) {
                        loadHandler.onDataFail(DataFailType.DATA_FAIL);
                        activity.hideLoading();
                    }
                }
            }
        }
    }


    /**
     * 加载当前类目下的科目(教材)
     */
    public void loadMaterials() {
        // On success the materials are also saved to storage, which is where the no-network branch
        // below reads them back from.
        CommonDataLoader.getInstance().loadMaterialeList(this, this, String.valueOf(categoryId), new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                DestroyQuestionActivity.this.materials = (List<Materiale>) data;
                if (materials != null && materials.size() > 0) {
                    LocalLog.d(this, "book got. size=" + materials.size());
                    MaterialeStorage.getInstance().saveMateriales(DestroyQuestionActivity.this.materials);
                    selectMaterial();
                } else {
                    hideLoading();
                    if (mErrorPage != null) {
                        mErrorPage.setErrorDest("没有对应教材").show(true);
                    }
                }
            }

            @Override
            public void onDataFail(DataFailType failType) {
                LocalLog.e(this, "book got fail." + failType.getMessage());
                hideLoading();
                switch (failType) {
                    case DATA_NO_NET:
                        // Without a network, materials stored earlier for this category are used
                        // instead, and an empty result shows the no-material error.
                        DestroyQuestionActivity.this.materials = MaterialeStorage.getInstance().getMaterialesByCategoryId(String.valueOf(categoryId));
                        if (materials != null && materials.size() > 0) {
                            selectMaterial();
                        } else {
                            hideLoading();
                            mErrorPage.setErrorDest("没有对应教材").show(true);
                        }
                        break;
                    case DATA_FAIL:
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_unknown_error)).show(true);
                        break;
                    case DATA_EMPTY:
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
                        break;
                }
            }
        });
    }

    /**
     * 选择教材
     */
    private void selectMaterial() {
        // Picks the first material whose category matches; if none match, the loading view is
        // hidden and the error page is shown.
        for (int i = 0; i < materials.size(); i++) {
            if (materials.get(i).getSafeCategory_id() == categoryId) {
                // Only the first material whose category id matches is used; any later matches are
                // ignored.
                materialId = materials.get(i).getId();
                loadChapters(String.valueOf(materialId), false);
                return;
            }
        }
        hideLoading();
        mErrorPage.setErrorDest("没有对应教材").show(true);
    }

    /**
     * 加载当前教材下的章节列表
     */
    private void loadChapters(final String materialeId, final boolean refresh) {
        // Reset before the request so both the first load and a refresh start counting from zero.
        totalQuestionCount = 0;
        CommonDataLoader.getInstance().loadChapters(boxId, materialeId, "3", this, this, new IBaseLoadHandler() {

            @Override
            public void onDataBack(Object data) {
                List<Chapter> tmpChapters = (List<Chapter>) data;
                chapters.clear();
                if (tmpChapters != null) {
                    for (Chapter c : tmpChapters) {
                        // Chapters with a null or zero question_total are dropped; for example,
                        // totals of 0, null and 4 keep only the chapter with 4.
                        if (c.getQuestion_total() != null && c.getQuestion_total() > 0) {
                            chapters.add(c);
                        }
                    }
                }
                if (chapters == null || chapters.size() <= 0) {
                    // With nothing left, the count header is hidden and the empty-content error
                    // page is shown through onDataFail.
                    titleContainer.setVisibility(View.GONE);
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                // This handler is passed on so that a failing tree update reports through the same
                // onDataFail below.
                loadTask = new MyAsyncTask(DestroyQuestionActivity.this, refresh, this);
                loadTask.execute();
            }

            @Override
            public void onDataFail(DataFailType failType) {
                mTreeNodeView.setVisibility(View.GONE);
                hideLoading();
                switch (failType) {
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
     * 设置树结构
     */
    private void setupTree() {
        // The adapter is attached with no data; setData or attachData fills it once the task
        // finishes.
        adapter = new DestroyQuestionAdapter(this, 0);
        mTreeNodeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // Converts the list position to a tree index; with one header, position 1 becomes
                // visible node 0.
                int selectItemPosition = position - mTreeNodeView.getHeaderViewsCount();
                Node node = adapter.getVisibleNode(selectItemPosition);
                ExerciseTreeModel.ChapterOrKnowledge chapterOrKnowledge = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();

                onTreeNodeSelected(node, selectItemPosition);
            }
        });
        mTreeNodeView.setAdapter(adapter);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A header tap opens the whole material, passing type "1", a null tag id and pageTitle.
        if (v.getId() == R.id.ll_title_container) {
            openQuestionCollection(boxId, String.valueOf(1), null, String.valueOf(materialId), pageTitle);
        }
    }

    public void onTreeNodeSelected(Node node, int position) {

        ExerciseTreeModel.ChapterOrKnowledge chapterOrKnowledge = (ExerciseTreeModel.ChapterOrKnowledge) node.getObj();
        MobclickAgent.onEvent(this, "Wrong_topic_to_view");
        HiidoUtil.onEvent(this, "Wrong_topic_to_view");

        // The type argument is 2 for a knowledge node and 1 for a chapter node, and the node's id
        // becomes the tag id.
        openQuestionCollection(boxId, String.valueOf(chapterOrKnowledge.isKnowledge() ? 2 : 1),
                String.valueOf(chapterOrKnowledge.id.intValue()), String.valueOf(materialId), chapterOrKnowledge.name);
    }

    private void openQuestionCollection(String boxId, String chapter_or_knowledge, String tagId, String materialId, final String pageTitle) {

        CommonDataLoader.getInstance().loadDoneErrorQuestions(UserHelper.getUserPassport(this), boxId,
                materialId, chapter_or_knowledge, tagId,
                this, this, new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object data) {
                        TotalQuestionIds result = (TotalQuestionIds) data;
                        // An empty or missing id list shows the same toast as a failed request.
                        if (result != null && result.question_ids != null && result.question_ids.length > 0) {

                            // The ids are copied element by element into a long array for the
                            // collection screen.
                            long tmpQuestionIds[] = new long[result.question_ids.length];
                            for (int k = 0; k < result.question_ids.length; k++) {
                                tmpQuestionIds[k] = result.question_ids[k];
                            }

                            // When a material was selected its id goes along as a one-element
                            // array; otherwise the overload without material ids is used.
                            if (DestroyQuestionActivity.this.materialId != 0L) {
                                String[] materialIds = new String[]{String.valueOf(DestroyQuestionActivity.this.materialId)};
                                ActUtils.toCollectionAct(DestroyQuestionActivity.this, false,
                                        tmpQuestionIds, 3, DestroyQuestionActivity.this.boxId, materialIds, pageTitle);
                            } else {
                                ActUtils.toCollectionAct(DestroyQuestionActivity.this, false,
                                        tmpQuestionIds, 3, DestroyQuestionActivity.this.boxId, pageTitle);
                            }
                        } else {
                            ToastUtils.showShort(DestroyQuestionActivity.this, "暂无错题");
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType failType) {
                        ToastUtils.showShort(DestroyQuestionActivity.this, "暂无错题");
                    }
                });
    }

    /**
     * 通知消息处理函数
     */
    public void onEventMainThread(CommonMessage msg) {
        LogUtils.d(this, "onEventMainThread msg=" + msg.type);
        switch (msg.type) {
            case ON_REMOVE_DONE_WRONG_QUESTION:
                // Only sets the flag; the chapters reload in onResume.
                needsRefresh = true;
                break;
        }
    }

    /**
     * 通知消息处理函数
     */
    public void onEventMainThread(PayMessage msg) {
        switch (msg.type) {

        }
    }

    /**
     * Reloads the chapters of the current material in append mode, which leads updateTreeData to
     * call attachData instead of setData.
     */
    public void refreshChapters() {
        loadChapters(String.valueOf(materialId), true);
    }

    /**
     * 更新树结构数据
     */
    private void updateTreeData(boolean needAppend) {
        // The loading view is hidden before the adapter update, whether or not it succeeds.
        hideLoading();

        try {
            if (needAppend) {
                adapter.attachData(treeModels);
            } else {
                adapter.setData(treeModels);
            }
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            e.printStackTrace();
            hideLoading();
            mErrorPage.setErrorDest("未知的错误").show(true);
        }
    }

    @Override
    public int getLoadingViewId() {
        // Returns the id of the loading view in this activity's layout.
        return R.id.view_loading;
    }
}
