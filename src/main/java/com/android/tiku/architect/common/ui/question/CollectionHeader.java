/*
 * Header bar for a collection screen. Each constructor inflates its layout into itself and gives
 * five clickable views one shared click handler, which forwards to the matching callback of an
 * optional OnViewClickListener. Icons and backgrounds come from the ThemePlugin singleton. The
 * collect toggle gets no click listener here; its checked state is only set through setCollect.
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

public class CollectionHeader extends RelativeLayout implements
        View.OnClickListener, IThemable {

    private ImageView mIvLeft;
    private ImageView mIvRight;
    private ImageView mIvMiddleRight;
    private ImageView mIvMiddleMiddle;
    private RelativeLayout mRlytMiddleLeft;
    private CheckedTextView ctv_collect;
    private Context mContext;

    /**
     * Optional; while it is null, clicks are ignored.
     */
    private OnViewClickListener mOnViewClickListener;

    public CollectionHeader(Context context) {
        super(context);
        this.inflaterView(context);
    }

    public CollectionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.inflaterView(context);
    }

    public CollectionHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.inflaterView(context);
    }

    private void inflaterView(Context context) {
        mContext = context;
        // With attachToRoot set to true, the layout's views are added as children of this
        // RelativeLayout, so the findViewById lookups below search them.
        LayoutInflater.from(mContext).inflate(R.layout.header_act_collection, this, true);
        mIvLeft = (ImageView) this.findViewById(R.id.collection_header_iv_left);
        mIvRight = (ImageView) this.findViewById(R.id.collection_header_iv_right);
        mIvMiddleRight = (ImageView) this.findViewById(R.id.collection_header_iv_middle_right);
        mIvMiddleMiddle = (ImageView) this.findViewById(R.id.collection_header_iv_middle_middle);
        mRlytMiddleLeft = (RelativeLayout) this.findViewById(R.id.collection_header_rlyt_middle_left);
        ctv_collect = (CheckedTextView) this.findViewById(R.id.ctv_collect);
        mIvLeft.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        mIvMiddleRight.setOnClickListener(this);
        mIvMiddleMiddle.setOnClickListener(this);
        mRlytMiddleLeft.setOnClickListener(this);

        // Applied during inflation, so the header is themed before anything else calls into it.
        applyTheme();
    }

    public void setOnViewClickListener(OnViewClickListener onViewClickListener) {
        mOnViewClickListener = onViewClickListener;
    }

    /**
     * Only changes the checked state; the collect selector set in applyTheme draws the matching
     * image.
     */
    public void setCollect(boolean mutable) {
        ctv_collect.setChecked(mutable);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The GrowingIO click-tracking hook runs before the event is dispatched.
        VdsAgent.onClick(this, v);
        // Dispatches by view id; ids not listed fall through with no effect.
        switch (v.getId()) {
        case R.id.collection_header_iv_left:
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onLeftClick(v);
            }
            break;

        case R.id.collection_header_iv_right:
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onRightClick(v);
            }
            break;

        case R.id.collection_header_iv_middle_right:
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onMiddleRightClick(v);
            }
            break;

        case R.id.collection_header_iv_middle_middle:
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onMiddleMiddleClick(v);
            }
            break;

        case R.id.collection_header_rlyt_middle_left:
            if (mOnViewClickListener != null) {
                mOnViewClickListener.onMiddleLeftClick(v);
            }
            break;
        }
    }

    /**
     * Gives callers direct access to the middle-right icon view.
     */
    public View getMiddleRightView() {
        return mIvMiddleRight;
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackground(this, R.color.practice_header_bg_color);
        getThemePlugin().applyImage(mIvLeft, R.drawable.selector_common_back);
        getThemePlugin().applyImage(mIvRight, R.drawable.selector_bar_item_display_setting);
        // Applied as a background rather than an image, so the selector can follow the checked
        // state.
        getThemePlugin().applyBackgroundAlt((View) ctv_collect, R.drawable.selector_bar_item_collect);
        getThemePlugin().applyImage(mIvMiddleMiddle, R.mipmap.icon_collection_delete);
        getThemePlugin().applyImage(mIvMiddleRight, R.mipmap.bar_browse_progress);
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    /**
     * One callback per clickable view; each receives the view that was clicked.
     */
    public interface OnViewClickListener {

        void onLeftClick(View v);

        void onRightClick(View v);

        void onMiddleRightClick(View v);

        void onMiddleMiddleClick(View v);

        void onMiddleLeftClick(View v);
    }

}
