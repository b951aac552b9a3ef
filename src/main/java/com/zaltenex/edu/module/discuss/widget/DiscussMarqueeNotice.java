/*
 * Shows a one-line notice that slides horizontally across the discussion area and reports its
 * start, end and taps to a Callback. showNotice sets the text, measures it and starts a
 * ValueAnimator. The animator runs from the right edge of the visible width to minus the text
 * width, and onAnimationUpdate copies each frame into the text view's translationX. The animator
 * field is shared by every path. startAnimation, hide and onDetachedFromWindow drop it through
 * cancelAnimation, while finishAnimation ends it so the normal end callback still fires.
 */
package com.zaltenex.edu.module.discuss.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zaltenex.edu.R;
import com.zaltenex.ghost.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 讨论组公告维护使用
 */
public class DiscussMarqueeNotice extends HorizontalScrollView implements ValueAnimator.AnimatorUpdateListener,
        Animator.AnimatorListener {
    /**
     * Optional listener; when it is null, taps are only tracked and a finished run does not clear
     * the animator field.
     */
    private Callback callback;

    private TextView contentView;
    private ValueAnimator animator;

    public DiscussMarqueeNotice(Context context) {
        super(context);
        initView(context);
    }

    public DiscussMarqueeNotice(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DiscussMarqueeNotice(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates with attachToRoot true so the layout becomes this scroll view's child, and the
        // text view is then looked up from it.
        LayoutInflater.from(context).inflate(R.layout.lc_widget_marquee_notice1, this, true);
        setHorizontalScrollBarEnabled(false);
        contentView = findViewById(R.id.lc_marquee_notice_content);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (callback != null) {
                    callback.onClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Cancels any running animator first so two animators never write the same translationX.
     */
    private void startAnimation(int startOffSet, int endOffSet) {
        cancelAnimation();
        contentView.setTranslationX(startOffSet);
        animator = ValueAnimator.ofFloat(startOffSet, endOffSet);
        // Duration is 5 ms per pixel travelled: a start of 1000 and an end of -400 gives 1400 px
        // and 7000 ms.
        animator.setDuration((startOffSet - endOffSet) * 5);
        animator.addUpdateListener(this);
        animator.addListener(this);
        animator.setTarget(contentView);
        animator.start();
    }

    private void cancelAnimation() {
        if (animator != null) {
            // Listeners are removed before cancel, so cancelling does not reach onAnimationEnd and
            // no onEnd is reported for a hidden or detached notice.
            animator.removeAllUpdateListeners();
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
    }

    public void hide() {
        setVisibility(INVISIBLE);
        cancelAnimation();
    }

    public void showNotice(CharSequence content) {
        setVisibility(VISIBLE);

        contentView.setText(content);
        final Paint paint = contentView.getPaint();
        // Visible width is the screen width minus 58 dp, and the text starts just beyond it.
        int containWidth = DisplayUtils.getScreenWidth(getContext()) - DisplayUtils.dip2px(getContext(), 58.0F);
        // The extra 12 dp makes the text travel slightly past its own width, so it has fully left
        // before the run stops.
        int textWidth = (int) paint.measureText(content.toString()) + DisplayUtils.dip2px(getContext(), 12.0F);

        // scroll from the right edge until the text has fully left on the left side
        startAnimation(containWidth, -textWidth);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The animator is cleared here only when a callback is set; without one it stays in the
        // field but is no longer running, so isAnimating returns false.
        if (callback != null) {
            cancelAnimation();
            callback.onEnd();
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    public boolean isAnimating() {
        return animator != null && animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        contentView.setTranslationX((float) animation.getAnimatedValue());
    }

    @Override
    public void setContextClickable(boolean contextClickable) {
        // Redirected to the text view because that view owns the click listener; the null check
        // covers calls made before initView has assigned it.
        if (contentView != null) {
            contentView.setClickable(contextClickable);
        }
    }

    public void finishAnimation() {
        if (animator != null && isAnimating()) {
            // end() jumps to the final position and calls onAnimationEnd, so onEnd is reported,
            // unlike with cancelAnimation.
            animator.end();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelAnimation();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback {
        void onStart();

        void onEnd();

        void onClick();
    }
}
