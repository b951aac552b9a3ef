/*
 * A view whose only content is a bar shadow image, which every constructor sets as its background
 * through the theme plugin. Unlike the other themable views here, whether theming applies is read
 * from the context through ThemeUtils rather than fixed to true.
 */
package com.android.tiku.architect.common.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.lorlanex.android.tiku.theme.IThemable;
import com.lorlanex.android.tiku.theme.ThemePlugin;
import com.lorlanex.android.tiku.theme.ThemeUtils;
import com.android.tiku.chrp.R;

//题目试题区的bar底部的阴影
public class ShadowBar extends View implements IThemable {

    public ShadowBar(Context context) {
        super(context);
        applyTheme();
    }

    public ShadowBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTheme();
    }

    public ShadowBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTheme();
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyBackgroundAlt(ShadowBar.this, R.mipmap.bar_shadow);
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    @Override
    public boolean isThemeEnable() {
        return ThemeUtils.isThemeEnable(getContext());
    }
}
