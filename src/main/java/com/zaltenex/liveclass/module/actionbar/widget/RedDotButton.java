/*
 * Inflates a layout containing a red dot view into this RelativeLayout, then shows, hides or
 * pulses that dot. show makes the dot visible at full size, and startPulse calls show before
 * running a value animator whose updates rescale the dot. The animator is created on the first
 * pulse and reused after that. Each new pulse first cancels a run that is still going.
 */
package com.zaltenex.liveclass.module.actionbar.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.zaltenex.liveclass.R;

/**
 * 红点按钮
 */
public class RedDotButton extends RelativeLayout {
    private View redDot;
    private ValueAnimator animator;

    public RedDotButton(Context context) {
        super(context);
        init(context);
    }

    public RedDotButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RedDotButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lc_widget_scale_red_dot_button,
                this, true);
        // findViews
        redDot = findViewById(R.id.lc_rdb_red_dot);
    }

    /**
     * 显示红点
     */
    public void show() {
        redDot.setVisibility(VISIBLE);
        // Resets the size to full, since an earlier pulse may have left the dot shrunk partway
        // through a cycle.
        applyScale(1f);
    }

    /**
     * 隐藏红点
     */
    public void hide() {
        redDot.setVisibility(GONE);
    }

    /**
     * 开始红点动画
     */
    public void startPulse() {
        show();
        startPulseAnimation();
    }

    /**
     * Scales both axes by the same factor, so the dot shrinks and grows evenly.
     */
    private void applyScale(float scale) {
        redDot.setScaleX(scale);
        redDot.setScaleY(scale);
    }

    private void startPulseAnimation() {
        // 先取消动画
        cancelPulseAnimation();
        // 仅在首次调用时创建动画
        if (animator == null) {
            // Counts from 0 to 30000 over 3200 ms. Taken modulo 10000, that makes three pulses of
            // about 1067 ms each, and the final value 30000 gives 0, which is full scale.
            animator = ValueAnimator.ofInt(0, 30000);
            animator.setDuration(3200);
            animator.setTarget(this);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue() % 10000;

                    float scale;
                    // The first half of each cycle shrinks the dot from 1.0 to 0.7 and the second
                    // half grows it back. For example, value 2500 gives 1 − 0.15 = 0.85, and 7500
                    // gives 0.7 + 0.15 = 0.85.
                    if (value < 5000) {
                        scale = 1.0f - (value / 5000f * 0.3f);
                    } else {
                        scale = 0.7f + ((value - 5000) / 5000f * 0.3f);
                    }

                    applyScale(scale);
                }
            });
        }
        animator.start();
    }

    private void cancelPulseAnimation() {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }
}
