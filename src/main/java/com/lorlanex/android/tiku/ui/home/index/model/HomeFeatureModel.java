/*
 * Holds an icon resource and a title fixed in the constructor. HomeFragmentPresenter builds eight
 * of these for the feature grid.
 */
package com.lorlanex.android.tiku.ui.home.index.model;

/** One entry of the home page's feature grid; the icon also tells which screen it opens. */
public class HomeFeatureModel {
    private final int iconRes;
    private final String title;

    public HomeFeatureModel(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getTitle() {
        return title;
    }
}
