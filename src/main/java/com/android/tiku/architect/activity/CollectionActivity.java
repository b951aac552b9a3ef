/*
 * Shows a swipeable list of answer-explanation pages for the question ids passed in the launching
 * intent, with header buttons to collect a question, jump to a page, open a settings menu and
 * remove a wrong question. The ids are first split into batches of at most 100 for statistics
 * requests; once every batch has answered, onStatisticsLoaded builds the wrapper list and sets up
 * the pager. SolutionAdapter then creates pages lazily, and each new page fetches its collect
 * status and question detail if they are missing. Detail results land in dataHandler, which fills
 * the wrappers and rebinds every live page through fragmentRefs. The solutions list, the
 * collectStatus cache and fragmentRefs are shared by the pager, the header callbacks and all load
 * handlers.
 */
package com.android.tiku.architect.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.base.delegate.IQuestionEventListener;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.ThemeMessage;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.PopWindow.BackTipPopupWindow;
import com.android.tiku.architect.common.ui.PopWindow.CollectPopupWindow;
import com.android.tiku.architect.common.ui.PopWindow.QuestionSettingMenuPopupWindow;
import com.android.tiku.architect.common.ui.question.CollectionHeader;
import com.android.tiku.architect.dataconverter.SolutionDataConverter;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.dataloader.question.QuestionLoader;
import com.android.tiku.architect.executor.HtmlParseExecutor;
import com.android.tiku.architect.frg.PageSeekDialogFragment;
import com.android.tiku.architect.frg.SolutionFragment;
import com.android.tiku.architect.model.KnowledgePoint;
import com.android.tiku.architect.model.QuestionStatistic;
import com.android.tiku.architect.model.wrapper.SolutionWrapper;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DpUtils;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.HiidoUtil;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;
import com.google.common.primitives.Longs;
import com.growingio.android.sdk.agent.VdsAgent;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏进入解析界面
 */
public class CollectionActivity extends BaseActivity implements CollectionHeader.OnViewClickListener, IEnvironment {
    /**
     * Wrappers in pager order. getCount, getItem and every header action index this list by the
     * pager's current item.
     */
    protected List<SolutionWrapper> solutions = new ArrayList<>();
    /**
     * Collect state per question id, filled by CollectLoadHandler and AddOrDeleteCollectHandler.
     * Ids that are absent are shown as not collected and are fetched when their page is created.
     */
    protected Map<Long, Boolean> collectStatus = new HashMap<>();
    protected PopupWindow settingMenuPopup;
    protected QuestionSettingMenuPopupWindow settingMenu;
    /**
     * Pager position to the page fragment built for it. Weak references let detached pages be
     * reclaimed, and destroyItem drops their entries.
     */
    protected Map<Integer, WeakReference<SolutionFragment>> fragmentRefs;
    @BindView(R.id.header_solution)
    CollectionHeader headerSolution;
    @BindView(R.id.vp_solution)
    ViewPager vpSolution;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;
    private long[] questionIds;
    private String boxId;//题集ID
    private String[] techIds;
    private String title;
    private Map<Long, SolutionWrapper> wrapperMap;
    private QuestionLoader questionLoader;
    /**
     * Number of statistics requests in flight. loadQuestionBatches sets it and the handler in
     * loadQuestions compares its own counter against it.
     */
    private int batchCount;
    private PopupWindow collectPopup;
    private CollectPopupWindow collectPopupContent;
    private PopupWindow backTipPopup;
    private BackTipPopupWindow backTipContent;
    private SolutionAdapter adapter;
    private int type;//为1时隐藏移除错题按钮
    /**
     * Question captured by onMiddleMiddleClick so that deleteQuestion, reached later from an
     * asynchronous callback, removes the same wrapper.
     */
    private SolutionWrapper removeWrapper;

    /**
     * ButterKnife must bind before applyTheme and init run, because both use the bound views.
     * EventBus registration here is paired with the unregister call in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_collection);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        applyTheme();
        init();
    }

    /**
     * Closes the settings menu when the activity leaves the screen, so it is not left showing over
     * a stopped window.
     */
    @Override
    protected void onStop() {
        super.onStop();
        dismissSettingMenu();
    }

    private void dismissSettingMenu() {
        if (settingMenuPopup != null && settingMenuPopup.isShowing()) {
            settingMenuPopup.dismiss();
        }
    }

    /**
     * Reads the launch extras. The "ids" extra must be present because its length and list view
     * are used right away. "type" defaults to 1, which hides the remove button. The loader built
     * here is built again in onStatisticsLoaded.
     */
    private void init() {
        initViews();
        Intent intent = getIntent();
        questionIds = intent.getLongArrayExtra("ids");
        type = intent.getIntExtra("type", 1);
        boxId = intent.getStringExtra("boxId");
        techIds = intent.getStringArrayExtra("techIdArr");
        title = intent.getStringExtra("title");
        questionLoader = new QuestionLoader(this, this, Longs.asList(questionIds), 20, dataHandler, boxId);
        loadData();
        hideMiddleViews();
    }

    /**
     * Shuts down the shared HTML parse executor started by HtmlParseExecutor.warmUp in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        HtmlParseExecutor.getInstance().shutdown();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        HtmlParseExecutor.warmUp();
        headerSolution.setOnViewClickListener(this);
        fragmentRefs = new HashMap<>();
        initSettingMenu();
    }

    /**
     * 如果type==1,隐藏删除错题按钮
     */
    private void hideMiddleViews() {
        if (type == 1) {
            headerSolution.findViewById(R.id.collection_header_iv_middle_middle).setVisibility(View.GONE);
            headerSolution.findViewById(R.id.collection_header_view_mid_div).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the settings dropdown. Its collect entry is hidden because collecting is done from
     * the header button, and the correction button is enabled.
     */
    private void initSettingMenu() {
        settingMenu = new QuestionSettingMenuPopupWindow(this, settingMenuDelegate);
        settingMenu.hideCollectOption();
        settingMenu.showRectifyBtn(true);
        settingMenuPopup = new PopupWindow(settingMenu, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // A transparent background plus focusable and outside-touchable lets a tap outside the
        // menu dismiss it.
        settingMenuPopup.setBackgroundDrawable(new ColorDrawable(Color.alpha(0)));
        settingMenuPopup.setFocusable(true);
        settingMenuPopup.setOutsideTouchable(true);

        settingMenuPopup.setAnimationStyle(R.style.anim_menu_bottombar);
        settingMenuPopup.setAnimationStyle(R.anim.popupwindow);
        settingMenuPopup.update();
    }

    private QuestionSettingMenuPopupWindow.QuestionSettingMenuPopupWindowDelegate settingMenuDelegate = new QuestionSettingMenuPopupWindow.QuestionSettingMenuPopupWindowDelegate() {
        @Override
        public void onDisplayListAutoSwitchChecked(boolean isOn) {
        }

        // Opens the error-report screen for the current question. It returns quietly when the
        // pager position is out of range or the wrapper has no valid id. boxId is parsed with
        // Long.valueOf, so it must hold a numeric string.
        @Override
        public void onDisplayListRectifyClick() {
            int pos = vpSolution.getCurrentItem();
            if (pos < 0 || pos >= solutions.size()) {
                return;
            }
            SolutionWrapper wrapper = solutions.get(pos);
            if (wrapper == null || wrapper.qId <= 0) {
                return;
            }
            ActUtils.toCommitQBugAct(CollectionActivity.this, wrapper.qId, getSourceType(), Long.valueOf(getBoxId()), false);
        }

        @Override
        public void onDisplayListSizeSmallClick() {
            applyThemeOrDefer(false);

        }

        @Override
        public void onDisplayListSizeNormalClick() {
            applyThemeOrDefer(false);

        }

        @Override
        public void onDisplayListSizeBigClick() {
            applyThemeOrDefer(false);
        }

        // Applies the new theme to this activity and then broadcasts CHANGETHEME so that other
        // listeners, such as open pages, restyle too.
        @Override
        public void onRadioButtonDayClick() {
            applyTheme();
            applyThemeOrDefer(false);
            EventBus.getDefault().post(new ThemeMessage(ThemeMessage.Type.CHANGETHEME));
        }

        @Override
        public void onRadioButtonNightClick() {
            applyTheme();
            applyThemeOrDefer(false);
            EventBus.getDefault().post(new ThemeMessage(ThemeMessage.Type.CHANGETHEME));
        }

        @Override
        public void onDisplayListCollectClick() {

        }

        // Always reports not collected, since the menu's collect option is hidden in this screen.
        @Override
        public boolean getCollectStatus() {
            return false;
        }

        @Override
        public void onDisplayListShowAnswerChecked(boolean checked) {
        }
    };

    /**
     * Called only after solutions is non-empty. The page listener keeps the header's collect icon
     * in step with the cached status of the newly shown question.
     */
    public void setupPager() {
        adapter = new SolutionAdapter(getSupportFragmentManager());
        vpSolution.setAdapter(adapter);
        vpSolution.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // Shows not collected for questions whose status has not been fetched yet;
                // CollectLoadHandler fixes the icon when its result arrives for the still-current
                // page.
                SolutionWrapper tempWrapper = solutions.get(position);
                if (collectStatus.containsKey(tempWrapper.qId)) {
                    boolean isCollected = collectStatus.get(tempWrapper.qId);
                    headerSolution.setCollect(isCollected);
                } else {
                    headerSolution.setCollect(false);
                }
                //停止播放音频
                try {
                    // Posts the stop-audio message with the new page's question id so that audio
                    // on other pages stops playing.
                    EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.TO_LAYOUT_STOP_AUDIO).put("id", solutions.get(position).qId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //加载题目统计信息
    protected void loadQuestions(long[] newQuestionIds) {
        showLoading2();
        loadQuestionBatches(new IBaseLoadHandler() {
            HashMap<Long, QuestionStatistic> results = new HashMap<>();
            int count = 0;

            @Override
            @SuppressWarnings("unchecked")
            public void onDataBack(Object data) {
                if (null == data) {
                    onDataFail(DataFailType.DATA_EMPTY);
                    return;
                }
                HashMap<Long, QuestionStatistic> map = (HashMap<Long, QuestionStatistic>) data;
                this.results.putAll(map);
                count++;
                if (count == batchCount) {
                    onStatisticsLoaded(results);
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
                count++;
                if (count == batchCount) {
                    hideLoading();
                    onStatisticsLoaded(results);
                }
            }
        }, newQuestionIds);
    }

    //分批加载，每批100个题目
    private void loadQuestionBatches(IBaseLoadHandler handler, long[] newQuestionIds) {
        long[] batchArr = null;
        batchCount = newQuestionIds.length / 100;
        for (int i = 0; i < batchCount; i++) {
            batchArr = Arrays.copyOfRange(newQuestionIds, i * 100, (i + 1) * 100);
            QuestionDataLoader.getInstance().loadQuestionStatistics(this, this, handler, batchArr);
        }
        batchArr = Arrays.copyOfRange(newQuestionIds, batchCount * 100, newQuestionIds.length);
        if (batchArr.length != 0) {
            batchCount = batchCount + 1;
            QuestionDataLoader.getInstance().loadQuestionStatistics(this, this, handler, batchArr);
        }
    }

    //加载收藏状态
    protected void loadCollectStatus(long questionId) {
        CollectLoadHandler handler = new CollectLoadHandler(questionId);
        CommonDataLoader.getInstance().loadQuestionCollects(this, this, boxId, String.valueOf(questionId), handler);
    }

    //根据统计信息构建题目列表
    @SuppressWarnings("unchecked")
    protected void onStatisticsLoaded(HashMap<Long, QuestionStatistic> results) {
        wrapperMap = new HashMap<>();
        Map<Long, Map<Long, QuestionStatistic>> statistics = SolutionDataConverter.groupStatisticsByQuestion(results);
        Object[] objs = SolutionDataConverter.buildStatisticWrappers(statistics, Longs.asList(questionIds));
        this.solutions = (List<SolutionWrapper>) objs[0];
        this.wrapperMap = (Map<Long, SolutionWrapper>) objs[1];

        if (solutions != null && solutions.size() > 0) {
            questionLoader = new QuestionLoader(this, this, Longs.asList(questionIds), 20, dataHandler, boxId);
            setupPager();
        } else {
            hideLoading();
            showErrorPage(DataFailType.DATA_EMPTY);
        }
    }

    /**
     * Receives question detail from questionLoader, writes it into wrapperMap along with the
     * title, and asks every live page to rebind so that pages created before their data arrived
     * show it. Null or empty results are ignored.
     */
    private IBaseLoadHandler dataHandler = new IBaseLoadHandler() {
        @Override
        @SuppressWarnings("unchecked")
        public void onDataBack(Object data) {
            List questions = (List) data;
            if (null == questions || questions.size() == 0) {
                return;
            }
            SolutionDataConverter.applyQuestionDetails(questions, wrapperMap, title, true);
            refreshFragments();
            hideLoading();
        }

        @Override
        public void onDataFail(DataFailType type) {
            hideLoading();
        }
    };

    /**
     * Maps a failure type to its error text. Other types leave the error page hidden.
     */
    private void showErrorPage(DataFailType type) {
        switch (type) {
            case DATA_FAIL:
                mErrorPage.setErrorDest(getResources().getString(R.string.common_data_error)).show(true);
                break;
            case DATA_NO_NET:
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
                break;
            case DATA_EMPTY:
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
                break;
            default:
                break;
        }
    }

    /**
     * Requests detail for one question. The result is delivered to dataHandler.
     */
    protected void loadQuestionById(long questionId) {
        showLoading2();
        questionLoader.loadQuestion(questionId);
    }

    /**
     * Rebinds only fragments that are still referenced and attached; entries whose fragment was
     * reclaimed are skipped.
     */
    private void refreshFragments() {
        if (fragmentRefs.size() == 0) {
            return;
        }
        for (Integer key : fragmentRefs.keySet()) {
            SolutionFragment frg = fragmentRefs.get(key).get();
            if (frg != null && frg.isAdded()) {
                frg.bindModel();
            }
        }
    }

    /**
     * With no ids there is nothing to request, so the empty-content page is shown directly.
     */
    private void loadData() {
        if (questionIds.length > 0) {
            loadQuestions(questionIds);
        } else {
            showErrorPage(DataFailType.DATA_EMPTY);
        }
    }


    @Override
    public void onLeftClick(View v) {
        finish();
    }

    /**
     * Toggles the settings dropdown below the header. Its x offset is the screen width minus
     * 169dp. For example, 1080px wide at 3x density gives 1080 - 507 = 573px, which puts the menu
     * near the right edge. render refreshes the menu after it is shown.
     */
    @Override
    public void onRightClick(View v) {
        if (solutions == null) {
            return;
        }
        if (settingMenuPopup.isShowing()) {
            settingMenuPopup.dismiss();
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int offsetX = dm.widthPixels - DpUtils.dp2px(getResources(), 169);
            settingMenuPopup.showAsDropDown(headerSolution, offsetX, 0);
            if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;II)V",
                    "android/widget/PopupWindow")) {
                VdsAgent.showAsDropDown(settingMenuPopup, headerSolution, offsetX, 0);
            }
            settingMenu.render();
        }
    }

    /**
     * Toggles collection of the current question. collectType 1 (remove) is chosen only when the
     * cache says the question is collected; otherwise 0 (add), including when the status is
     * unknown.
     */
    @Override
    public void onMiddleLeftClick(View v) {
        if (solutions == null || solutions.size() == 0) {
        } else {
            int pos = vpSolution.getCurrentItem();
            SolutionWrapper wrapper = solutions.get(pos);
            int collectType = 0;
            if (collectStatus.containsKey(wrapper.qId) && collectStatus.get(wrapper.qId)) {
                collectType = 1;
            }
            AddOrDeleteCollectHandler handler = new AddOrDeleteCollectHandler(collectType, wrapper.qId);
            CommonDataLoader.getInstance().addQuestionCollect(this, this, boxId, String.valueOf(wrapper.qId),
                    String.valueOf(collectType), handler);
        }
    }

    /**
     * Logs the event to both analytics services, then opens the page-seek dialog. A selected page
     * is applied only if it lies in [0, count).
     */
    @Override
    public void onMiddleRightClick(View v) {
        MobclickAgent.onEvent(this, "schedule");
        HiidoUtil.onEvent(this, "schedule");
        PageSeekDialogFragment frg = showPageSeekDialog();
        if (null != frg) {
            frg.setPageSeekListener(new PageSeekDialogFragment.PageSeekListener() {
                @Override
                public void onPageSelected(int pageSelect) {
                    if (pageSelect >= 0 && pageSelect < vpSolution.getAdapter().getCount()) {
                        vpSolution.setCurrentItem(pageSelect);
                    }
                }
            });
        }
    }

    /**
     * Removal runs in two requests: first the question's knowledge points are fetched, then their
     * ids are passed to deleteQuestion. It needs at least one tech id, and it reports failure when
     * the point list is null or empty or the request fails.
     */
    @Override
    public void onMiddleMiddleClick(View v) {
        if (solutions == null || solutions.size() == 0) {
            return;
        }
        MobclickAgent.onEvent(this, "Subject_Remove");
        HiidoUtil.onEvent(this, "Subject_Remove");
        if (techIds == null || techIds.length == 0) {
            ToastUtils.showShort(getApplicationContext(), "无法移除该错题");
            return;
        }
        showLoading2();
        // The wrapper is captured now and kept for deleteQuestion, so both refer to the same
        // question even if the page changes while the knowledge-point request is in flight.
        final SolutionWrapper wrapper = solutions.get(vpSolution.getCurrentItem());
        removeWrapper = wrapper;
        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                if (data != null) {
                    List<KnowledgePoint> list = (List<KnowledgePoint>) data;
                    if (list.size() == 0) {
                        ToastUtils.showShort(getApplicationContext(), "删除失败");
                        hideLoading();
                        return;
                    }
                    // Knowledge ids are sent as strings, in the order the loader returned them.
                    String[] knowledgeArr = new String[list.size()];
                    int i = 0;
                    for (KnowledgePoint item : list) {
                        knowledgeArr[i] = String.valueOf(item.knowledge_id);
                        i++;
                    }
                    deleteQuestion(knowledgeArr);
                } else {
                    ToastUtils.showShort(getApplicationContext(), "删除失败");
                    hideLoading();
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
                ToastUtils.showShort(getApplicationContext(), "删除失败");
                hideLoading();
            }
        };
        CommonDataLoader.getInstance().loadKnowledgePointsByQids(String.valueOf(wrapper.qId), this, this, handler);
    }

    /**
     * Removes the captured question as a wrong question using only the first tech id; type 3 sets
     * the final flag of the request. A result code of 0 means success; any other code, or a
     * failure, shows a failure toast.
     */
    private void deleteQuestion(String[] pointIds) {
        final SolutionWrapper wrapper = removeWrapper;
        String techId = techIds[0];
        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                int code = (int) data;
                if (code == 0) {
                    hideLoading();
                    ToastUtils.showShort(getApplicationContext(), "删除成功");
                    LogUtils.d(this, "mData.remove question id =" + wrapper.qId);
                    // This removes the page of the removed question. When the list becomes empty, the
                    // empty-content page is displayed over the pager.
                    solutions.remove(wrapper);
                    if (solutions.size() == 0) {
                        mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
                    }
                    //刷新集合流程
                    adapter.setPosition(-2);
                    adapter.notifyDataSetChanged();
                    adapter.setPosition(-1);

                    // Type 3 posts the done-wrong-question variant of the removal event; every
                    // other type posts the plain one.
                    if (type == 3) {
                        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_REMOVE_DONE_WRONG_QUESTION));
                    } else {
                        EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.ON_REMOVE_WRONG_QUESTION));
                    }
                } else {
                    ToastUtils.showShort(getApplicationContext(), "删除失败");
                    hideLoading();
                }
            }

            @Override
            public void onDataFail(DataFailType type) {
                ToastUtils.showShort(getApplicationContext(), "删除失败");
                hideLoading();
            }
        };
        CommonDataLoader.getInstance().removeErrorQuestions(this, this, handler, pointIds, String.valueOf(wrapper.qId), boxId, techId, type == 3 ? true : false);
    }

    /**
     * Returns null before the pager has an adapter, because statistics have not loaded yet. An
     * existing dialog found by tag is reused without new arguments. A new one is committed and
     * executePendingTransactions runs so that it is attached before the caller sets its listener.
     */
    private PageSeekDialogFragment showPageSeekDialog() {
        if (vpSolution.getAdapter() == null) {
            return null;
        }
        Bundle bundle = PageSeekDialogFragment.newArguments(vpSolution.getAdapter().getCount(),
                vpSolution.getCurrentItem(), getMiddleX(headerSolution.getMiddleRightView()));

        PageSeekDialogFragment frg = (PageSeekDialogFragment) this.getSupportFragmentManager().findFragmentByTag(PageSeekDialogFragment.class.getSimpleName());
        if (null != frg) {
            return frg;
        }
        frg = new PageSeekDialogFragment();
        frg.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(frg, PageSeekDialogFragment.class.getSimpleName());
        ft.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        return frg;
    }

    /**
     * Horizontal center of the view in window coordinates. For example, a left edge at 300px with
     * width 80 gives 340.
     */
    public int getMiddleX(View v) {
        int[] location = new int[2];
        v.getLocationInWindow(location);
        int width = v.getMeasuredWidth();
        return location[0] + (width / 2);
    }

    /**
     * Result of an add or remove-collect request. "success" in any letter case counts as success.
     * On success the popup shows which action ran, the cache becomes true for an add and false for
     * a remove, the header updates only if the same question is still on screen, and the new state
     * is saved for the current user.
     */
    private class AddOrDeleteCollectHandler implements IBaseLoadHandler {
        private int collectType;
        private long questionId;

        public AddOrDeleteCollectHandler(int collectType, long questionId) {
            this.collectType = collectType;
            this.questionId = questionId;
        }

        @Override
        public void onDataBack(Object data) {
            if (!"success".equals(((String) data).toLowerCase())) {
                onDataFail(DataFailType.DATA_FAIL);
            } else {
                showCollectPopup(collectType);
                collectStatus.put(questionId, collectType == 0);
                int pos = vpSolution.getCurrentItem();
                SolutionWrapper wrapper = solutions.get(pos);
                if (wrapper.qId == questionId) {
                    headerSolution.setCollect(collectStatus.get(questionId));
                }
                long userId = UserHelper.getUserId(CollectionActivity.this);
                CommonDataLoader.getInstance().saveQuestionCollect(questionId, userId, collectStatus.get(questionId));
            }
        }

        @Override
        public void onDataFail(DataFailType type) {
        }
    }

    protected String getBoxId() {
        return boxId;
    }

    /**
     * Result of a collect-status lookup. All returned entries are merged into the cache, but the
     * header changes only when the requested question is still the current page, since the user
     * may have swiped away while the request ran. A null or empty map is ignored.
     */
    private class CollectLoadHandler implements IBaseLoadHandler {
        private long questionId;

        public CollectLoadHandler(long questionId) {
            this.questionId = questionId;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onDataBack(Object data) {
            Map<Long, Boolean> collectStatusResult = (Map<Long, Boolean>) data;
            if (collectStatusResult == null || collectStatusResult.size() == 0) {
                onDataFail(DataFailType.DATA_EMPTY);
            } else {
                collectStatus.putAll(collectStatusResult);
                int pos = vpSolution.getCurrentItem();
                SolutionWrapper wrapper = solutions.get(pos);
                if (wrapper.qId == questionId) {
                    headerSolution.setCollect(collectStatusResult.get(questionId));
                }
            }
        }

        @Override
        public void onDataFail(DataFailType type) {
        }
    }

    /**
     * Pages are created on demand. Each creation triggers lazy loading of whatever that question
     * still lacks and passes the wrapper itself as the fragment's "model" argument.
     */
    private class SolutionAdapter extends FragmentPagerAdapter {

        private int position;

        public SolutionAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            SolutionWrapper wrapper = solutions.get(pos);
            if (!collectStatus.containsKey(wrapper.qId)) {
                loadCollectStatus(wrapper.qId);
            }
            // Wrappers without topics have no detail yet. The page is still created now and
            // rebinds when dataHandler delivers the detail.
            if (null == wrapper.topics || wrapper.topics.size() == 0) {
                loadQuestionById(wrapper.qId);
            }
            SolutionFragment frg = new SolutionFragment();
            Bundle extra = new Bundle();
            extra.putParcelable("model", solutions.get(pos));
            extra.putBoolean("showExpand", true);
            extra.putString("boxId", boxId);
            frg.setArguments(extra);
            frg.setQuestionEventListener(questionEventListener);
            fragmentRefs.put(pos, new WeakReference<SolutionFragment>(frg));
            return frg;
        }

        @Override
        public int getCount() {
            return solutions.size();
        }

        /**
         * Uses the question id as the item id so that fragment identity follows the question
         * rather than the position; after a removal shifts positions, pages are not mixed up with
         * earlier fragments.
         */
        @Override
        public long getItemId(int position) {
            return solutions.get(position).qId;
        }

        /**
         * Returns the value set through setPosition for every page; see the refresh sequence in
         * deleteQuestion.
         */
        @Override
        public int getItemPosition(Object object) {
            return position;
        }

        /**
         * Drops the reference so that refreshFragments no longer visits a destroyed page.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragmentRefs.remove(position);
            super.destroyItem(container, position, object);
        }

        /**
         * No adapter state is saved, so nothing is restored from an earlier saved state.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }

    /**
     * Any popup still showing is dismissed before a new one replaces it. The full-screen popup
     * then closes itself 700 ms later through a delayed Runnable.
     */
    private void showCollectPopup(int addOrDelete) {
        collectPopupContent = new CollectPopupWindow(CollectionActivity.this);
        collectPopupContent.setAddOrDelete(addOrDelete);
        if (collectPopup != null && collectPopup.isShowing()) {
            collectPopup.dismiss();
        }
        collectPopup = new PopupWindow(collectPopupContent, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        collectPopup.setBackgroundDrawable(new ColorDrawable(Color.alpha(0)));
        collectPopup.setFocusable(true);
        collectPopup.setOutsideTouchable(true);
        collectPopup.setAnimationStyle(R.anim.popupwindow);

        collectPopup.update();
        collectPopup.showAsDropDown(headerSolution);
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAsDropDown(collectPopup, headerSolution);
        }
        // 700毫秒后消失
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                collectPopup.dismiss();
            }
        }, 700);
    }


    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackground(vpSolution, R.color.bg_question_panel);
    }

    protected IQuestionEventListener questionEventListener = new IQuestionEventListener() {
        @Override
        public void onQuestionSwitched(long questionId) {
            ActUtils.toCommitQBugAct(CollectionActivity.this, questionId, getSourceType(), Long.valueOf(getBoxId()), false);
        }

        @Override
        public void onQuestionRefreshed(long questionId) {
            BaseQuestionActivity.shareQuestionImage(CollectionActivity.this, questionId, findViewById(R.id.root_view));
        }
    };

    /**
     * EventBus delivers events to this method on the main thread. Only the activation-tip message
     * is handled, and it shows the purchase prompt.
     */
    public void onEventMainThread(CommonMessage msg) {
        switch (msg.type) {
            case SOLUTION_TIP_ACTIVATION_AIDEO:
                showBackTipPopup(R.string.tip_unctivation, backTipDelegate);
                break;
        }
    }

    /**
     * Builds a new full-screen tip popup with the given text each time. The delegate's buttons
     * dismiss it.
     */
    private void showBackTipPopup(int ContentId, BackTipPopupWindow.BackTipPopupWindowDelegate delegate) {
        backTipContent = new BackTipPopupWindow(CollectionActivity.this, delegate);
        backTipContent.setTipContent(getResources().getString(ContentId));
        backTipPopup = new PopupWindow(backTipContent, LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        backTipPopup.setBackgroundDrawable(new ColorDrawable(Color.alpha(0)));
        backTipPopup.setFocusable(true);
        backTipPopup.setOutsideTouchable(true);
        backTipPopup.showAsDropDown(headerSolution);
        if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;)V",
                "android/widget/PopupWindow")) {
            VdsAgent.showAsDropDown(backTipPopup, headerSolution);
        }
        backTipPopup.setAnimationStyle(R.anim.popupwindow);
        backTipPopup.update();
    }

    BackTipPopupWindow.BackTipPopupWindowDelegate backTipDelegate = new BackTipPopupWindow.BackTipPopupWindowDelegate() {
        // Dismisses the tip, opens the payment page and logs the activate event.
        @Override
        public void onSaveClick() {
            backTipPopup.dismiss();
            ActUtils.toPayWebAct(CollectionActivity.this, false);
            GlobalUtils.onEventProxy(getApplicationContext(), "POP_BUY_Activate");
        }

        @Override
        public void onCancelClick() {
            backTipPopup.dismiss();
            GlobalUtils.onEventProxy(getApplicationContext(), "POP_BUY_Cancel");
        }
    };

    /**
     * Source type passed to the error-report screen; subclasses can override it.
     */
    protected int getSourceType() {
        return 3;
    }
}
