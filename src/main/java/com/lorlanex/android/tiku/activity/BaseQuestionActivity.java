/*
 * Builds the layout in code and turns bar taps, header taps, page changes, keyboard changes,
 * visibility and loading into hooks, most of them empty. questionWrappers is the shared state: the
 * pages, the all-answered check, submit and sharing all read it. The loading view is shown before
 * the subclass hooks run, so a subclass can use every view there. onQuestionAdapterReady hides the
 * loading view again.
 */
package com.lorlanex.android.tiku.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.tiku.architect.common.ui.BasePracticesHeader;
import com.android.tiku.architect.common.ui.PracticesHeader;
import com.android.tiku.architect.common.ui.question.BottomBar;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.platform.widgets.CommonDialog;
import com.lorlanex.android.platform.widgets.LoadingDataStatusView;
import com.lorlanex.android.tiku.common.base.BaseActivity;
import com.lorlanex.android.tiku.common.message.CommonMessage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the answering screens (chapter, daily and wrong-question practice): the header with the
 * title and timer, the question pager, the loading view, the share bar and the bottom bar
 * (1 previous, 2 answer card, 3 see answer, 4 next). A subclass reads its intent in parseIntent,
 * makes its presenters in initPresenters, fills questionWrappers and sets the pager's adapter.
 */
public abstract class BaseQuestionActivity extends BaseActivity implements BottomBar.OnItemClickListener,
        BasePracticesHeader.OnViewClickListener {

    /**
     * Questions in pager order: index i is page i, which the share bar and the last-page check
     * rely on.
     */
    protected ArrayList<QuestionWrapper> questionWrappers = new ArrayList<>();
    /** The questions whose details are loaded, by id. */
    protected Map<Long, Boolean> loadedQuestionIds = new HashMap<>();
    protected TitleView titleView;
    protected ViewPager viewPager;
    protected ShareBar shareBar;
    protected QuestionBottomBar bottomBar;
    protected String questionTitle;
    protected String exerciseName;
    protected int exerciseType;
    /**
     * Stays 0 until a subclass sets it; until then getElapsedTime returns the raw current time in
     * milliseconds.
     */
    protected long startTime;
    protected long endTime;
    /**
     * The last keyboard state the layout listener saw, so the keyboard hooks fire only when that
     * state changes.
     */
    protected boolean keyboardShown;

    /** Told when the user answers a question; once every question is answered the exercise is finished. */
    protected final AnswerListener answerListener = new AnswerListener() {
        @Override
        public void onAnswered(QuestionWrapper wrapper) {
            // Returns at the first unanswered question. Once all are answered, every further
            // answer calls onExerciseFinished again, and an empty list counts as finished.
            for (QuestionWrapper w : questionWrappers) {
                if (!w.hasAnswers()) return;
            }
            onExerciseFinished();
        }
    };

    public interface AnswerListener {
        void onAnswered(QuestionWrapper wrapper);
    }

    protected abstract long getBoxId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A vertical stack of the header, a weighted body holding the pager under the loading
        // view, the share bar and the bottom bar.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TitleView(this);
        titleView.setOnViewClickListener(this);
        root.addView(titleView);
        FrameLayout body = new FrameLayout(this);
        viewPager = new ViewPager(this);
        // ViewPager needs an id to save and restore its state, and fragment adapters tag their
        // pages with it.
        viewPager.setId(View.generateViewId());
        body.addView(viewPager);
        // Added after the pager so it draws on top of it; a tap on it retries through
        // loadHomework.
        mLoadingDataStatusView = new LoadingDataStatusView(this);
        mLoadingDataStatusView.setOnClickListener(v -> {
            mLoadingDataStatusView.showLoadingProgress();
            loadHomework();
        });
        body.addView(mLoadingDataStatusView);
        // -1 is MATCH_PARENT; a height of zero with weight 1 lets the body take all the space the
        // header and bars leave.
        root.addView(body, new LinearLayout.LayoutParams(-1, 0, 1));
        shareBar = new ShareBar(this);
        root.addView(shareBar);
        bottomBar = new QuestionBottomBar(this);
        bottomBar.setOnItemClickListener(this);
        bottomBar.setVisibility(getBottomBarStyle() == 0 ? View.GONE : View.VISIBLE);
        root.addView(bottomBar);
        setContentView(root);
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            root.getWindowVisibleDisplayFrame(r);
            // The height of the window hidden below the visible frame; more than a quarter of the
            // root counts as the keyboard. For example, a root of 2000 with a visible bottom of
            // 1200 gives 800, which is over 500, so the keyboard is 800 px. A visible bottom of
            // 1900 gives 100, so there is no keyboard.
            int height = root.getRootView().getHeight() - r.bottom;
            if (height > root.getRootView().getHeight() / 4) {
                if (!keyboardShown) onKeyboardShow(height);
                keyboardShown = true;
            } else if (keyboardShown) {
                onHideKeyboard();
                keyboardShown = false;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onQuestionPageSelected(position);
            }
        });
        // Shown before the subclass hooks run, so the loading they start happens behind it.
        mLoadingDataStatusView.showLoadingProgress();
        parseIntent(getIntent());
        initPresenters();
        updateShareState();
        applyTheme();
        if (supportsCountdown()) titleView.startTiming();
        // Registered last, so events only arrive once the views and presenters exist; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops the header timer that onCreate started when supportsCountdown allowed it.
        titleView.stopTiming();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onVisibilityChanged(true);
    }

    @Override
    protected void onPause() {
        // Called before super.onPause, while the screen still counts as resumed.
        onVisibilityChanged(false);
        super.onPause();
    }

    protected void parseIntent(android.content.Intent intent) {
    }

    protected void initPresenters() {
    }

    public void applyTheme() {
        titleView.applyTheme();
        bottomBar.applyTheme();
    }

    /** Reloads the questions after a failed load (the loading view's retry). */
    protected void loadHomework() {
    }

    /** 0 hides the bottom bar. */
    protected int getBottomBarStyle() {
        return 0;
    }

    protected boolean supportsCountdown() {
        return true;
    }

    /** Milliseconds since the questions came. */
    protected long getElapsedTime() {
        return System.currentTimeMillis() - startTime;
    }

    protected boolean isViewAnswerMode() {
        return false;
    }

    protected boolean isExerciseMode() {
        return false;
    }

    /** Recite mode: every question shows its answer. */
    protected void applyReciteMode() {
        // The value 1 turns a wrapper's answer display on; handleThirdAction uses the same value.
        for (QuestionWrapper w : questionWrappers) w.setIsShowAnswer(1);
        refreshPages();
    }

    private void refreshPages() {
        // Redraws the pages only when an adapter exists; before a subclass sets one, nothing
        // happens.
        if (viewPager.getAdapter() != null) viewPager.getAdapter().notifyDataSetChanged();
    }

    /** The homework carries whole questions: the pages built so far count as loaded. */
    protected void loadQuestionDetails() {
        // Marks the id of every current wrapper as true; wrappers added later stay unmarked until
        // this runs again.
        for (QuestionWrapper w : questionWrappers) loadedQuestionIds.put(w.questionId, true);
    }

    protected void onQuestionWrapperAdded(QuestionWrapper wrapper) {
    }

    protected void onQuestionAdapterReady() {
        mLoadingDataStatusView.hide();
    }

    protected void onQuestionPageSelected(int position) {
        // Button 1 (previous) is enabled on every page except the first.
        bottomBar.changeEnable(1, position > 0);
        // The last page turns the next button into submit. Leaving that page clears the flag and
        // blanks the label. For an empty list, size - 1 is -1, so no page matches.
        if (position == questionWrappers.size() - 1) {
            bottomBar.showSubmit();
        } else if (bottomBar.submitShown) {
            bottomBar.submitShown = false;
            bottomBar.changeText(4, "");
        }
        hideSoftInput();
    }

    /** After the questions are shown (a subclass saves its progress). */
    protected void onPostLoad() {
    }

    protected void onExerciseFinished() {
    }

    protected void refreshCollectView() {
        updateCollectState();
    }

    protected void updateCollectState() {
    }

    protected void updateShareState() {
    }

    protected void onVisibilityChanged(boolean visibility) {
    }

    protected void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void showLoading() {
        super.showLoading();
        // onLoadingChanged follows both the base class's show and dismiss, and hideLoading also
        // goes through dismissLoading.
        onLoadingChanged(true);
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        onLoadingChanged(false);
    }

    /** A presenter's request ended. */
    public void hideLoading() {
        dismissLoading();
    }

    protected void setSubmitEnabled(boolean enabled) {
        // Button 2 is the answer card. Enabling it also ends any loading on screen; disabling it
        // leaves the loading as it is.
        bottomBar.changeEnable(2, enabled);
        if (enabled) dismissLoading();
    }

    protected void onKeyboardShow(int keyboardHeight) {
    }

    protected void onHideKeyboard() {
    }

    protected void hideSoftInput() {
        View focus = getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard with, so nothing is
        // done.
        if (focus != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The answer card's submit: isAllDone tells whether every question has an answer. */
    protected void onSubmitRequested(boolean isAllDone) {
    }

    /** The answer-card button asks to submit. */
    protected void handleSecondAction(QuestionWrapper wrapper) {
        requestSubmit();
    }

    private void requestSubmit() {
        boolean allDone = true;
        // True only if every wrapper has an answer; an empty list gives true.
        for (QuestionWrapper w : questionWrappers) allDone &= w.hasAnswers();
        onSubmitRequested(allDone);
    }

    protected void afterSecondAction(QuestionWrapper wrapper) {
    }

    /** The see-answer button shows the answer of the question. */
    protected void handleThirdAction(QuestionWrapper wrapper) {
        wrapper.setIsShowAnswer(1);
        // Button 3 is marked on and disabled after the answer is revealed, and refreshPages then
        // redraws the pages so the answer appears.
        bottomBar.changeStatus(3, true);
        bottomBar.changeEnable(3, false);
        refreshPages();
    }

    protected void showExitConfirmDialog() {
        // The left button only closes the dialog. The right button runs exitExercise, which
        // finishes the screen unless a subclass overrides it.
        new CommonDialog.Builder(this)
                .setMessage("确定退出练习吗？")
                .setLeftButton("取消", null)
                .setRightButton("退出", (dialog, which) -> exitExercise())
                .show();
    }

    protected void exitExercise() {
        finish();
    }

    protected void onBackRequested() {
    }

    /**
     * EventBus delivers posted CommonMessage objects here on the main thread; the method is empty
     * unless overridden.
     */
    public void onEventMainThread(CommonMessage msg) {
    }

    public void onBottomBarFirstClick() {
    }

    public void onBottomBarSecondClick() {
        // An override that skips super leaves the keyboard open on an answer-card tap.
        hideSoftInput();
    }

    public void onBottomBarThirdClick() {
    }

    public void onBottomBarLastClick() {
    }

    @Override
    public void onFirstClick() {
        onBottomBarFirstClick();
    }

    @Override
    public void onSecondClick() {
        onBottomBarSecondClick();
    }

    @Override
    public void onThirdClick() {
        onBottomBarThirdClick();
    }

    @Override
    public void onLastClick() {
        // On the last page the next button submits through requestSubmit instead of calling the
        // subclass's next handler.
        if (bottomBar.submitShown) {
            requestSubmit();
        } else {
            onBottomBarLastClick();
        }
    }

    @Override
    public void onLeftClick(View view) {
        // The hook runs before the normal back handling, which may finish the screen.
        onBackRequested();
        onBackPressed();
    }

    @Override
    public void onRightClick(View view) {
    }

    @Override
    public void onMiddleLeftClick(View view) {
    }

    @Override
    public void onMiddleRightClick(View view) {
    }

    /** Shares a picture of the question on screen to a WeChat chat. */
    public static void shareQuestion(Activity activity, long questionId, View root) {
        // Delegates to the same-named class of the architect package, passing the given root view.
        com.android.tiku.architect.activity.BaseQuestionActivity.shareQuestionImage(activity, questionId, root);
    }

    /** The header; a line can follow the title (e.g. the day of a daily practice). */
    public static class TitleView extends PracticesHeader {
        public TitleView(Context context) {
            super(context);
        }

        public void setTitleDesc(String desc) {
            // Appends, so each call adds to the title text rather than replacing the earlier
            // description.
            mTvMiddle.append(desc);
        }
    }

    /** The bottom bar; on the last question its next button submits. */
    public static class QuestionBottomBar extends BottomBar {
        /**
         * True while button 4 shows the submit label; onQuestionPageSelected clears it when the
         * last page is left.
         */
        boolean submitShown;

        public QuestionBottomBar(Context context) {
            super(context);
        }

        public void showSubmit() {
            submitShown = true;
            changeText(4, "交卷");
            changeEnable(4, true);
        }
    }

    /** The bar under the questions that shares the question on screen. */
    public class ShareBar extends TextView {
        public ShareBar(Context context) {
            super(context);
            setText("分享本题");
            // The padding is in raw pixels.
            setPadding(24, 12, 24, 12);
            setOnClickListener(v -> {
                int i = viewPager.getCurrentItem();
                // The index check skips sharing when the current page has no wrapper, for example
                // before the questions load.
                if (i < questionWrappers.size()) shareQuestion(BaseQuestionActivity.this, questionWrappers.get(i).questionId, viewPager);
            });
        }

        public void toggleShareView(boolean show) {
            setVisibility(show ? VISIBLE : GONE);
        }

        public void setEnable(boolean enable) {
            setEnabled(enable);
            // Disabling also dims the bar to 40% opacity.
            setAlpha(enable ? 1f : 0.4f);
        }
    }
}
