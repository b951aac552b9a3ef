/*
 * A pause overlay that dims what lies behind it and centres an inflated card with a pause message
 * and a continue button. Tapping the button hides the overlay and then notifies the registered
 * listener, if one is set. Theming is separate from construction: init does not call applyTheme,
 * so the card background, the icon and the text colours appear only once something calls
 * applyTheme.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class TipsPauseView extends LinearLayout implements View.OnClickListener, IThemable {
    /**
     * Null until a listener is set, and onClick checks for that.
     */
    private OnContinueClickListener mOnContinueClickListener;

    private LinearLayout mContent;
    private TextView mTvPause;
    private TextView mTvContinue;

    public TipsPauseView(Context context) {
        super(context);
        init(context);
    }

    public TipsPauseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TipsPauseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Black at alpha 176 of 255, so the content behind shows through dimly.
        setBackgroundColor(Color.argb(176, 0, 0, 0));
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.view_stop_time, this, true);
        mContent = (LinearLayout) findViewById(R.id.ll_stop_time_bg);
        mTvPause = (TextView) findViewById(R.id.tv_rest_text);
        mTvContinue = (TextView) findViewById(R.id.stop_time_btn);
        // Only the continue button is wired here. The overlay itself has no click handler.
        mTvContinue.setOnClickListener(this);
    }

    public interface OnContinueClickListener {
        void onContinueClick(View view);
    }

    public void setOnContinueClickListener(OnContinueClickListener listener) {
        mOnContinueClickListener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click goes to VdsAgent before the view acts on it.
        VdsAgent.onClick(this, v);
        // The overlay hides on any click, before the id and listener checks, so it disappears even
        // when no listener is set.
        setVisibility(GONE);
        if (v.getId() == R.id.stop_time_btn && mOnContinueClickListener != null) {
            mOnContinueClickListener.onContinueClick(v);
        }
    }

    @Override public void applyTheme() {
        // Themes the card background, the pause icon drawn left of the message, and both text
        // colours.
        getThemePlugin().applyBackgroundAlt(mContent, R.drawable.shape_popup_window);
        getThemePlugin().applyLeftDrawable(mTvPause, R.mipmap.stop_time);
        getThemePlugin().applyTextColor(mTvPause, R.color.stop_time);
        getThemePlugin().applyTextColor(mTvContinue, R.color.continue_txt);
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * Returns true, unlike the solution views.
     */
    @Override public boolean isThemeEnable() {
        return true;
    }
}
