/*
 * Holds one menu entry's title, an int image value and a pro flag, all set through the
 * constructor.
 */
package com.android.tiku.architect.model;

public class MenuItem {
    public String menuItemTitle;

    public int menuItemImg;

    public boolean isPro;

    public MenuItem(String menuItemTitle, int menuItemImg, boolean isPro) {
        this.menuItemTitle = menuItemTitle;
        this.menuItemImg = menuItemImg;
        this.isPro = isPro;

    }


}
