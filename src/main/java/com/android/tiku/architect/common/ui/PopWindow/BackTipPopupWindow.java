/*
 * Builds a themed confirmation view with a warning, a message, and cancel and save buttons, and
 * hands each button click to a BackTipPopupWindowDelegate. The constructor inflates the layout,
 * binds the views with ButterKnife, wires the click listeners and applies theme colors. Only then
 * does it let the delegate register itself through setDelegate. Afterwards callers can change the
 * message and the save button text. All colors and drawables come from the shared ThemePlugin
 * singleton.
 */
package com.android.tiku.architect.common.ui.PopWindow;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BackTipPopupWindow extends RelativeLayout implements IThemable {
    @BindView(R.id.ll_container)
    LinearLayout       ll_container;
    @BindView(R.id.tv_warn)
    TextView           tv_warn;
    @BindView(R.id.tv_message)
    TextView           tv_message;

    @BindView(R.id.btn_cancel)
    TextView           btn_cancel;
    @BindView(R.id.btn_save)
    TextView           btn_save;
    @BindView(R.id.v_divider)
    View               v_divider;
    @BindView(R.id.v_divider_vitical)
    View               v_divider_vitical;
    /**
     * Set through setDelegate, which BackTipPopupWindowDelegate.delegate calls from the
     * constructor. The click listeners read this field when a click happens, not when they are
     * created.
     */
    private BackTipPopupWindowDelegate delegate;

    /**
     * The delegate is attached after init, so it does not need to exist while the views are bound
     * and themed. It only has to be in place before the first click.
     */
    public BackTipPopupWindow(Context context, BackTipPopupWindowDelegate delegate) {
        super(context);
        init(context);
        delegate.delegate(this);
    }

    /**
     * Inflating with attachToRoot true returns this layout itself, so ButterKnife binds the fields
     * against it. initView and applyTheme dereference those fields, so binding has to come first.
     */
    protected void init(Context context) {
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.view_back_tip_popwindow, this, true));
        initView();
        applyTheme();
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackground(ll_container, R.drawable.shape_popup_window);
        getThemePlugin().applyTextColor(tv_warn, R.color.question_bar_stop_time_rest_text_color);
        getThemePlugin().applyTextColor(tv_message, R.color.question_bar_stop_time_rest_text_color);
        getThemePlugin().applyBackground(v_divider, R.color.question_bar_stop_time_dirver_color);
        getThemePlugin().applyBackground(v_divider_vitical, R.color.question_bar_stop_time_dirver_color);
        // The background is applied through the object returned by applyTextColor, so both the
        // color and the selector drawable end up on the same button.
        getThemePlugin().applyTextColor(btn_cancel, R.color.question_bar_stop_time_rest_text_color).applyBackground((View) btn_cancel, R.drawable.selector_save_text_view);
        getThemePlugin().applyTextColor(btn_save, R.color.question_bar_stop_time_btn_text_color).applyBackground((View) btn_save, R.drawable.selector_save_text_view);
    }

    public void setTipContent(String tip) {
        tv_message.setText(tip);
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * Each listener reports the click to VdsAgent and then calls the delegate held in the field at
     * that moment. Replacing the delegate later redirects clicks without rewiring the listeners.
     */
    private void initView() {
        btn_cancel.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                delegate.onCancelClick();
            }
        });

        btn_save.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                delegate.onSaveClick();
            }
        });
    }

    public void setDelegate(BackTipPopupWindowDelegate delegate) {
        this.delegate = delegate;
    }

    public void setSaveBtnText(@StringRes int textRes) {
        btn_save.setText(textRes);
    }

    public void setSaveBtnText(CharSequence text) {
        btn_save.setText(text);
    }

    /**
     * Subclasses supply the two click callbacks. delegate(view) is how the constructor installs an
     * instance, and calling it again points another view at the same delegate.
     */
    public abstract static class BackTipPopupWindowDelegate {
        public void delegate(BackTipPopupWindow view) {
            view.setDelegate(this);
        }

        public abstract void onCancelClick();

        public abstract void onSaveClick();
    }
}
