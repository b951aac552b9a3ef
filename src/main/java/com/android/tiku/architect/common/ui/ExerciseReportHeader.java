/*
 * Shows the header of an exercise report: a donut ring for the share of correct answers, a score
 * or description text, and counts of right, wrong and unanswered questions. init inflates the
 * layout and hides the three count views. One of the initHeader overloads stores the counts in
 * fields, fills the texts and queues a message that UIHandler delivers one second later. That
 * message runs updateProgress, which animates the ring and, once the animation ends, calls
 * updateInfo to set the score text and scale the count views in one after another. The float
 * overload marks paper mode, which changes the score text and the order in which the counts
 * appear; theme colors are applied each time the view is attached to a window.
 */
package com.android.tiku.architect.common.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.utils.LogUtils;
import com.android.tiku.chrp.R;
import com.android.tiku.common.widgets.MyDonutProgress;

import java.lang.ref.WeakReference;

/**
 * 答题报告头部，曲线百分比率，错题正确数目及课程推荐位Banner
 */
public class ExerciseReportHeader extends RelativeLayout implements IThemable {

    /**
     * Message code that UIHandler turns into a call to updateProgress; any other code falls to the
     * default branch and is ignored.
     */
    private static final int MSG_UPDATE_PROGRESS = 1;
    private static final int MSG_UPDATE_INFO = 2;
    private int mTotal;
    private int mCorrect;
    private int mWrong;
    private float mScore;
    private String mDesc;
    /**
     * updateHeader writes the score text only while this is false; it starts out true.
     */
    private boolean mFirstStart = true;

    /**
     * Set by the float initHeader overload; it selects the score display in freezeTvScore and the
     * right, wrong, unanswered order in updateInfo.
     */
    private boolean mIsPaper;

    private View mBg;
    private View mScorePanel;

    private MyDonutProgress mDonutProgress;
    private TextView mTvDesc;
    private TextView mTvScore;
    private TextView mTvWrongCount;
    private TextView mTvUnanswerCount;
    private TextView mTvRightCount;

    private UIHandler mHandler;

    public ExerciseReportHeader(Context context) {
        super(context);
        init();
    }

    public ExerciseReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExerciseReportHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(21)
    public ExerciseReportHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Animates the ring from 0 to the percentage of correct answers over 200 ms against a fixed
     * max of 100; ObjectAnimator resolves the property name to the ring's setProgress(int) setter.
     */
    private void updateProgress() {
        mDonutProgress.setMax(100);
        // The percentage is truncated: 7 correct of 9 gives 77.77..., which becomes 77.
        int progress = (int) ((mCorrect / (float) mTotal) * 100);
        ObjectAnimator animator = ObjectAnimator.ofInt(mDonutProgress, "Progress", 0,
                progress);
        animator.setDuration(200);
        animator.setInterpolator(new  DecelerateInterpolator());
        // updateInfo runs only after the ring animation ends, so the counts appear after the ring
        // has filled.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                updateInfo();
            }
        });
        animator.start();

    }

    /**
     * Sets the final score text, then scales each count view from zero to full size around its
     * center over 700 ms, staggered with postDelayed. Practice mode shows right and wrong together
     * and unanswered one second later; paper mode shows right, then wrong after one second, then
     * unanswered after two.
     */
    private void updateInfo() {
        if (!mIsPaper) {
            freezeTvScore();
            AnimationSet animationSet = new AnimationSet(true);
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1, 0.0f, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(700);
            animationSet.addAnimation(scaleAnimation);
            // init left these views INVISIBLE, and an invisible view is not drawn, so it must be
            // made visible before its scale animation starts.
            mTvWrongCount.setVisibility((View.VISIBLE));
            // The same AnimationSet drives both views, so they grow in step.
            mTvWrongCount.startAnimation(animationSet);
            mTvRightCount.setVisibility((View.VISIBLE));
            mTvRightCount.startAnimation(animationSet);
            // Posted on this view's message queue, one second after the first pair starts growing.
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    AnimationSet animationSet = new AnimationSet(true);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1, 0.0f,
                            1, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(700);
                    animationSet.addAnimation(scaleAnimation);
                    mTvUnanswerCount.setVisibility((View.VISIBLE));
                    mTvUnanswerCount.startAnimation(animationSet);
                }
            }, 1000);
        } else {
            freezeTvScore();
            AnimationSet animationSet = new AnimationSet(true);
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1, 0.0f, 1,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(700);
            animationSet.addAnimation(scaleAnimation);
            mTvRightCount.setVisibility((View.VISIBLE));
            mTvRightCount.startAnimation(animationSet);
            postDelayed(new Runnable() {

                @Override
                public void run() {
                    AnimationSet animationSet = new AnimationSet(true);
                    ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1, 0.0f,
                            1, Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(700);
                    animationSet.addAnimation(scaleAnimation);
                    mTvWrongCount.setVisibility((View.VISIBLE));
                    mTvWrongCount.startAnimation(animationSet);
                }
            }, 1000);
            if (mIsPaper) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AnimationSet animationSet = new AnimationSet(true);
                        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1,
                                0.0f, 1, Animation.RELATIVE_TO_SELF, 0.5f,
                                Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(700);
                        animationSet.addAnimation(scaleAnimation);
                        mTvUnanswerCount.setVisibility((View.VISIBLE));
                        mTvUnanswerCount.startAnimation(animationSet);
                    }
                }, 2000);
            }
        }
    }

    /**
     * Practice mode shows the correct count; paper mode drops the decimal part of a whole score,
     * so 85.0 appears as 85 while 85.5 stays 85.5.
     */
    private void freezeTvScore() {
        if (!mIsPaper) {
            mTvScore.setText(String.valueOf(mCorrect));
        } else {
            if (Math.floor(mScore) == Math.ceil(mScore)) {// 整数
                mTvScore.setText(String.valueOf((int) mScore));
            } else {
                mTvScore.setText(String.valueOf(mScore));
            }
        }
    }

    /**
     * Creates the handler on the constructing thread's looper, inflates view_report_header into
     * this layout and caches the child views used by the other methods.
     */
    private void init() {
        mHandler = new UIHandler(this);
        LayoutInflater.from(getContext()).inflate(R.layout.view_report_header,
                this, true);
        mScorePanel = findViewById(R.id.score_panel);
        mBg = findViewById(R.id.rlyt_arc);
        mDonutProgress = (MyDonutProgress) findViewById(R.id.donut_progress);
        mTvDesc = (TextView) findViewById(R.id.tv_desc);
        mTvScore = (TextView) findViewById(R.id.tv_score);
        mTvWrongCount = (TextView) findViewById(R.id.tv_wrong);
        mTvUnanswerCount = (TextView) findViewById(R.id.tv_unanswer);
        mTvRightCount = (TextView) findViewById(R.id.tv_right);

        // The counts start hidden; updateInfo reveals them with its animations.
        mTvUnanswerCount.setVisibility(View.INVISIBLE);
        mTvWrongCount.setVisibility(View.INVISIBLE);
        mTvRightCount.setVisibility(View.INVISIBLE);
    }

    /**
     * Reapplying here means the colors follow the theme that is current each time the view joins a
     * window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyTheme();
    }

    /**
     * Paper-mode entry point: stores the counts and score, fills the texts and starts the
     * animation sequence one second later.
     */
    public void initHeader(int total, int correct, int wrong,
                           float score) {
        mTotal = total;
        mCorrect = correct;
        mWrong = wrong;
        mScore = score;
        updateHeader(mTotal, mCorrect, mWrong, mScore);
        // mIsPaper is first read when the delayed message runs, so setting it after updateHeader
        // still changes what updateInfo does.
        mIsPaper = true;
        // Each call queues its own message, so calling initHeader twice runs updateProgress twice.
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
    }

    /**
     * Practice-mode entry point with a description text in place of a score; mIsPaper is left as
     * it was.
     */
    public void initHeader(int total, int correct, int wrong,
                           String desc) {
        mTotal = total;
        mCorrect = correct;
        mWrong = wrong;
        mDesc = desc;
        updateHeader(mTotal, mCorrect, mWrong, mDesc);
        mHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
    }

    /**
     * Fills the description-mode texts and hides the score panel.
     */
    private void updateHeader(int total, int correct, int wrong,
                              String desc) {
        if (!mFirstStart) {
            mTvScore.setText(String.valueOf((correct)));
        }
        mTvWrongCount.setText(String.valueOf(wrong));
        // Unanswered is whatever is neither correct nor wrong: total 10, correct 6, wrong 3 gives
        // 1.
        mTvUnanswerCount
                .setText(String.valueOf(total - correct - wrong));
        mTvDesc.setText(desc);
        mTvRightCount.setText(String.valueOf(correct));
        mScorePanel.setVisibility(View.GONE);
        LogUtils.d(this, desc);
    }

    /**
     * Fills the score-mode texts and hides the description text.
     */
    private void updateHeader(int total, int correct, int wrong,
                              float score) {
        if (!mFirstStart) {
            mTvScore.setText(String.valueOf(score));
        }
        mTvWrongCount.setText(String.valueOf(wrong));
        mTvUnanswerCount
                .setText(String.valueOf(total - correct - wrong));
        mTvRightCount.setText(String.valueOf(correct));
        mTvDesc.setVisibility(View.GONE);
    }

    private void updateArc(int total, int correct, int wrong) {
        mDonutProgress.setMax(total);
        mDonutProgress.setProgress(correct);
        mDonutProgress.setText(String.valueOf(correct * 100 / total));
    }

    /**
     * Reaches the header only through a WeakReference, so a queued delayed message does not keep
     * the view alive; if the view has been collected the message is dropped.
     */
    private static class UIHandler extends Handler {
        private WeakReference<ExerciseReportHeader> mReference;

        public UIHandler(ExerciseReportHeader view) {
            mReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ExerciseReportHeader view = mReference.get();
            if (view == null) {
                return;
            }

            switch (msg.what) {
                case MSG_UPDATE_PROGRESS:
                    view.updateProgress();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Colors the description box from theme resources, then picks ring, text and subtext colors:
     * the blue resource for the day theme and the right-status color resource for any other theme.
     */
    @Override
    public void applyTheme() {
        getThemePlugin().applyBackground(mTvDesc, R.color.report_ad_bg);
        getThemePlugin().applyTextColor(mTvDesc, R.color.report_ad_text);

        if (getThemePlugin().getTheme() == ThemePlugin.THEME.DAY) {
            mDonutProgress.setFinishedStrokeColor(getResources().getColor(R.color.main_blue_0b86e5));
            mDonutProgress.setUnfinishedStrokeColor(Color.parseColor("#cccccc"));
            mDonutProgress.setTextColor(getResources().getColor(R.color.main_blue_0b86e5));
            mDonutProgress.setSubTextColor(getResources().getColor(R.color.main_blue_0b86e5));
        } else {
            mDonutProgress
                    .setFinishedStrokeColor(getResources().getColor(R.color.common_right_status_color));
            mDonutProgress.setUnfinishedStrokeColor(Color.parseColor("#B4B4B4"));
            mDonutProgress
                    .setTextColor(getResources().getColor(R.color.common_right_status_color));
            mDonutProgress.setSubTextColor(Color.parseColor("#e3e3e3"));
        }
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }
}
