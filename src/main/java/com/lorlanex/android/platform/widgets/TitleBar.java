/*
 * Builds its parts in code and stacks them in a RelativeLayout: a full-height back label on the
 * left, a single-line ellipsized title in the centre, a right label aligned right and a 1px line
 * along the bottom. The title and right text may come from layout attributes, and the right label
 * is hidden when it has none. Clicks on both labels go to onClick, which routes them; the setters
 * change the parts afterwards.
 */
package com.lorlanex.android.platform.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorlanex.android.platform.R;
import com.lorlanex.android.platform.utils.DisplayUtils;

/**
 * A screen's title bar: back on the left, the title in the middle, an action on the right and a
 * line along the bottom. Without a left listener, back finishes the hosting Activity.
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {

    public interface OnLeftClickListener {
        void onLeftClick(View view, TitleBar titleBar);
    }

    public interface OnRightClickListener {
        void onRightClick(View view, TitleBar titleBar);
    }

    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private final View bottomView;
    private OnLeftClickListener leftClickListener;
    private OnRightClickListener rightClickListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12dp in pixels, used as side padding for both labels so each tap area is wider than its
        // text.
        int pad = DisplayUtils.dip2px(context, 12);
        leftView = new TextView(context);
        leftView.setText("<");
        leftView.setGravity(Gravity.CENTER);
        leftView.setPadding(pad, 0, pad, 0);
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);
        // the title and right text a layout gives (android:title, tb_08_right_text)
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title, R.attr.tb_08_right_text});
        // Index 0 is android:title and index 1 the right text, following the order of the
        // attribute array. A missing attribute gives null, which shows as empty text.
        titleView.setText(a.getText(0));

        rightView = new TextView(context);
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(pad, 0, pad, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(rightView, rightParams);
        rightView.setText(a.getText(1));
        // no right text in the layout: no right control to see
        if (TextUtils.isEmpty(rightView.getText())) rightView.setVisibility(GONE);
        // Recycled only after both reads, since a recycled TypedArray may not be read.
        a.recycle();

        bottomView = new View(context);
        bottomView.setBackgroundColor(0xFFE5E5E5);
        // A height of 1 is raw pixels, not dp, so the line stays one pixel thick on every density.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomView, lineParams);

        leftView.setOnClickListener(this);
        rightView.setOnClickListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // a wrap_content bar is a bar's height (its bottom line would stretch it over the room left)
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            // 48dp replaces AT_MOST and UNSPECIFIED heights; an EXACTLY height from the parent is
            // kept as given.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(DisplayUtils.dip2px(getContext(), 48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setRightTextColor(int color) {
        rightView.setTextColor(color);
    }

    public void setLeftTextBackground(int resId) {
        // The "<" text is cleared so only the drawable shows.
        leftView.setText(null);
        leftView.setBackgroundResource(resId);
    }

    public void setRightVisibility(int visibility) {
        // Can undo the hiding done in the constructor; for example, VISIBLE shows an empty right
        // label.
        rightView.setVisibility(visibility);
    }

    public void setBottomViewVisibility(int visibility) {
        bottomView.setVisibility(visibility);
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        leftClickListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        rightClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Left goes to its listener if one is set, otherwise it finishes the context when that
        // context is an Activity; a wrapped context is not one, so nothing happens. Right goes
        // only to its listener, so with none set a tap on it does nothing.
        if (v == leftView) {
            if (leftClickListener != null) {
                leftClickListener.onLeftClick(v, this);
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        } else if (v == rightView && rightClickListener != null) {
            rightClickListener.onRightClick(v, this);
        }
    }
}
