/*
 * RelativeLayout that switches between filling its parent's height and a fixed height that fits a
 * 16:9 frame across the full screen width. It notifies a listener after each size change.
 */
package com.android.tiku.architect.common.ui.ijk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class VitamioLayout extends RelativeLayout {

    public static final int MODE_LANDSCAPE = 0;
    public static final int MODE_PORTRAIT = 1;

    /**
     * Float division is needed here, because 16 / 9 in integers gives 1.
     */
    private float mAspectRatio = 16 / 9f;

    private int mHeight;

    private int mScreenWidth;

    private OnSizeChangeListener mOnSizeChangeListener;

    public interface OnSizeChangeListener {
        void onSizeChange();
    }


    public VitamioLayout(Context context) {
        super(context);
        calculateHeight(context);
    }

    public VitamioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        calculateHeight(context);
    }

    public VitamioLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        calculateHeight(context);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        System.out.println("MeasureWidth = " + getMeasuredWidth() + "\n" +
                        "measureHeight = " + getMeasuredHeight()
        );

        // Fires after the superclass has handled the change, on every size change.
        if (mOnSizeChangeListener != null) {
            mOnSizeChangeListener.onSizeChange();
        }
    }


    /**
     * Computed once at construction from the screen width: 1080 pixels gives 1080 / 1.777... =
     * 607.5, truncated to 607.
     */
    private void calculateHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mHeight = (int) (mScreenWidth / mAspectRatio);
        Log.d("VitamioLayout", "--- videoceshi mHeight:" + mHeight + " mScreenWidth:" + mScreenWidth + " mAspectRatio:" + mAspectRatio);
    }


    /**
     * Creates zero-size RelativeLayout params if none exist. Landscape fills the parent, portrait
     * uses the precomputed height, and any other value keeps the old height; the width always
     * fills the parent.
     */
    public void setMode(int mode) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(0, 0);
        }
        if (mode == MODE_LANDSCAPE) {
            params.height = LayoutParams.MATCH_PARENT;
        } else if (MODE_PORTRAIT == mode){
            params.height = mHeight;
        }

        params.width = LayoutParams.MATCH_PARENT;
        this.setLayoutParams(params);
    }


    public void setOnSizeChangeListener(OnSizeChangeListener l) {
        this.mOnSizeChangeListener = l;
    }

}
