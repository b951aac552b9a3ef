/*
 * Shows a themed collect or uncollect notice whose icon and text depend on an integer mode. The
 * constructor only inflates and binds the views. Nothing is themed or filled in until
 * setAddOrDelete stores the mode and calls applyTheme, so the mode should be set before the view
 * is shown.
 */
package com.android.tiku.architect.common.ui.PopWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;

public class CollectPopupWindow extends RelativeLayout implements IThemable {
    @BindView(R.id.ll_collect_bg)
    LinearLayout ll_collect_bg;

    @BindView(R.id.tv_collect_text)
    TextView tv_collect_text;

    @BindView(R.id.iv_collect)
    ImageView ivCollect;

    /**
     * Mode read by applyTheme: 1 selects the uncollected icon with the cancel text, and 0 selects
     * the collected icon with the success text. It starts at 0 but has no visible effect until
     * setAddOrDelete runs.
     */
    private int addOrDelete;

    /**
     * Storing the mode and reapplying the theme at once keeps the icon and text in step with the
     * latest value.
     */
    public void setAddOrDelete(int addOrDelete) {
        this.addOrDelete = addOrDelete;
        applyTheme();
    }

    public CollectPopupWindow(Context context) {
        super(context);
        init(context);
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    protected void init(Context context) {
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.view_collect_success, this, true));
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public void applyTheme() {
        // Any value other than 0 or 1 leaves the current icon and text as they were. The
        // background and text color are applied in every case.
        if (addOrDelete == 1) {
            getThemePlugin().applyImage(ivCollect, R.mipmap.collect_no_state);
            tv_collect_text.setText(R.string.cancel_collect);
        } else if (addOrDelete == 0) {
            getThemePlugin().applyImage(ivCollect, R.mipmap.collect_state);
            tv_collect_text.setText(R.string.collect_success);
        }

        getThemePlugin().applyBackground(ll_collect_bg, R.drawable.shape_collect_window);
        getThemePlugin().applyTextColor(tv_collect_text, R.color.question_setting_collect_success_text_color);
    }
}
