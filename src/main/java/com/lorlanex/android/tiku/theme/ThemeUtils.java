package com.lorlanex.android.tiku.theme;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Finds the themed copy of a resource: the one of the same type whose name carries the theme's
 * suffix (e.g. "bg_main_night" for "bg_main" at night). Without such a copy the resource itself is
 * used.
 */
public class ThemeUtils {

    private static int themedId(Context context, ThemePlugin.THEME theme, int id) {
        if (theme == null || !theme.hasSuffix() || id == 0) {
            return id;
        }
        Resources res = context.getResources();
        int themed = res.getIdentifier(theme.appendSuffix(res.getResourceEntryName(id)),
                res.getResourceTypeName(id), res.getResourcePackageName(id));
        return themed != 0 ? themed : id;
    }

    public static int getThemedId(Context context, int id) {
        return themedId(context, ThemePlugin.getInstance().getTheme(), id);
    }

    public static boolean isThemeEnable(Context context) {
        return ThemePlugin.getInstance().getTheme().hasSuffix();
    }

    public static int getDrawableId(Context context, ThemePlugin.THEME theme, int id) {
        return themedId(context, theme, id);
    }

    public static int getBackgroundId(Context context, ThemePlugin.THEME theme, int id) {
        return themedId(context, theme, id);
    }

    public static Drawable getDrawable(Context context, ThemePlugin.THEME theme, int id) {
        return ContextCompat.getDrawable(context, themedId(context, theme, id));
    }

    public static int getColor(Context context, ThemePlugin.THEME theme, int id) {
        return ContextCompat.getColor(context, themedId(context, theme, id));
    }

    /** Applies the current theme to the view and every themable view under it. */
    public static void applyTheme(Context context, android.view.View view) {
        if (view instanceof IThemable && ((IThemable) view).isThemeEnable()) {
            ((IThemable) view).applyTheme();
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applyTheme(context, group.getChildAt(i));
            }
        }
    }
}
