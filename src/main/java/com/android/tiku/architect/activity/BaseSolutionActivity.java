/*
 * Shows question solutions one per page in a ViewPager, under a header that closes the screen,
 * opens a settings menu or answer card, and toggles whether the current question is collected.
 * Subclasses fill solutionWrappers and dataToSolution, then call initPager. Each page fragment is
 * built on demand, and on first creation it starts a server lookup of that question's collect
 * status. That status is cached in collectStatuses and shown in the header while the page is
 * current. EventBus messages switch pages, track popups opened inside pages, and show an
 * activation tip.
 */
package com.android.tiku.architect.activity;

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
import com.android.tiku.architect.common.ui.question.SolutionHeader;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.dataloader.QuestionDataLoader;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.android.tiku.architect.executor.HtmlParseExecutor;
import com.lorlanex.android.tiku.frg.SolutionAnswerCardFragment;
import com.android.tiku.architect.frg.SolutionFragment;
import com.android.tiku.architect.model.DataToSolution;
import com.android.tiku.architect.model.QuestionStatistic;
import com.android.tiku.architect.model.wrapper.SolutionWrapper;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.android.tiku.architect.utils.ActUtils;
import com.android.tiku.architect.utils.DpUtils;
import com.lorlanex.android.tiku.utils.GlobalUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;
import com.android.tiku.chrp.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * 解析页面的抽象类，在里面控制页面显示以及弹出窗口
 */
public abstract class BaseSolutionActivity extends BaseActivity implements SolutionHeader.OnViewClickListener {

    @BindView(R.id.header_solution)
    SolutionHeader headerSolution;
    @BindView(R.id.vp_solution)
    ViewPager vpSolution;
    @BindView(R.id.error_page)
    CryErrorPage mErrorPage;

    /**
     * Maps a page position to its fragment; the reference is weak so the map never keeps a
     * fragment alive, and destroyItem removes the entry.
     */
    protected Map<Integer, WeakReference<SolutionFragment>> fragments;
    protected PopupWindow settingMenuWindow;
    private BackTipPopupWindow backTipWindow;
    protected QuestionSettingMenuPopupWindow settingMenu;
    // 统计模式：还是解析模式
    protected int mode;
    // 来源
    protected String source;
    // 传递给答题卡的数据DataToSolution
    protected DataToSolution dataToSolution;
    // 集合序列化后的集合
    protected List<SolutionWrapper> solutionWrappers;
    // 题目收藏状态
    protected Map<Long, Boolean> collectStatuses = new HashMap<>();
    // 是否只包含套餐专享题目
    protected boolean packageOnly;

    private PopupWindow collectPopup;
    private PopupWindow backTipPopup;
    /**
     * Set and cleared by the SOLUTION_TO_ACTIVITY_POPUP_WINDOW_SHOW and GONE events from page
     * layouts; while true, Back hides those popups instead of leaving.
     */
    private boolean popupWindowShowing;

    /**
     * Settings menu callbacks: the three text size options all call applyThemeOrDefer(false), and
     * the day and night options first reapply this activity's theme, then post CHANGETHEME to
     * EventBus subscribers.
     */
    private QuestionSettingMenuPopupWindow.QuestionSettingMenuPopupWindowDelegate settingMenuDelegate = new QuestionSettingMenuPopupWindow.QuestionSettingMenuPopupWindowDelegate() {
        @Override
        public void onDisplayListShowAnswerChecked(boolean checked) {

        }

        @Override
        public void onDisplayListAutoSwitchChecked(boolean checked) {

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

        @Override
        public void onDisplayListRectifyClick() {
            // The current page may lie past the end of solutionWrappers, and then there is no
            // question to report.
            int position = vpSolution.getCurrentItem();
            if (position >= solutionWrappers.size()) {
                return;
            }
            long questionId = solutionWrappers.get(position).qId;
            // 纠错
            int subjectType = getSubjectType();
            String sourceId = getSourceId();
            // Long.valueOf throws NumberFormatException when getSourceId returns null or a
            // non-numeric string, so subclasses must return a numeric id.
            ActUtils.toCommitQBugAct(BaseSolutionActivity.this, questionId, subjectType, Long.valueOf(sourceId), false);
        }

        @Override
        public void onDisplayListCollectClick() {

        }

        @Override
        public void onRadioButtonDayClick() {
            // 切换为日间模式
            applyTheme();
            applyThemeOrDefer(false);
            // 通知页面改变
            EventBus.getDefault().post(new ThemeMessage(ThemeMessage.Type.CHANGETHEME));
        }

        @Override
        public void onRadioButtonNightClick() {
            // 切换为夜间模式
            applyTheme();
            applyThemeOrDefer(false);
            // 通知页面改变
            EventBus.getDefault().post(new ThemeMessage(ThemeMessage.Type.CHANGETHEME));
        }

        @Override
        public boolean getCollectStatus() {
            // The collect entry is hidden from this menu in initSettingMenu; collecting goes
            // through the header's middle-right button instead.
            return false;
        }
    };

    /**
     * Handles the two buttons of the tip built in showBackTip; both dismiss backTipPopup, so they
     * depend on showBackTip having created it, and each reports its own named event through
     * GlobalUtils.onEventProxy.
     */
    BackTipPopupWindow.BackTipPopupWindowDelegate backTipDelegate = new BackTipPopupWindow.BackTipPopupWindowDelegate() {
        @Override
        public void onSaveClick() {
            backTipPopup.dismiss();
            ActUtils.toPayWebAct(BaseSolutionActivity.this,false);
            GlobalUtils.onEventProxy(getApplicationContext(), "POP_BUY_Activate");
        }

        @Override
        public void onCancelClick() {
            backTipPopup.dismiss();
            GlobalUtils.onEventProxy(getApplicationContext(), "POP_BUY_Cancel");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_solution);
        // Binding must follow setContentView and come before initViews, which already uses
        // headerSolution.
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onEventMainThread keeps receiving
        // messages even while the activity is stopped.
        EventBus.getDefault().register(this);
        initViews();
        applyTheme();
        // Result code 1000 is set at creation so the caller gets it however the screen is closed,
        // unless a subclass sets another.
        setResult(1000);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Closes the settings menu when the screen stops, so it is not still open on return.
        dismissSettingMenu();
    }

    private void dismissSettingMenu(){
        if ((settingMenuWindow != null) && (settingMenuWindow.isShowing())) {
            settingMenuWindow.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shuts down the executor that initViews warmed up.
        HtmlParseExecutor.getInstance().shutdown();
        EventBus.getDefault().unregister(this);
    }

    protected void loadQuestions(long[] questionIds) {
        IBaseLoadHandler handler = new IBaseLoadHandler() {
            @Override
            public void onDataBack(Object data) {
                // Unchecked cast: the loader must deliver a HashMap keyed by question id.
                HashMap<Long, QuestionStatistic> statistics = (HashMap<Long, QuestionStatistic>) data;
                onStatisticsBack(statistics);
                hideLoading();
            }

            @Override
            public void onDataFail(DataFailType errorType) {
                hideLoading();
                // Failure reaches subclasses as a null map, so onStatisticsBack overrides must
                // accept null.
                onStatisticsBack(null);
            }
        };

        QuestionDataLoader.getInstance().loadQuestionStatistics(BaseSolutionActivity.this, this, handler, questionIds);
    }

    protected void loadCollectStatus(long questionId) {
        // Each request gets its own handler carrying the question id, so a late reply can be
        // matched against the page that is current when it arrives.
        CollectLoadHandler handler = new CollectLoadHandler(questionId);
        // 获取某些题目的收藏状态
        CommonDataLoader.getInstance().loadQuestionCollects(this, this,
                EduPrefStore.getInstance().getCurrentQuestionBoxId(this), String.valueOf(questionId), handler);
    }

    private void initViews() {
        // Warmed before any page fragment is created.
        HtmlParseExecutor.warmUp();
        headerSolution.setOnViewClickListener(this);
        fragments = new HashMap<>();
        initSettingMenu();
    }

    private void initSettingMenu() {
        settingMenu = new QuestionSettingMenuPopupWindow(this, settingMenuDelegate);
        settingMenu.hideCollectOption();
        settingMenu.showRectifyBtn(true);
        // Wrap-content popup with a transparent background, focusable and outside-touchable so a
        // tap outside or Back closes it.
        settingMenuWindow = new PopupWindow(settingMenu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        settingMenuWindow.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.alpha(0)));
        settingMenuWindow.setFocusable(true);
        settingMenuWindow.setOutsideTouchable(true);
        settingMenuWindow.setAnimationStyle(R.style.anim_menu_bottombar);
        settingMenuWindow.setAnimationStyle(R.anim.popupwindow);
        settingMenuWindow.update();
    }

    public void initPager() {
        // With no solutions it returns before hideLoading, so the loading indicator is not hidden
        // here.
        if (solutionWrappers == null || solutionWrappers.size() == 0) {
            return;
        }
        SolutionAdapter adapter = new SolutionAdapter(getSupportFragmentManager());
        vpSolution.setAdapter(adapter);
        vpSolution.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A position past the list shows the header as not collected.
                if (position >= solutionWrappers.size()) {
                    headerSolution.setCollect(false);
                    return;
                }
                SolutionWrapper wrapper = solutionWrappers.get(position);
                // A question whose status has not arrived yet shows as not collected until
                // CollectLoadHandler updates the header.
                if (collectStatuses.containsKey(wrapper.qId)) {
                    headerSolution.setCollect(collectStatuses.get(wrapper.qId));
                } else {
                    headerSolution.setCollect(false);
                }

                try {
                    // Tells page layouts to stop audio, tagged with the newly selected question
                    // id; any exception from posting is printed and ignored so paging continues.
                    EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.TO_LAYOUT_STOP_AUDIO).put("id", Long.valueOf(solutionWrappers.get(position).qId)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        hideLoading();
    }

    @Override
    public void onLeftClick(View view) {
        finish();
    }

    @Override
    public void onRightClick(View view) {
        // The menu is unavailable until solutions have been set.
        if (solutionWrappers == null) {
            return;
        }
        if (settingMenuWindow.isShowing()) {
            settingMenuWindow.dismiss();
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Drops below the header shifted right by the screen width minus DpUtils.dp2px(169);
            // with a 1080 px screen and dp2px giving 507, the x offset is 573. render runs after
            // the popup is shown.
            settingMenuWindow.showAsDropDown(headerSolution, dm.widthPixels - DpUtils.dp2px(getResources(), 169f), 0);
            settingMenu.render();
        }
    }

    @Override
    public void onMiddleLeftClick(View view) {
        // Opens only when the card has grid items; the saved flag marks the card as shown, and the
        // jump event later reads it.
        if (dataToSolution != null && dataToSolution.gridItems != null && dataToSolution.gridItems.size() > 0) {
            EduPrefStore.getInstance().setAnswerCardIsShow(this, true);
            // The tag lookup stops a second card being stacked over an attached one; the back
            // stack entry lets Back remove the card.
            if (getSupportFragmentManager().findFragmentByTag(SolutionAnswerCardFragment.class.getSimpleName()) == null) {
                answerCardFragment = SolutionAnswerCardFragment
                        .newInstance(dataToSolution.gridItems, source, mode, dataToSolution.type, false);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.fl_answer_card, answerCardFragment, SolutionAnswerCardFragment.class.getSimpleName());
                transaction.addToBackStack(null);
                transaction.commit();
                try {
                    EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.TO_LAYOUT_STOP_AUDIO));// 关闭播放音频
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public void onMiddleRightClick(View view) {
        if (solutionWrappers == null) {
            return;
        }
        int position = vpSolution.getCurrentItem();
        if (position >= solutionWrappers.size()) {
            return;
        }
        // Questions from package-only papers are refused with a toast before any request is sent.
        if (packageOnly) {
            ToastUtils.showShort(this,"套餐专享试卷题目暂不支持收藏");
            return;
        }
        SolutionWrapper wrapper = solutionWrappers.get(position);
        // operation is 1 when the cache says collected and 0 otherwise; a question cached as true
        // sends "1" and, on success, is cached as false.
        int operation = (collectStatuses.containsKey(wrapper.qId) && collectStatuses.get(wrapper.qId)) ? 1 : 0;
        AddOrDeleteCollectHandler handler = new AddOrDeleteCollectHandler(operation, wrapper.qId);
        // 添加或取消收藏
        String questionBoxId = EduPrefStore.getInstance().getCurrentQuestionBoxId(this);
        CommonDataLoader.getInstance().addQuestionCollect(this, this,
                questionBoxId, String.valueOf(wrapper.qId), String.valueOf(operation), handler);
    }


    private void showCollectResult(int operation) {
        // Nothing is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        CollectPopupWindow view = new CollectPopupWindow(this);
        // Any earlier result popup is closed first so only one is visible.
        if (collectPopup != null && collectPopup.isShowing())
            collectPopup.dismiss();
        view.setAddOrDelete(operation);
        collectPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        collectPopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.alpha(0)));
        collectPopup.setFocusable(true);
        collectPopup.setOutsideTouchable(true);
        collectPopup.setAnimationStyle(R.anim.popupwindow);
        collectPopup.update();


        collectPopup.showAsDropDown(headerSolution);

        // Auto-closes after 700 ms on the thread that created the Handler, here the UI thread,
        // unless the activity is finishing by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || collectPopup == null)
                    return;
                if (collectPopup.isShowing()) {
                    collectPopup.dismiss();
                }
            }
        }, 700);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        // After the base theme, the pager background is repainted with the question panel colour.
        getThemePlugin().applyBackground(vpSolution, R.color.bg_question_panel);
    }

    /**
     * Reply handler for one add or remove request; it keeps the operation and question id because
     * the reply carries only a status string.
     */
    private class AddOrDeleteCollectHandler implements IBaseLoadHandler {

        private int operation;
        private long questionId;

        public AddOrDeleteCollectHandler(int operation, long questionId) {
            this.operation = operation;
            this.questionId = questionId;
        }

        @Override
        public void onDataBack(Object data) {
            String status = (String) data;
            // Only "success" in any letter case counts; anything else goes to onDataFail, which
            // does nothing.
            if ("success".equals(status.toLowerCase())) {
                showCollectResult(operation);
                // The cache is written before the header reads it; operation 0, an add, stores
                // true.
                collectStatuses.put(questionId, operation == 0);
                // 如果id相等，那么说明收藏的是当前的
                int position = vpSolution.getCurrentItem();
                if (position >= solutionWrappers.size()) {
                    headerSolution.setCollect(false);
                    return;
                }
                SolutionWrapper wrapper = solutionWrappers.get(position);
                // The user may have paged away while waiting, so the header changes only if the
                // current page is still this question.
                if (wrapper.qId == questionId) {
                    headerSolution.setCollect(collectStatuses.get(questionId));
                }
                long ordId = UserHelper.getUserId(BaseSolutionActivity.this).intValue();
                // The new status is also handed to saveQuestionCollect together with the user id.
                CommonDataLoader.getInstance().saveQuestionCollect(questionId,ordId, collectStatuses.get(questionId));
            } else {
                onDataFail(DataFailType.DATA_FAIL);
            }
        }

        @Override
        public void onDataFail(DataFailType errorType) {

        }
    }

    /**
     * Reply handler for a status lookup started from getItem; a null or empty map is routed to
     * onDataFail, which does nothing.
     */
    private class CollectLoadHandler implements IBaseLoadHandler {

        private long questionId;

        public CollectLoadHandler(long questionId) {
            this.questionId = questionId;
        }

        @Override
        public void onDataBack(Object data) {
            Map<Long, Boolean> statues = (Map<Long, Boolean>) data;
            if (statues == null || statues.size() == 0) {
                onDataFail(DataFailType.DATA_EMPTY);
                return;
            }
            // 这里返回的是一个map对象，存放的是问题ID和收藏状态（哪些题目被收藏了，以及对应的状态）
            collectStatuses.putAll(statues);
            // 如果id相等，那么说明是当前题目的收藏状态
            int position = vpSolution.getCurrentItem();
            if (position >= solutionWrappers.size()) {
                headerSolution.setCollect(false);
                return;
            }
            SolutionWrapper wrapper = solutionWrappers.get(position);
            if (wrapper.qId == questionId) {
                headerSolution.setCollect(statues.get(questionId));
            }
        }

        @Override
        public void onDataFail(DataFailType errorType) {

        }
    }

    /**
     * Builds each page's SolutionFragment from solutionWrappers; getCount reads the list live, so
     * a change in its size needs the pager told through notifyDataSetChanged.
     */
    private class SolutionAdapter extends FragmentPagerAdapter {

        public SolutionAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            SolutionFragment fragment = new SolutionFragment();
            Bundle bundle = new Bundle();
            SolutionWrapper wrapper = solutionWrappers.get(position);
            // The status lookup starts only when the status is not cached; a page with no topics
            // is reported to onTopicsEmpty, and its fragment is still built.
            if (!collectStatuses.containsKey(wrapper.qId)) {
                loadCollectStatus(wrapper.qId);
            }
            if (wrapper.topics == null || wrapper.topics.size() == 0) {
                onTopicsEmpty(wrapper.qId);
            }
            bundle.putParcelable("model", solutionWrappers.get(position));
            bundle.putBoolean("showExpand", false);
            bundle.putString("boxId",EduPrefStore.getInstance().getCurrentQuestionBoxId(BaseSolutionActivity.this));
            fragment.setArguments(bundle);
            fragment.setQuestionEventListener(questionEventListener);

            // Replaces any earlier entry for the same position.
            fragments.put(position,new WeakReference<SolutionFragment>(fragment));

            return fragment;
        }

        @Override
        public int getCount() {

            return solutionWrappers.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Keeps the position map in step with pages the pager releases.
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public Parcelable saveState() {
            return null;
        }
    }

    /**
     * Given to every page fragment: onQuestionSwitched opens the same correction screen as the
     * menu's rectify option, and onQuestionRefreshed passes the root view to
     * BaseQuestionActivity.shareQuestionImage.
     */
    protected IQuestionEventListener questionEventListener = new IQuestionEventListener() {
        @Override
        public void onQuestionSwitched(long questionId) {
            int subjectType = getSubjectType();
            String sourceId = getSourceId();
            ActUtils.toCommitQBugAct(BaseSolutionActivity.this, questionId, subjectType, Long.valueOf(sourceId), false);
        }

        @Override
        public void onQuestionRefreshed(long questionId) {
            View rootView = findViewById(R.id.root_view);
            BaseQuestionActivity.shareQuestionImage(BaseSolutionActivity.this, questionId, rootView);
        }
    };

    /**
     * 返回参数来源id，用于纠错
     */
    protected abstract String getSourceId();

    /**
     * 返回参数科目
     */
    protected abstract int getSubjectType();

    /**
     * 处理题目topics为空的异常case
     */
    protected void onTopicsEmpty(long questionId) {
    }

    /**
     * 加载习题统计数据返回
     * @param data key=questionId value=QuestionStatistic
     */
    public void onStatisticsBack(HashMap<Long, QuestionStatistic> data) {
    }

    @Override
    public void onBackPressed() {
        // 如果页面中弹出窗口处于展示状态，对返回按钮的处理是dismiss弹出窗口
        if (popupWindowShowing) {
            // 发消息给解析页面中所有子项layout，隐藏弹窗
            EventBus.getDefault().post(new CommonMessage(CommonMessage.Type.SOLUTION_TO_LAYOUT_POPUP_WINDOW_GONE));
            // One Back press only hides the page popups; the next press leaves the screen unless
            // another popup opens first.
            popupWindowShowing = false;
        } else {
            super.onBackPressed();
        }
    }

    /*展示提示弹框*/
    private void showBackTip(int stringId, BackTipPopupWindow.BackTipPopupWindowDelegate tipDelegate) {
        // A new full-screen tip popup is built on each call, replacing backTipPopup, so the
        // delegate always dismisses the latest one.
        backTipWindow = new BackTipPopupWindow(this, tipDelegate);
        backTipWindow.setTipContent(getResources().getString(stringId));
        backTipPopup = new PopupWindow(backTipWindow, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backTipPopup.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.alpha(0)));
        backTipPopup.setFocusable(true);
        backTipPopup.setOutsideTouchable(true);
        backTipPopup.showAsDropDown(headerSolution);
        backTipPopup.setAnimationStyle(R.anim.popupwindow);
        backTipPopup.update();


    }

    /**
     * EventBus delivers messages to this method on the main thread; message types not listed are
     * ignored.
     */
    public void onEventMainThread(CommonMessage message) {
        switch (message.type) {
            case QUESTION_ANSWER_CARD_ITEM_JUMP:
                // The target page index arrives as an Integer under the key "position".
                int position = (Integer) message.get("position");
                // The card is closed first only when the saved flag says it is shown and this
                // activity has created a card fragment.
                if (EduPrefStore.getInstance().isAnswerCardIsShow(this) && answerCardFragment != null) {
                    answerCardFragment.closeCard();
                }
                vpSolution.setCurrentItem(position);
                break;
            case SOLUTION_TO_ACTIVITY_POPUP_WINDOW_SHOW:
                LogUtils.d(this, "onEventMainThread, " + message.type.toString() + ", change b to true");
                // 子Layout中的Popup弹窗显示了，所以更改返回键的行为
                popupWindowShowing = true;
                break;
            case SOLUTION_TO_ACTIVITY_POPUP_WINDOW_GONE:
                LogUtils.d(this, "onEventMainThread, " + message.type.toString() + ", change b to false");
                // 子Layout中的Popup弹窗消失了，所以恢复返回键的行为
                popupWindowShowing = false;
                break;
            case SOLUTION_TIP_ACTIVATION_AIDEO:
                showBackTip(R.string.tip_unctivation, backTipDelegate);
                break;
        }
    }

    /**
     * Shows the error page with a message for a failed load, empty content or no network; any
     * other type leaves the page as it is.
     */
    protected void showError(DataFailType errorType) {
        switch (errorType) {
            case DATA_FAIL:
                mErrorPage.setErrorDest(getResources().getString(R.string.common_data_error)).show(true);
                break;
            case DATA_EMPTY:
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_content)).show(true);
                break;
            case DATA_NO_NET:
                mErrorPage.setErrorDest(getResources().getString(R.string.common_no_net)).show(true);
                break;
        }
    }

    /**
     * Assigned when the card is opened in onMiddleLeftClick; it is not cleared when the card
     * closes.
     */
    protected SolutionAnswerCardFragment answerCardFragment;

}
