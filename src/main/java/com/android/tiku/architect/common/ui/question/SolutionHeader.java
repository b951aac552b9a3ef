/*
 * Top bar of the solution screen: it inflates its layout into itself, looks up four clickable
 * areas and a collect toggle, and registers itself as the click listener for the four areas.
 * onClick picks one method of the OnViewClickListener by view id and does nothing while no
 * listener is set. applyTheme draws the background, the three icons and the collect toggle's
 * background through ThemePlugin, and runs once at the end of inflation.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 做题View顶部，包括返回，以及切换字号等功能。
 */

public class SolutionHeader extends RelativeLayout implements View.OnClickListener, IThemable {

    private ImageView mIvLeft;
    private ImageView mIvRight;
    private ImageView mIvMiddleLeft;
    private RelativeLayout mRlytMiddleRight;

    private Context mContext;

    /**
     * Shows the collected state only; this class gives it no click handler, so it changes only
     * through setCollect.
     */
    private CheckedTextView ctv_collect;

    /**
     * May be null; setOnViewClickListener sets or replaces it at any time.
     */
    private OnViewClickListener mOnViewClickListener;

    public boolean available = true;


    public SolutionHeader(Context context) {
        super(context);
        inflaterView(context);
    }

    public SolutionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflaterView(context);
    }

    public SolutionHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflaterView(context);
    }

    private void inflaterView(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.header_act_resolve, this, true);



        mIvLeft = (ImageView) findViewById(R.id.resolve_header_iv_left);
        mIvRight = (ImageView) findViewById(R.id.resolve_header_iv_right);
        mRlytMiddleRight = (RelativeLayout) findViewById(R.id.resolve_header_rlyt_middle_right);


        ctv_collect= (CheckedTextView) findViewById(R.id.ctv_collect);

        mIvMiddleLeft = (ImageView) findViewById(R.id.resolve_header_iv_middle_left);

        mIvLeft.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mIvMiddleLeft.setOnClickListener(this);
        mRlytMiddleRight.setOnClickListener(this);

        // Theming runs after the lookups because it writes to the views found above.
        applyTheme();
    }

    public void setCollect(boolean isCollect){
        ctv_collect.setChecked(isCollect);
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        mOnViewClickListener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Each click is first reported to the GrowingIO agent, whether or not a listener is set.
        VdsAgent.onClick(this, v);
        // Example: a tap on resolve_header_iv_left calls onLeftClick with that view. Any id not
        // listed is ignored.
        switch (v.getId()) {
            case R.id.resolve_header_iv_left:
                if (null != mOnViewClickListener) {
                    mOnViewClickListener.onLeftClick(v);
                }
                break;
            case R.id.resolve_header_iv_middle_left:
                if (null != mOnViewClickListener) {
                    mOnViewClickListener.onMiddleLeftClick(v);
                }
                break;
            case R.id.resolve_header_rlyt_middle_right:
                if (null != mOnViewClickListener) {
                    mOnViewClickListener.onMiddleRightClick(v);
                }
                break;
            case R.id.resolve_header_iv_right:
                if (null != mOnViewClickListener) {
                    mOnViewClickListener.onRightClick(v);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackground(this, R.color.practice_header_bg_color);
        getThemePlugin().applyImage(mIvLeft, R.drawable.selector_common_back);
        getThemePlugin().applyImage(mIvMiddleLeft, R.mipmap.icon_answer_card);
        getThemePlugin().applyImage(mIvRight, R.drawable.selector_bar_item_display_setting);
        getThemePlugin().applyBackgroundAlt((View) ctv_collect, R.drawable.selector_bar_item_collect);
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }


    /**
     * Callbacks for the four header areas; each receives the view that was clicked.
     */
    public interface OnViewClickListener {

        void onLeftClick(View view);

        void onMiddleLeftClick(View view);

        void onMiddleRightClick(View view);

        void onRightClick(View view);

    }





}
