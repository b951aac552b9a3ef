/*
 * Builds a practice-screen header bar by inflating a layout into this RelativeLayout and looking
 * up its left text, right image, middle title and middle-right image and text group. The header
 * registers itself as the click listener for the left text, the right image and the middle-right
 * group. onClick then forwards each click by view id to an OnViewClickListener set from outside.
 * applyTheme colours the background and children through the shared ThemePlugin. Every constructor
 * inflates first and themes second, because applyTheme uses the child views that inflation finds.
 */
package com.android.tiku.architect.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Acts as its own click handler and as an IThemable, so the theme plugin can restyle it through
 * applyTheme.
 */
public class BasePracticesHeader extends RelativeLayout implements View.OnClickListener, IThemable {

    protected TextView mTvLeft;
    protected ImageView mIvRight;
    protected TextView mTvMiddle;
    protected OnViewClickListener mOnViewClickListener;
    protected OnTimeCountListener mOnTimeCountListener;
    protected ImageView mIvMiddleRight;
    protected TextView mTvMiddleRight;
    protected RelativeLayout mRlytMiddleRight;
    private Context mContext;

    /**
     * The order matters: calling applyTheme before inflaterView would pass null child views to the
     * theme plugin.
     */
    public BasePracticesHeader(Context context) {
        super(context);
        inflaterView(context);
        applyTheme();
    }


    public BasePracticesHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflaterView(context);
        applyTheme();
    }

    public BasePracticesHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflaterView(context);
        applyTheme();
    }

    /**
     * Inflating with attachToRoot true puts the layout's views under this header, so findViewById
     * here searches them. Each cast assumes the layout declares that id with that view type;
     * otherwise a ClassCastException is thrown. Clicks are wired only for the left text, the right
     * image and the middle-right group; the middle title gets no listener.
     */
    private void inflaterView(Context mContext) {
        this.mContext = mContext;
        LayoutInflater.from(mContext).inflate(R.layout.header_act_practices, this, true);
        mTvLeft = (TextView) findViewById(R.id.practices_header_iv_left);
        mIvRight = (ImageView) findViewById(R.id.practices_header_iv_right);
        mIvMiddleRight = (ImageView) findViewById(R.id.practices_header_iv_middle_right);
        mTvMiddleRight = (TextView) findViewById(R.id.practices_header_tv_middle_right);
        mRlytMiddleRight = (RelativeLayout) findViewById(R.id.practices_header_rlyt_middle_right);
        mTvMiddle = (TextView) findViewById(R.id.practices_header_tv_middle);
        mTvLeft.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mRlytMiddleRight.setOnClickListener(this);
    }

    /**
     * txtVisibility is a View visibility constant such as View.VISIBLE or View.GONE, and is
     * applied unchanged to the text beside the image.
     */
    public void setMiddleRightImg(int imgId, int txtVisibility) {
        mIvMiddleRight.setImageResource(imgId);
        mTvMiddleRight.setVisibility(txtVisibility);
    }

    public void setMiddleRightTxt(String txt) {
        mTvMiddleRight.setText(txt);
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    /**
     * Only stores the listener; nothing in this class calls onTimeChange, so subclasses or other
     * code decide when time updates are reported.
     */
    public void setOnTimeCountListener(OnTimeCountListener onTimeCountListener) {
        mOnTimeCountListener = onTimeCountListener;
    }

    public interface OnTimeCountListener {
        void onTimeChange(int time);
    }

    public interface OnViewClickListener {
        void onLeftClick(View view);

        void onRightClick(View view);

        void onMiddleLeftClick(View view);

        void onMiddleRightClick(View view);
    }

    /**
     * Runs from each constructor, and can be called again to restyle the existing child views.
     * Resource ids are passed to the plugin, which resolves the actual colours and drawables.
     */
    @Override
    public void applyTheme() {
        getThemePlugin().applyBackground(this, R.color.practice_header_bg_color);
        getThemePlugin().applyTextColor(mTvLeft, R.color.practice_header_text_color);
        getThemePlugin().applyLeftDrawable(mTvLeft,R.drawable.selector_common_back);
        getThemePlugin().applyImage(mIvRight, R.drawable.selector_bar_item_display_setting);
        getThemePlugin().applyTextColor(mTvMiddle, R.color.question_paragraph_title_color);
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    /**
     * Returns the process-wide ThemePlugin singleton; because the method is public and not final,
     * a subclass can supply a different plugin.
     */
    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The click is reported to the GrowingIO agent before it is handled.
        VdsAgent.onClick(this, view);
        // With no listener set, clicks are ignored. Ids not listed here, such as the middle
        // title's, do nothing.
        switch (view.getId()) {
            case R.id.practices_header_iv_left:
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onLeftClick(view);
                }
                break;
            case R.id.practices_header_iv_right:
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onRightClick(view);
                }
                break;
            case R.id.practices_header_rlyt_middle_right:
                if (mOnViewClickListener != null) {
                    mOnViewClickListener.onMiddleRightClick(view);
                }
                break;
        }
    }

}
