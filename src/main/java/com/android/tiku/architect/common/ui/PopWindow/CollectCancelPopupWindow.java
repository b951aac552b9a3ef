/*
 * Shows a fixed themed notice from the view_collect_cancel layout. The constructor inflates the
 * layout into this RelativeLayout, binds the background container and the text view, then applies
 * a background and a text color from the ThemePlugin singleton. No text is set in code, so the
 * layout supplies the content.
 */
package com.android.tiku.architect.common.ui.PopWindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.android.tiku.chrp.R;

public class CollectCancelPopupWindow extends RelativeLayout implements IThemable {
    @BindView(R.id.ll_collect_bg)
    LinearLayout ll_collect_bg;

    @BindView(R.id.tv_collect_text)
    TextView tv_collect_text;

    public CollectCancelPopupWindow(Context context) {
        super(context);
        init(context);
    }

    @Override
    public boolean isThemeEnable() {
        return true;
    }

    /**
     * Binding has to happen before applyTheme, because applyTheme dereferences both bound views.
     */
    protected void init(Context context) {
        ButterKnife.bind(LayoutInflater.from(context).inflate(R.layout.view_collect_cancel, this, true));
        applyTheme();
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackground(ll_collect_bg, R.drawable.shape_collect_window);
        getThemePlugin().applyTextColor(tv_collect_text, R.color.question_setting_collect_success_text_color);
    }
}
