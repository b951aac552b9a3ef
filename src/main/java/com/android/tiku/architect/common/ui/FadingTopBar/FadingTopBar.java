/*
 * Fills a top bar's background with a fixed colour whose opacity grows with the scroll offset of
 * an observed scrollable, reaching full at mMax. setObservableScrollView registers the bar as that
 * scrollable's listener. Each onScroll recomputes the alpha and may tell an OnReachValveListener
 * that the offset crossed mValve, which is 70% of mMax.
 */
package com.android.tiku.architect.common.ui.FadingTopBar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.tiku.architect.utils.DpUtils;
import com.android.tiku.chrp.R;

/**
 * 渐变顶部栏
 */
public class FadingTopBar extends RelativeLayout implements OnScrollChangedListener{
    private int mR;
    private int mG;
    private int mB;
    private int mColor;

    /**
     * Field initialisers run after the View constructor, so getContext is already available; mMax
     * is 150 dp converted to pixels.
     */
    private int mMax = DpUtils.dp2px(getContext().getResources(), 150);
    private int mValve = (int) (mMax * 0.7);

    private ObservableScrollable mObservableScrollable;
    private OnReachValveListener mOnReachValveListener;

    private int mLastY;

    public FadingTopBar(Context context) {
        super(context);
    }

    public FadingTopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FadingTopBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setObservableScrollView(ObservableScrollable observableScrollable){
        mObservableScrollable = observableScrollable;
        mObservableScrollable.setOnScrollChangedListener(this);
    }

    public void setOnReachValveListener(OnReachValveListener onReachValveListener){
        mOnReachValveListener = onReachValveListener;
    }

    @Override
    protected void onFinishInflate() {
        int rid = getResources().getColor(R.color.main_blue_0b86e5);
        // Splits the resource colour into its RGB parts and drops its alpha, so the bar starts
        // fully transparent.
        mR = (rid >>> 16) & 0xff;
        mG = (rid >>> 8) & 0xff;
        mB = rid & 0xff;
        mColor = Color.argb(0, mR, mG, mB);
        setBackgroundColor(mColor);
        super.onFinishInflate();
    }

    @Override
    public void onScroll(int l, int t) {
        mColor = Color.argb(calculateAlpha(t), mR, mG, mB);
        setBackgroundColor(mColor);
    }

    private int calculateAlpha(int y) {
        if (y > mMax){
            y = mMax;
        }

        if (y < 1){
            y = 1;
        }

        if (mOnReachValveListener != null){
            // Comparisons are strict, so an offset landing exactly on mValve fires nothing. true
            // means the offset fell below mValve, false that it rose above it.
            if (mLastY > mValve && y < mValve){
                mOnReachValveListener.onValve(true);
            } else if (mLastY < mValve && y > mValve){
                mOnReachValveListener.onValve(false);
            }
        }

        mLastY = y;

        // Example: mMax 300 px and an offset of 150 give 0.5 and an alpha of 127.
        float per = y * 1f /mMax;

        return (int) (per * 255);
    }

    public interface OnReachValveListener{
        void onValve(boolean large);
    }
}
