/*
 * Renders one exam question as a top panel and an optional bottom answer panel, and shifts both
 * when the soft keyboard appears. setModel stores the wrapper and fragment, then init(ViewPager)
 * inflates each panel once and reuses it for later models. That step uses is_multi, qtype and
 * isShowAnswer to choose whether the bottom panel is shown. The view registers with EventBus when
 * constructed and unregisters on detach; keyboard show and hide messages for the matching question
 * id move the panels by keyboardNeedAdjust and later move them back by the stored amount. Call
 * setiEnvironment before setModel so the top panel receives it, and setQuestionEventListener after
 * setModel so the panels exist.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.android.tiku.architect.activity.PaperActivity;
import com.android.tiku.architect.common.base.delegate.IQuestionEventListener;
import com.lorlanex.android.tiku.common.message.CommonMessage;
import com.lorlanex.android.tiku.common.message.QuestionMessage;
import com.android.tiku.architect.common.ui.question.AnswerLayoutPanel;
import com.android.tiku.architect.common.ui.question.QuestionPanel;
import com.android.tiku.architect.model.Question;
import com.android.tiku.architect.model.wrapper.QuestionWrapper;
import com.android.tiku.architect.net.request.base.IEnvironment;
import com.android.tiku.architect.utils.DpUtils;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.chrp.R;

import de.greenrobot.event.EventBus;

public class QuestionLayout extends BaseQuestionLayout {

    private final String TAG="QuestionLayout";

    private QuestionWrapper mQuestionWrapper;
    private Question mQuestion;
    private IEnvironment iEnvironment;

    private AnswerLayoutPanel mAnswerLayoutPanel;
    private QuestionPanel mQuestionPanel;

    /**
     * True between a show-input message and the matching gone-input message for this question;
     * repeated show messages are ignored while it is set.
     */
    private boolean mKeyBoardShown =false;
    /**
     * Set only when a nonzero shift was applied, so the gone-input handler undoes exactly the
     * shift that was made.
     */
    private boolean mKeyBoardHasAdjusted;
    /**
     * Pixel amount the panels were last moved up, added back when the keyboard hides; for example
     * a 538 px need is applied as -538 and restored as +538.
     */
    private int mAdjustHeight;

    /**
     * Handed to the bottom answer panel on each setModel.
     */
    private Fragment fragment;

    public QuestionLayout(Context context) {
        super(context);
        init();
    }

    public QuestionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public QuestionLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Only stored here; the top panel receives it during the next setModel.
     */
    public void setiEnvironment(IEnvironment iEnvironment){
        this.iEnvironment=iEnvironment;
    }

    /**
     * Runs from every constructor; applyTheme at this point only themes the base layout, because
     * neither panel has been inflated yet.
     */
    private void init() {
        //注册事件
        EventBus.getDefault().register(this);
        applyTheme();
    }

    public void setModel(Fragment fragment, QuestionWrapper wrapper, ViewPager viewPager) {
        // The wrapper and fragment are stored before the null check, so a null wrapper clears the
        // model but leaves the panels untouched.
        mQuestionWrapper=wrapper;
        this.fragment=fragment;
        if (null == mQuestionWrapper) {
            LogUtils.e(TAG,"question layout question wrapper is null");
            return;
        }
        init(viewPager);
    }

    private void init(ViewPager viewPager) {
        Question question = mQuestionWrapper.question;
        if (question == null) {
            LogUtils.e(TAG,"question layout question is null");
            return;
        }
        //init topLayout
        if (mQuestionPanel == null) {
            mQuestionPanel = (QuestionPanel) LayoutInflater.from(getContext()).inflate(R.layout.layout_top_panel, null, false);
            setTopLayout(mQuestionPanel);
        }
        mQuestionPanel.setiEnvironment(iEnvironment);
        mQuestionPanel.setModel(mQuestionWrapper, viewPager);
        int qtype = question.qtype;
        // A shown answer on a question with is_multi 0 drops the bottom panel whatever the qtype,
        // before the branches below are reached.
        if (mQuestionWrapper.isShowAnswer==1&&mQuestionWrapper.question.is_multi==0){
            setBottomLayout(null);
            return;
        }

        //init bottomLayout
        if (mQuestionWrapper.question.is_multi == 0 && qtype != 5 && qtype != 6) {
            setBottomLayout(null);
        } else if (mQuestionWrapper.question.is_multi == 1 || qtype == 5 || qtype == 6) {
            // Once created, the bottom panel stays in memory even if a later model calls
            // setBottomLayout(null); it is set as the bottom layout again when next needed.
            if (mAnswerLayoutPanel == null) {
                mAnswerLayoutPanel = (AnswerLayoutPanel) LayoutInflater.from(getContext()).inflate(R.layout.layout_bottom_panel, null, false);
                mAnswerLayoutPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                setBottomLayout(mAnswerLayoutPanel);
            } else if (mAnswerLayoutPanel.getParent() == null) {
                setBottomLayout(mAnswerLayoutPanel);
            }
            mAnswerLayoutPanel.setModel(fragment,mQuestionWrapper,viewPager);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the registration in init(); after this the onEventMainThread handlers receive
        // nothing.
        EventBus.getDefault().unregister(this);
        LogUtils.d(this, "EventBus unregister");
    }


    /**
     * EventBus calls this on the main thread for each posted CommonMessage; the question id
     * travels under "qId" and, for show-input, the keyboard height under "height", and only the
     * layout whose wrapper has that id reacts.
     */
    public void onEventMainThread(CommonMessage event) {
        switch (event.type) {
            case ON_QUESTION_FRAGMENT_SHOW_INPUT:
                LogUtils.d(this, "ON_QUESTION_FRAGMENT_SHOW_INPUT");
                //监听键盘高出差
                Long qid = (Long) event.getExtra("qId");
                Integer h = (Integer) event.getExtra("height");
                if (qid.equals(mQuestionWrapper.questionId)) {
                    if (!mKeyBoardShown) {
                        mKeyBoardShown = true;
                        // Example: keyboard 800, root height 2000, bottom top 1500 and bottom
                        // content 400 give a bottom edge of 1900 below the keyboard line at 1200;
                        // with a 162 px bar the need is 1900 - 1200 - 162 = 538, so the panels
                        // move by -538.
                        int need = keyboardNeedAdjust(h);
                        if (need != 0) {
                            if (!mKeyBoardHasAdjusted) {
                                adjustTopAndBottom(-keyboardNeedAdjust(h));
                                mAdjustHeight = keyboardNeedAdjust(h);
                                mKeyBoardHasAdjusted = true;
                            }
                        }
                    }
                }
                break;
            case ON_QUESTION_FRAGMENT_GONE_INPUT:
                LogUtils.d(this, "ON_QUESTION_FRAGMENT_GONE_INPUT");
                Long qid2 = (Long) event.getExtra("qId");
                //如果是作答卡 则不响应
                if (mQuestionWrapper.isShowAnswer==1){
                    return;
                }
                if (qid2.equals(mQuestionWrapper.questionId)) {
                    if (mKeyBoardShown) {
                        mKeyBoardShown = false;
                        if (mKeyBoardHasAdjusted) {
                            mKeyBoardHasAdjusted = false;
                            // The positive stored amount reverses the negative shift applied on
                            // show.
                            adjustTopAndBottom(mAdjustHeight);
                        }
                    }
                }
                break;
        }
    }

    public void onEventMainThread(QuestionMessage message) {
        switch (message.type) {
            case bottom_show_answer:
                Long qId = (Long) message.getExtra("qId");
                onBottomShowAnswer(qId);
                break;
        }
    }

    /**
     * Hides the bottom panel only for this layout's question and only when is_multi is 0; multi
     * questions keep their answer panel.
     */
    public void onBottomShowAnswer(long questionId) {
        if (mQuestionWrapper != null && mQuestionWrapper.questionId == questionId) {
            if (mQuestionWrapper.question.is_multi == 0) {
                hidenBottom();
            }
        }
    }


    /**
     * 计算键盘弹出时 top 和 bottom 需要调整的高度。
     * qtype 为 6 时直接返回键盘高度；否则返回 bottom 被键盘遮挡的高度减去底部 toolbar 的高度，不遮挡时返回 0。
     *
     * @param keyboardHeight
     * @return
     */
    private int keyboardNeedAdjust(Integer keyboardHeight) {
        // qtype 6 shifts by the whole keyboard height without checking for overlap.
        if (mQuestionWrapper != null && mQuestionWrapper.question != null && mQuestionWrapper.question.qtype == 6) {
            return keyboardHeight;
        }
        // Lower edge of the bottom panel, compared below with the keyboard's top line, which is
        // the root view height minus the keyboard height.
        int bottomBottom = getBottomTop() + getBottomContentViewHeight();
        int wholeHeight = getRootView().getHeight();
        int keyboadLine = wholeHeight - keyboardHeight;
        LogUtils.d(this, String.format("keyboard=%d, bTop=%d, bHeight=%d, wholeHeight=%d", keyboardHeight, getBottomTop(), getBottomContentViewHeight(), wholeHeight));
        if (bottomBottom > wholeHeight - keyboardHeight) {
            LogUtils.d(this, String.format("need adjust. keyboardLine-bottomBottom=%d", keyboadLine - bottomBottom));
            // Overlap minus the bottom bar height; an overlap smaller than the bar gives a
            // negative value, which the caller still treats as nonzero and applies.
            return bottomBottom - (wholeHeight - keyboardHeight) - getBottomBarHeight();
        } else {
            LogUtils.d(this, String.format("no need. keyboardLine-bottomBottom=%d", keyboadLine - bottomBottom));
            return 0;
        }
    }

    // 底部 toolbar 的固定高度
    private int getBottomBarHeight() {
        // 54 dp converted to pixels for the current screen density.
        return DpUtils.dp2px(getResources(), 54);
    }

    /**
     * Themes the base layout, then each panel that has already been inflated; a panel created
     * afterwards is not themed by this call.
     */
    @Override
    public void applyTheme() {
        super.applyTheme();
        if (mQuestionPanel != null) {
            mQuestionPanel.applyTheme();
        }
        if (mAnswerLayoutPanel != null) {
            mAnswerLayoutPanel.applyTheme();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a context that is itself a PaperActivity is checked; returning true consumes the
        // event, so no child view ever sees it.
        if(getContext() instanceof PaperActivity && !((PaperActivity) getContext()).answerEnabled){
            //如果没有点继续作答的时候，不可以进行任何交互，直接拦截touch事件
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 暴露给外部去监听问题的一些操作事件
     */
    public void setQuestionEventListener(IQuestionEventListener questionEventListener) {
        // The listener reaches only panels that already exist, so call this after setModel; a
        // bottom panel created later does not get it.
        if (null != mQuestionPanel) {
            mQuestionPanel.setQuestionEventListener(questionEventListener);
        }
        if (null != mAnswerLayoutPanel) {
            mAnswerLayoutPanel.setQuestionEventListener(questionEventListener);
        }
    }

}
