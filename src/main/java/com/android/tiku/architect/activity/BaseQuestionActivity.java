/*
 * Shared behaviour of the question screens: it inflates the practice layout, tracks the soft
 * keyboard height, opens the answer card and keeps each question's favourite state in
 * collectStatusMap. loadCollectStatus fills that map from the server, and toggleCollect flips one
 * entry once the server confirms; both then call updateCollectState to redraw the bottom bar's
 * third button. Subclasses supply questionWrappers, the mode fields and the pager contents, and
 * must call initListeners once their views exist. The activity registers with EventBus in onCreate
 * and unregisters in onDestroy.
 */
package com.android.tiku.architect.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.android.tiku.architect.R;
import com.android.tiku.architect.activity.brushquestion.WXApi;
import com.android.tiku.architect.common.base.BaseActivity;
import com.android.tiku.architect.common.base.delegate.IQuestionEventListener;
import com.android.tiku.architect.common.ui.BasePracticesHeader;
import com.android.tiku.architect.common.ui.CryErrorPage;
import com.android.tiku.architect.common.ui.PracticesHeader;
import com.android.tiku.architect.common.ui.question.BottomBar;
import com.android.tiku.architect.common.ui.question.TipsPauseView;
import com.android.tiku.architect.dataloader.CommonDataLoader;
import com.android.tiku.architect.frg.QuestionAnswerCardFragment;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.lorlanex.android.tiku.Constants;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.dataloader.base.DataFailType;
import com.lorlanex.android.tiku.dataloader.base.IBaseLoadHandler;
import com.lorlanex.android.tiku.storage.sp.EduPrefStore;
import com.lorlanex.android.tiku.utils.ToastUtils;
import com.lorlanex.android.tiku.utils.UserHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the question screens (ExerciseActivity, PaperActivity): the header, the question pager,
 * the bottom bar, the answer card, the pause view and the favourite state of each question.
 * A subclass fills questionWrappers and the pager; it calls initListeners() once its views are
 * ready, which wires the header and runs onHideKeyboard().
 */
public abstract class BaseQuestionActivity extends BaseActivity implements BasePracticesHeader.OnViewClickListener,
        BottomBar.OnItemClickListener {
    PracticesHeader practicesHeader;
    ViewPager practicesViewPager;

    /** The pager of the questions, which the question pages scroll with. */
    public ViewPager getPracticesViewPager() {
        return practicesViewPager;
    }
    TipsPauseView llytPause;
    FrameLayout flAnswerCard;
    CryErrorPage mErrorPage;
    BottomBar mBottomBar;
    View mBottomBarTopDivider;

    /**
     * Questions in pager order. Pager positions index straight into this list, as in
     * refreshBottomBarState and the collect-status callback.
     */
    protected ArrayList<QuestionWrapper> questionWrappers = new ArrayList<>();
    /** Favourite state by question id, as the server last gave it. */
    protected Map<Long, Boolean> collectStatusMap = new HashMap<>();
    protected int practiceMode;
    protected int paperType;
    protected String paperTitle;
    /**
     * Time, from System.currentTimeMillis, at which the current question came on screen.
     * questionEventListener resets it on every switch.
     */
    protected long questionStartTime;
    protected long elapsedTime;
    protected boolean pauseEnabled;
    protected boolean solutionPopupShowing;
    protected QuestionAnswerCardFragment answerSheetFragment;
    protected QuestionAnswerCardFragment sideAnswerSheetFragment;
    protected PopupWindow settingMenuWindow;
    /**
     * Last height seen by the layout listener, so that onKeyboardHeightChanged fires only on a
     * change. It starts at 0, which means hidden.
     */
    private int keyboardHeight;

    /**
     * Handed to the question pages. A switch restarts the per-question clock, and a refresh
     * redraws both answer cards without marking the paper submitted.
     */
    protected IQuestionEventListener questionEventListener = new IQuestionEventListener() {
        @Override
        public void onQuestionSwitched(long question_id) {
            questionStartTime = System.currentTimeMillis();
        }

        @Override
        public void onQuestionRefreshed(long question_id) {
            updateAnswerSheetFragments(false);
        }
    };

    /** The module the screen belongs to (exercise or paper). */
    protected abstract int getModuleType();

    protected abstract long getPaperId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practices);
        // Binding must follow setContentView, because the views exist only once the layout is
        // inflated.
        ButterKnife.bind(this);
        // The popup starts with no content view, so onRightClick shows nothing until a subclass
        // sets one.
        settingMenuWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Paired with the unregister in onDestroy; without that, the bus would keep a reference to
        // this activity after it closes.
        EventBus.getDefault().register(this);
        final View root = getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                // The keyboard height is the part of the root view below the visible frame. For
                // example, a 1920 px root whose visible frame ends at 1200 gives 720; a frame that
                // reaches the root's bottom gives 0.
                int height = root.getRootView().getHeight() - r.bottom;
                // Layout passes happen often, and comparing with the stored height limits the
                // callback to real changes.
                if (height != keyboardHeight) {
                    keyboardHeight = height;
                    onKeyboardHeightChanged(height);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** Called when the soft keyboard shows (its height) or hides (0). */
    protected void onKeyboardHeightChanged(int height) {
    }

    /** Wires the header, then runs onHideKeyboard. */
    protected void initListeners() {
        // Needs practicesHeader and mBottomBar to be non-null, so it can run only after the
        // subclass has set up its views.
        practicesHeader.setOnViewClickListener(this);
        mBottomBar.setOnItemClickListener(this);
        onHideKeyboard();
    }

    protected void onHideKeyboard() {
    }

    public void onEventMainThread(CommonMessage message) {
    }

    @Override
    public void onLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onRightClick(View view) {
        if (settingMenuWindow != null && settingMenuWindow.getContentView() != null) {
            settingMenuWindow.showAsDropDown(practicesHeader);
        }
    }

    @Override
    public void onMiddleLeftClick(View view) {
    }

    /** Opens the answer card over the questions. */
    @Override
    public void onMiddleRightClick(View view) {
        // Builds a new card from the current question list on each call and replaces whatever card
        // the container held, so the card reflects the latest answers.
        answerSheetFragment = QuestionAnswerCardFragment.newInstance(questionWrappers, paperTitle, paperType, false, practiceMode);
        // commitAllowingStateLoss avoids the exception that a plain commit throws after the
        // activity has saved its state; the cost is that the change may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_answer_card, answerSheetFragment).commitAllowingStateLoss();
        flAnswerCard.setVisibility(View.VISIBLE);
    }

    /** Refreshes the answer cards (after an answer, or once the paper is submitted). */
    protected void updateAnswerSheetFragments(boolean submitted) {
        // Either card may not exist yet or may not have built its adapter, so each one is checked
        // before it is refreshed.
        if (answerSheetFragment != null && answerSheetFragment.adapter != null) {
            answerSheetFragment.adapter.notifyDataSetChanged();
        }
        if (sideAnswerSheetFragment != null && sideAnswerSheetFragment.adapter != null) {
            sideAnswerSheetFragment.adapter.notifyDataSetChanged();
        }
    }

    /** Asks the server which of the questions are favourites. */
    protected void loadCollectStatus() {
        // With no questions there is nothing to ask about, so no request is sent.
        if (questionWrappers.isEmpty()) return;
        StringBuilder ids = new StringBuilder();
        for (QuestionWrapper w : questionWrappers) {
            // Ids are joined with commas and no trailing separator; for example, questions 11, 12
            // and 13 give "11,12,13".
            if (ids.length() > 0) ids.append(",");
            ids.append(w.questionId);
        }
        CommonDataLoader.getInstance().loadQuestionCollects(this, this, EduPrefStore.getInstance().getCurrentQuestionBoxId(this),
                ids.toString(), new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object data) {
                        // Only a Map result is used. Any other result, like a failure, leaves the
                        // map unchanged, and questions missing from it show as not favourited.
                        if (data instanceof Map) {
                            // putAll merges into the existing map, so the server's values replace
                            // entries that toggleCollect set earlier for the same ids.
                            collectStatusMap.putAll((Map<Long, Boolean>) data);
                            // Only the page now on screen is redrawn, and only if its index is
                            // still inside the list. Other pages pick up the map when
                            // refreshBottomBarState runs for them.
                            int index = practicesViewPager.getCurrentItem();
                            if (index < questionWrappers.size()) updateCollectState(questionWrappers.get(index));
                        }
                    }

                    @Override
                    public void onDataFail(DataFailType type) {
                    }
                });
    }

    /** Adds the question to the favourites, or removes it when it is one. */
    protected void toggleCollect(final QuestionWrapper wrapper) {
        // Operation 1 asks the server to remove a favourite and 0 asks it to add one. A question
        // missing from the map counts as not favourited, so it gets added.
        final int operation = Boolean.TRUE.equals(collectStatusMap.get(wrapper.questionId)) ? 1 : 0;
        CommonDataLoader.getInstance().addQuestionCollect(this, this, EduPrefStore.getInstance().getCurrentQuestionBoxId(this),
                String.valueOf(wrapper.questionId), String.valueOf(operation), new IBaseLoadHandler() {
                    @Override
                    public void onDataBack(Object data) {
                        // Only a reply whose text is "success", in any case, counts as success.
                        // Anything else, including null (which reads as "null"), goes down the
                        // failure path with its toast.
                        if (!"success".equalsIgnoreCase(String.valueOf(data))) {
                            onDataFail(DataFailType.DATA_FAIL);
                            return;
                        }
                        // The new state is the opposite of the old one: operation 0 (add) stores
                        // true. For example, a question stored as true sends 1 and becomes false
                        // on success.
                        collectStatusMap.put(wrapper.questionId, operation == 0);
                        // Also stores the new state locally under the current user's id, alongside
                        // the in-memory map.
                        CommonDataLoader.getInstance().saveQuestionCollect(wrapper.questionId,
                                UserHelper.getUserId(BaseQuestionActivity.this).intValue(), operation == 0);
                        updateCollectState(wrapper);
                        ToastUtils.showShort(BaseQuestionActivity.this,
                                getString(operation == 0 ? R.string.collect_success : R.string.cancel_collect));
                    }

                    @Override
                    public void onDataFail(DataFailType type) {
                        ToastUtils.showShort(BaseQuestionActivity.this, getString(R.string.common_data_error));
                    }
                });
    }

    /** Shows the question's favourite state on the bottom bar's third button: 看答案 until its answer shows (recite mode 3 shows it), and in modes 4 and 6 it hands the paper in. */
    protected void updateCollectState(QuestionWrapper wrapper) {
        // In modes 4 and 6 the third button hands the paper in, so it is left untouched.
        if (practiceMode == 4 || practiceMode == 6) return;
        // Before the answer is shown (isShowAnswer other than 1), the button offers to reveal the
        // answer. Mode 3 skips this and goes straight to the favourite state.
        if (wrapper.isShowAnswer != 1 && practiceMode != 3) {
            mBottomBar.changeDrawable(3, R.drawable.selector_see_answer, getString(R.string.see_answer));
            mBottomBar.changeStatus(3, false);
            return;
        }
        boolean collected = Boolean.TRUE.equals(collectStatusMap.get(wrapper.questionId));
        mBottomBar.changeDrawable(3, R.drawable.selector_bottom_collect,
                getString(collected ? R.string.unfavorite : R.string.favorite));
        // The status is true only for favourites, which lets the button show the two states
        // differently.
        mBottomBar.changeStatus(3, collected);
    }

    /** The bottom bar's answer-card button opens the answer card, like the header's. */
    @Override
    public void onSecondClick() {
        onMiddleRightClick(null);
    }

    /** Shows the favourite state of the question now on screen. */
    protected void refreshBottomBarState(int position) {
        // Positions outside the list, such as -1, are ignored.
        if (position >= 0 && position < questionWrappers.size()) {
            updateCollectState(questionWrappers.get(position));
        }
    }

    protected void hideSoftInput() {
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** The user's answers so far, by question id (questions without an answer are left out). */
    protected Map<Long, List<QuestionWrapper.Answer>> getAnswerMap() {
        // A LinkedHashMap keeps the entries in question order.
        Map<Long, List<QuestionWrapper.Answer>> map = new LinkedHashMap<>();
        for (QuestionWrapper w : questionWrappers) {
            // A question is included only when its answers list exists and hasAnswers reports
            // true.
            if (w.answers != null && w.hasAnswers()) {
                map.put(w.questionId, w.answers);
            }
        }
        return map;
    }

    /** Shares a picture of the question on screen to a WeChat chat. */
    public static void shareQuestionImage(Activity activity, long questionId, View root) {
        // A view that has not been laid out has zero size, and Bitmap.createBitmap would throw for
        // it, so the method returns early.
        if (root == null || root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        // ARGB_8888 uses four bytes a pixel; for example, a 1080 by 1920 view takes about 8 MB.
        // The draw call then copies what the view shows into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Scene 0 sends the image to a chat rather than to the moments.
        new WXApi(activity, Constants.wxAppId).shareImage(activity, 0, bitmap);
    }
}
