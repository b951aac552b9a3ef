/*
 * Describes one entry of the service title-bar action menu: a numeric type from ItemType, optional
 * text, an enabled flag and a pair of drawable ids for dark and light rendering. The icon ids stay
 * 0 until resolveIcons is called, which picks them from the type and the title bar options.
 * ServiceActionMenu calls it on every item whenever it rebuilds. Equality depends only on type and
 * enabled, and the menu uses that to decide whether a new item list needs a rebuild.
 */
package com.qiyukf.unicorn.ui.actionmenu;

import com.qiyukf.unicorn.R;
import com.qiyukf.unicorn.UnicornManager;
import com.qiyukf.unicorn.api.customization.title_bar.TitleBarConfig;

public final class ActionMenuItem {
    private int type;
    private String text;
    private int darkIconRes;
    private int lightIconRes;
    private boolean enabled;

    public ActionMenuItem(int type) {
        this(type, null, true);
    }

    public ActionMenuItem(int type, boolean enabled) {
        this(type, null, enabled);
    }

    public ActionMenuItem(int type, String text, boolean enabled) {
        this.type = type;
        this.text = text;
        this.enabled = enabled;
    }

    // A custom icon from the title bar config replaces both the dark and the light icon
    public final void resolveIcons() {
        // Holds the light icon chosen in each branch, which is written to lightIconRes after the
        // switch. CLOSE with its built-in icons, and unknown types, return before that write.
        int lightIcon;
        TitleBarConfig titleBarConfig = UnicornManager.getOptions().titleBarConfig;
        // Only SHOP, HUMAN_SERVICE, EVALUATION and CLOSE get icons. Any other type, such as FIFTH,
        // returns through default and leaves both ids as they were, which is 0 on a fresh item.
        switch (this.type) {
            case ItemType.SHOP:
                this.darkIconRes = R.drawable.ysf_default_shop_logo_dark1;
                lightIcon = R.drawable.ysf_default_shop_logo_light;
                break;
            case ItemType.HUMAN_SERVICE:
                // A null config, or a config icon of 0, counts as unset and falls through to the
                // built-in pair.
                if (titleBarConfig != null) {
                    int customIcon = titleBarConfig.humanServiceIcon;
                    if (customIcon != 0) {
                        this.darkIconRes = customIcon;
                        lightIcon = customIcon;
                        break;
                    }
                }
                this.darkIconRes = R.drawable.ysf_human_service_dark1;
                lightIcon = R.drawable.ysf_human_service_light;
                break;
            case ItemType.EVALUATION:
                if (titleBarConfig != null) {
                    int customIcon = titleBarConfig.evaluationIcon;
                    if (customIcon != 0) {
                        this.darkIconRes = customIcon;
                        lightIcon = customIcon;
                        break;
                    }
                }
                this.darkIconRes = R.drawable.ysf_evaluation_star_level_list_dark;
                lightIcon = R.drawable.ysf_evaluation_star_level_list_light;
                break;
            case ItemType.CLOSE:
                if (titleBarConfig != null) {
                    int customIcon = titleBarConfig.closeIcon;
                    if (customIcon != 0) {
                        this.darkIconRes = customIcon;
                        lightIcon = customIcon;
                        break;
                    }
                }
                this.darkIconRes = R.drawable.ysf_ic_menu_close_dark_selector;
                this.lightIconRes = R.drawable.ysf_ic_menu_close_light_selector;
                return;
            default:
                return;
        }
        this.lightIconRes = lightIcon;
    }

    public final int getType() {
        return this.type;
    }

    public final String getText() {
        return this.text;
    }

    public final int getDarkIconRes() {
        return this.darkIconRes;
    }

    public final int getLightIconRes() {
        return this.lightIconRes;
    }

    /**
     * Text and icon ids are not compared, so two items with the same type and enabled flag are
     * equal even with different text. ServiceActionMenu uses this to skip rebuilds.
     */
    @Override
    public final boolean equals(Object obj) {
        return obj != null && (obj instanceof ActionMenuItem) && this.type == ((ActionMenuItem) obj).type && this.enabled == ((ActionMenuItem) obj).enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public static final class ItemType {
        public static final int SHOP = 1;
        public static final int CLOSE = 4;
        public static final int HUMAN_SERVICE = 2;
        public static final int EVALUATION = 3;
        public static final int FIFTH = 5;
        /**
         * Listed in numeric order 1 to 5, not declaration order. values() hands out a clone, so
         * callers cannot alter this array.
         */
        private static final int[] VALUES = {1, 2, 3, 4, 5};

        public static int[] values() {
            return VALUES.clone();
        }

        protected ItemType() {
        }
    }
}
