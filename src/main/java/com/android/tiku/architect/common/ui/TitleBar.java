/*
 * Builds a title bar in code as a FrameLayout holding a centered title, a left text view, a right
 * button and a hidden container for a custom right view. The constructor configures all of them
 * from the TitleBar styleable attributes. Clicks on each child go through onClick, which passes
 * them to the left, title or right listener; with no left listener, the left view finishes the
 * host Activity. Setters used after construction change the children's text, drawables, sizes and
 * visibility directly. setRightCustomView swaps the right button for a view the caller supplies.
 */
package com.android.tiku.architect.common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.tiku.architect.R;
import com.zaltenex.whiteboard.DisplayUtils;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 通用标题栏
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private TextView mLeftTextView;
    private TextView mRightBtn;
    private TextView mMiddleTextView;
    private View bottomView;
    private FrameLayout mRightCustomViewParent;
    private OnTitleClickListener onTitleClickListener;
    private OnRightClickListener onRightClickListener;
    private OnLeftClickListener onLeftClickListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Read with no default style; the array is recycled further down, after the last attribute
        // is read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);

        //初始化中间标题
        int titleMargin = a.getDimensionPixelSize(R.styleable.TitleBar_tb_05_title_margin, -1);
        // -1 marks the attribute as absent; the fallback 90 dp margin on both sides keeps the
        // title clear of the left and right children.
        if (titleMargin == -1) {
            titleMargin = DisplayUtils.dp2px(context, 90);
        }
        mMiddleTextView = new TextView(context);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        titleParams.setMargins(titleMargin, 0, titleMargin, 0);
        mMiddleTextView.setLayoutParams(titleParams);
        // The title view spans the width between its margins, so centering its text centers the
        // title in the bar; long titles end with an ellipsis.
        mMiddleTextView.setGravity(Gravity.CENTER);
        mMiddleTextView.setSingleLine(true);
        mMiddleTextView.setEllipsize(TextUtils.TruncateAt.END);
        addView(mMiddleTextView);

        // 左部
        mLeftTextView = new TextView(context);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        leftParams.setMargins(DisplayUtils.dp2px(context, 10), 0, 0, 0);
        mLeftTextView.setLayoutParams(leftParams);
        mLeftTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        addView(mLeftTextView);

        // 右部
        mRightCustomViewParent = new FrameLayout(context);
        LayoutParams rightCustomViewParentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // Top, bottom and left margins are raw 10 px values; only the right margin is converted
        // from dp.
        rightCustomViewParentParams.setMargins(10, 10, DisplayUtils.dp2px(context, 10), 10);
        mRightCustomViewParent.setLayoutParams(rightCustomViewParentParams);
        mRightCustomViewParent.setVisibility(GONE);
        addView(mRightCustomViewParent);

        // 右按钮
        mRightBtn = new TextView(context);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        rightParams.setMargins(0, 0, DisplayUtils.dp2px(context, 15), 0);
        mRightBtn.setLayoutParams(rightParams);
        mRightBtn.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        // Added after the custom container, so the button draws above it where the two overlap.
        addView(mRightBtn, rightParams);

        //1.标题文字大小
        float titleSize = a.getDimensionPixelSize(R.styleable.TitleBar_tb_14_title_size, 18);
        float otherSize = a.getDimensionPixelSize(R.styleable.TitleBar_tb_10_other_text_size, 14);

        String leftText = a.getString(R.styleable.TitleBar_tb_00_left_text);
        Drawable leftDrawable = a.getDrawable(R.styleable.TitleBar_tb_02_left_drawable);
        if (leftDrawable != null) {
            // setCompoundDrawables draws with the drawable's existing bounds, so they are set to
            // the intrinsic size first.
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        }
        // A missing color yields 0, which is fully transparent.
        int leftTextColor = a.getColor(R.styleable.TitleBar_tb_01_left_text_color, 0);
        // The left view is hidden here only when it has neither text nor a drawable.
        if (TextUtils.isEmpty(leftText) && leftDrawable == null) {
            mLeftTextView.setVisibility(GONE);
        } else {
            mLeftTextView.setVisibility(VISIBLE);
            mLeftTextView.setText(leftText);
            mLeftTextView.setCompoundDrawables(leftDrawable, null, null, null);
            mLeftTextView.setCompoundDrawablePadding(DisplayUtils.dp2px(context, 8));
        }
        mLeftTextView.setTextSize(DisplayUtils.px2sp(context, otherSize));
        mLeftTextView.setTextColor(leftTextColor);

        String title = a.getString(R.styleable.TitleBar_tb_12_title);
        int titleTextColor = a.getColor(R.styleable.TitleBar_tb_13_title_color, 0);
        mMiddleTextView.setTextColor(titleTextColor);
        mMiddleTextView.setText(title);
        mMiddleTextView.setTextSize(DisplayUtils.px2sp(context, titleSize));

        String rightText = a.getString(R.styleable.TitleBar_tb_08_right_text);

        // A color state list takes priority, so the right button can change color with its state,
        // for example when setRightButtonEnable disables it.
        ColorStateList rightTextColorStateList = a.getColorStateList(R.styleable.TitleBar_tb_09_right_text_color);
        int rightTextColor = a.getColor(R.styleable.TitleBar_tb_09_right_text_color, 0);
        Drawable rightDrawable = a.getDrawable(R.styleable.TitleBar_tb_07_right_drawable);

        if (rightTextColorStateList != null) {
            mRightBtn.setTextColor(rightTextColorStateList);
        } else {
            mRightBtn.setTextColor(rightTextColor);
        }

        // A right drawable becomes the button's background, and in that case the right text is not
        // set.
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
            ViewCompat.setBackground(mRightBtn, rightDrawable);
        } else {
            mRightBtn.setText(rightText);
        }

        mRightBtn.setTextSize(DisplayUtils.px2sp(context, otherSize));

        // The right button is always made visible here; the custom container stays hidden until
        // setRightCustomView is called.
        mRightBtn.setVisibility(VISIBLE);
        // 设置是否显示左边
        mLeftTextView.setVisibility(a.getBoolean(11, true) ? VISIBLE : GONE);
        a.recycle();


        // The title and the custom container also get this listener, which makes them clickable.
        mLeftTextView.setOnClickListener(this);
        mMiddleTextView.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mRightCustomViewParent.setOnClickListener(this);
    }

    /**
     * 点击事件的优先级
     *
     * @param v
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before dispatching it.
        VdsAgent.onClick(this, v);
        if (v == mLeftTextView) {
            if (onLeftClickListener != null) {
                onLeftClickListener.onLeftClick(v, this);
            } else {
                // With no left listener, the left button finishes the host. The host Activity is
                // found by unwrapping the context.
                Activity activity = findActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        } else if (v == mMiddleTextView) {
            if (onTitleClickListener != null) {
                onTitleClickListener.onTitleClick(v, this);
            }
        } else if (v == mRightBtn || v == mRightCustomViewParent) {
            if (onRightClickListener != null) {
                onRightClickListener.onRightClick(v, this);
            }
        }
    }

    /**
     * Walks the chain of base contexts until it reaches an Activity; Activity is itself a
     * ContextWrapper, so the check sits inside the loop. Returns null when a context that is not a
     * wrapper is reached first, and the left click then does nothing.
     */
    private Activity findActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void setTitle(CharSequence title) {
        mMiddleTextView.setText(title);
    }

    /**
     * 表头的文字
     *
     * @return
     */
    public CharSequence getTitle() {
        return mMiddleTextView.getText();
    }

    public void setTitle(int stringId) {
        mMiddleTextView.setText(stringId);
    }

    /**
     * 右侧按钮的文字
     *
     * @param stringId
     */
    public void setRightText(CharSequence stringId){
        mRightBtn.setText(stringId);
    }

    /**
     * 右侧按钮的背景
     *
     * @param stringId
     */
    public void setRightTextBackground(int stringId){
        // Takes a drawable resource id despite the parameter name, and replaces the button's
        // background.
        mRightBtn.setBackgroundResource(stringId);
    }
    public void setRightText(int stringId){
        mRightBtn.setText(stringId);
    }
    public void setRightTextColor(int stringId){
        mRightBtn.setTextColor(stringId);
    }

    public void setLeftText(CharSequence stringId) {
        if (mLeftTextView != null) {
            mLeftTextView.setText(stringId);
        }
    }

    public void setLeftText(int stringId) {
        if (mLeftTextView != null) {
            mLeftTextView.setText(stringId);
        }
    }

    public void setLeftTextBackground(int stringId) {
        if (mLeftTextView != null) {
            // Replaces the left compound drawable, sized to its intrinsic bounds; the text is
            // kept.
            mLeftTextView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), stringId),null,null,null);
        }
    }
    /**
     * Each call adds another child to the container, and earlier custom views are not removed;
     * touches the custom view does not consume reach the container, whose click goes to
     * onRightClickListener.
     */
    public void setRightCustomView(View rightCustomView) {
        //隐藏rightBtn，并设置rightCustomView
        mRightBtn.setVisibility(GONE);
        ViewGroup.LayoutParams rightCustomViewParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRightCustomViewParent.addView(rightCustomView, rightCustomViewParams);
        mRightCustomViewParent.setVisibility(VISIBLE);
    }

    /**
     * @param widthDp  宽度dp
     * @param heightDp 高度dp
     */
    public void setRightDrawableWidthHeight(int widthDp,int heightDp){
        // Replaces the right button's layout params, so the 15 dp right margin has to be set
        // again.
        LayoutParams rightParams = new LayoutParams(DisplayUtils.dp2px(getContext(), widthDp),
                DisplayUtils.dp2px(getContext(), heightDp), Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        rightParams.setMargins(0, 0, DisplayUtils.dp2px(getContext(), 15), 0);
        mRightBtn.setLayoutParams(rightParams);
    }

    /**
     * 设置右侧 按钮是否可点击
     *
     * @param flag
     */
    public void setRightButtonEnable(boolean flag) {
        // A disabled button ignores clicks, and a right text color state list shows its disabled
        // color if it defines one.
        mRightBtn.setEnabled(flag);
    }

    /**
     * 作用同setVisibility(GONE 或者 VISIBLE)
     * 只能控制文字那块区域
     *
     * @param ifShow
     */
    public void setLeftVisibility(int ifShow) {
        mLeftTextView.setVisibility(ifShow);
    }

    /**
     * 作用同setVisibility(GONE 或者 VISIBLE)
     *
     * 设置右边按钮显示或隐藏时需要同时处理右边按钮和自定义view
     * 按钮和自定义view的显示与否是互斥的
     *  {@link #setRightCustomView}
     *  {@link #setRightText(int)}、{@link #setRightTextBackground(int)}、{@link #setRightText(CharSequence)、#setRightTextColor（int）}
     * @param ifShow
     */
    public void setRightVisibility(int ifShow) {
        // VISIBLE shows both the button and the custom container at once.
        mRightBtn.setVisibility(ifShow);
        mRightCustomViewParent.setVisibility(ifShow);
    }

    /**
     * Each listener receives the clicked child and this bar.
     */
    public interface OnTitleClickListener {
        void onTitleClick(View view, TitleBar titleBar);
    }

    public interface OnRightClickListener {
        void onRightClick(View view, TitleBar titleBar);
    }

    public interface OnLeftClickListener {
        void onLeftClick(View view, TitleBar titleBar);
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.onTitleClickListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.onRightClickListener = listener;
    }

    /**
     * Replaces the default finish-on-click behaviour of the left view; passing null brings that
     * behaviour back.
     */
    public void setOnLeftClickListener(OnLeftClickListener listener) {
        this.onLeftClickListener = listener;
    }

}
